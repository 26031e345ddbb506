/*
 * Wraps a list of MarriageTimeListBean entries, each pairing a marriage_time_description string
 * with a latest_marriage_year string.
 */
package com.syvania.hlw2019.entity;

import java.util.List;

public class MarriageBean {


    /**
     * The getter returns the stored list reference, so changes made through it show up in this
     * object.
     */
    private List<MarriageTimeListBean> marriage_time_list;

    public List<MarriageTimeListBean> getMarriage_time_list() {
        return marriage_time_list;
    }

    public void setMarriage_time_list(List<MarriageTimeListBean> marriage_time_list) {
        this.marriage_time_list = marriage_time_list;
    }

    public static class MarriageTimeListBean {

        private String marriage_time_description;
        /**
         * Stored as text, so comparing years needs parsing, and an unset year is null, never 0.
         */
        private String latest_marriage_year;

        public String getLatest_marriage_year() {
            return latest_marriage_year;
        }

        public void setLatest_marriage_year(String latest_marriage_year) {
            this.latest_marriage_year = latest_marriage_year;
        }

        public String getMarriage_time_description() {
            return marriage_time_description;
        }

        public void setMarriage_time_description(String marriage_time_description) {
            this.marriage_time_description = marriage_time_description;
        }
    }
}
