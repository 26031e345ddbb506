/*
 * Wraps a list of ConstellationListBean entries, each pairing a constellation_name string with a
 * date string. Both levels are plain holders.
 */
package com.syvania.hlw2019.entity;

import java.util.List;

public class ConstellationBean {


    private List<ConstellationListBean> constellation_list;

    public List<ConstellationListBean> getConstellation_list() {
        return constellation_list;
    }

    public void setConstellation_list(List<ConstellationListBean> constellation_list) {
        this.constellation_list = constellation_list;
    }

    public static class ConstellationListBean {

        private String constellation_name;
        /**
         * Stored as plain text, so no date parsing or validation happens here, and the caller
         * decides its format.
         */
        private String date;

        public String getConstellation_name() {
            return constellation_name;
        }

        public void setConstellation_name(String constellation_name) {
            this.constellation_name = constellation_name;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
