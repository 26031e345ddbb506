/*
 * Pairs an int job_result with a nested InfoBean that holds three strings. Both the outer and
 * inner objects are plain holders with getters and setters, so reading any car field means calling
 * getInfo() first and checking the result for null.
 */
package com.syvania.hlw2019.entity;

public class CarInfoBean {


    /**
     * A primitive int, so it defaults to 0 when never set.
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

        private String car_purchase;
        private String car_brand;
        private String car_cert;

        public String getCar_purchase() {
            return car_purchase;
        }

        public void setCar_purchase(String car_purchase) {
            this.car_purchase = car_purchase;
        }

        public String getCar_brand() {
            return car_brand;
        }

        public void setCar_brand(String car_brand) {
            this.car_brand = car_brand;
        }

        public String getCar_cert() {
            return car_cert;
        }

        public void setCar_cert(String car_cert) {
            this.car_cert = car_cert;
        }
    }
}
