/*
 * Wraps a list of HomeRankingListBean entries, each a pair of strings, ranking_id and
 * ranking_name. There is no logic beyond field access.
 */
package com.syvania.hlw2019.entity;

import java.util.List;

public class HomeRankBean {
    private List<HomeRankingListBean> home_ranking_list;

    public List<HomeRankingListBean> getHome_ranking_list() {
        return home_ranking_list;
    }

    public void setHome_ranking_list(List<HomeRankingListBean> home_ranking_list) {
        this.home_ranking_list = home_ranking_list;
    }

    public static class HomeRankingListBean {

        /**
         * Kept as a String, so ids must be compared with equals rather than ==, and an unset id is
         * null.
         */
        private String ranking_id;
        private String ranking_name;

        public String getRanking_id() {
            return ranking_id;
        }

        public void setRanking_id(String ranking_id) {
            this.ranking_id = ranking_id;
        }

        public String getRanking_name() {
            return ranking_name;
        }

        public void setRanking_name(String ranking_name) {
            this.ranking_name = ranking_name;
        }
    }
}
