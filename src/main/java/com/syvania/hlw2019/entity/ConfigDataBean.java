package com.syvania.hlw2019.entity;

import java.util.List;

/**
 * Answer of conf: the choices of the house, education and car verification forms.
 */
public class ConfigDataBean {

    private List<HouseBean> house;
    private List<EductionBean> eduction;
    private List<CarBean> car;

    public List<HouseBean> getHouse() {
        return house;
    }

    public List<EductionBean> getEduction() {
        return eduction;
    }

    public List<CarBean> getCar() {
        return car;
    }

    public static class NameBean {

        /**
         * Both the wheel text and the value sent.
         */
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class HouseBean extends NameBean {
    }

    public static class EductionBean extends NameBean {
    }

    public static class CarBean extends NameBean {
    }
}
