package com.syvania.hlw2019.entity;

/**
 * Answer of auth-education-info.
 */
public class EducationInfoBean {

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

        private String school;
        private String education;
        /**
         * The uploaded image file name.
         */
        private String education_cert;

        public String getSchool() {
            return school;
        }

        public String getEducation() {
            return education;
        }

        public String getEducation_cert() {
            return education_cert;
        }
    }
}
