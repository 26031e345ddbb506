/*
 * Wraps a list of StatureListBean entries, each a stature string with a separate unit string.
 */
package com.syvania.hlw2019.entity;

import java.util.List;

public class StatureBean {

    private List<StatureListBean> stature_list;

    public List<StatureListBean> getStature_list() {
        return stature_list;
    }

    public void setStature_list(List<StatureListBean> stature_list) {
        this.stature_list = stature_list;
    }

    public static class StatureListBean {

        /**
         * Stored as text apart from its unit, so comparing statures means parsing the value and
         * checking the unit as well.
         */
        private String stature;
        private String unit;

        public String getStature() {
            return stature;
        }

        public void setStature(String stature) {
            this.stature = stature;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
