package com.syvania.hlw2019.entity;

/**
 * Answer of auth-house-info.
 */
public class HouseInfoBean {

    /**
     * 1 not submitted, 2 under review, 3 passed, 4 rejected.
     */
    private int job_result;
    /**
     * Null before the first submission.
     */
    private InfoBean info;

    public int getJob_result() {
        return job_result;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private String house_purchase;
        private String house_province;
        private String house_city;
        /**
         * The uploaded image file name.
         */
        private String house_cert;

        public String getHouse_purchase() {
            return house_purchase;
        }

        public String getHouse_province() {
            return house_province;
        }

        public String getHouse_city() {
            return house_city;
        }

        public String getHouse_cert() {
            return house_cert;
        }
    }
}
