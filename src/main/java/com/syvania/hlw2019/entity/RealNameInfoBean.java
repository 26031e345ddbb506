/*
 * Pairs an int job_result with a nested InfoBean of four strings: citizen_name, citizen_code and
 * two photo fields. The outer layout matches CarInfoBean, but each class declares its own
 * InfoBean, so the two inner types are distinct and cannot be used in place of each other.
 */
package com.syvania.hlw2019.entity;

public class RealNameInfoBean {


    /**
     * A primitive int, so it reads 0 when unset and cannot use null to signal that it is absent.
     */
    private int job_result;
    private InfoBean info;

    public int getJob_result() {
        return job_result;
    }

    public void setJob_result(int job_result) {
        this.job_result = job_result;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private String citizen_name;
        private String citizen_code;
        /**
         * The two photo fields are independent Strings, and nothing requires both to be set.
         */
        private String citizen_photo_1;
        private String citizen_photo_2;

        public String getCitizen_name() {
            return citizen_name;
        }

        public void setCitizen_name(String citizen_name) {
            this.citizen_name = citizen_name;
        }

        public String getCitizen_code() {
            return citizen_code;
        }

        public void setCitizen_code(String citizen_code) {
            this.citizen_code = citizen_code;
        }

        public String getCitizen_photo_1() {
            return citizen_photo_1;
        }

        public void setCitizen_photo_1(String citizen_photo_1) {
            this.citizen_photo_1 = citizen_photo_1;
        }

        public String getCitizen_photo_2() {
            return citizen_photo_2;
        }

        public void setCitizen_photo_2(String citizen_photo_2) {
            this.citizen_photo_2 = citizen_photo_2;
        }
    }
}
