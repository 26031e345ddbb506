package com.syvania.hlw2019.entity;

import java.util.List;

/**
 * Answer of matchmaker-area: the regions the user is area matchmaker of.
 */
public class MatchmakerAreaBean {

    /**
     * Null when the server leaves it out.
     */
    private List<MatchmakerAreasBean> matchmaker_areas;

    public List<MatchmakerAreasBean> getMatchmaker_areas() {
        return matchmaker_areas;
    }

    /**
     * One region card, as AreaCardAdapter shows it.
     */
    public static class MatchmakerAreasBean {

        /**
         * Province, city and county names joined, e.g. "上海市上海市浦东新区".
         */
        private String region_name;
        private String price;
        private String price_unit;
        /**
         * Last day of the term, e.g. "2020-05-12".
         */
        private String end_time;

        public String getRegion_name() {
            return region_name;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_unit() {
            return price_unit;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
