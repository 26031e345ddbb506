/*
 * Bundles a total_user_available string with two lists of the same entry type,
 * MatchmakerAreaAccountTimelineBean, one held in an area field and one in a network field. Each
 * entry records eight string fields, among them account, change_amount, order_id and added_time.
 * The class only stores and returns these values. Because both lists share one element type, a
 * single piece of code can process either list.
 */
package com.syvania.hlw2019.entity;

import java.util.List;

public class MatchmakerAreaAccountBean {

    /**
     * A String rather than a number, so totals need parsing before any arithmetic. Nothing in this
     * class computes it from the timeline entries.
     */
    private String total_user_available;
    private List<MatchmakerAreaAccountTimelineBean> matchmaker_area_account_timeline;
    /**
     * Reuses the area entry type instead of declaring a separate class. Both lists start as null
     * and are set separately.
     */
    private List<MatchmakerAreaAccountTimelineBean> matchmaker_network_account_timeline;

    public List<MatchmakerAreaAccountTimelineBean> getMatchmaker_network_account_timeline() {
        return matchmaker_network_account_timeline;
    }

    public void setMatchmaker_network_account_timeline(List<MatchmakerAreaAccountTimelineBean> matchmaker_network_account_timeline) {
        this.matchmaker_network_account_timeline = matchmaker_network_account_timeline;
    }

    public String getTotal_user_available() {
        return total_user_available;
    }

    public void setTotal_user_available(String total_user_available) {
        this.total_user_available = total_user_available;
    }

    public List<MatchmakerAreaAccountTimelineBean> getMatchmaker_area_account_timeline() {
        return matchmaker_area_account_timeline;
    }

    public void setMatchmaker_area_account_timeline(List<MatchmakerAreaAccountTimelineBean> matchmaker_area_account_timeline) {
        this.matchmaker_area_account_timeline = matchmaker_area_account_timeline;
    }



    public static class MatchmakerAreaAccountTimelineBean {

        private String id;
        private String matchmaker_id;
        private String account;
        /**
         * Held as text, so summing over a timeline means parsing each entry. Neither sign nor
         * units are checked here.
         */
        private String change_amount;
        private String memo;
        private String order_id;
        /**
         * Stored as a raw string, so sorting entries by time depends on its format, which this
         * class does not parse.
         */
        private String added_time;
        private String account_status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMatchmaker_id() {
            return matchmaker_id;
        }

        public void setMatchmaker_id(String matchmaker_id) {
            this.matchmaker_id = matchmaker_id;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getChange_amount() {
            return change_amount;
        }

        public void setChange_amount(String change_amount) {
            this.change_amount = change_amount;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getAdded_time() {
            return added_time;
        }

        public void setAdded_time(String added_time) {
            this.added_time = added_time;
        }

        public String getAccount_status() {
            return account_status;
        }

        public void setAccount_status(String account_status) {
            this.account_status = account_status;
        }
    }
}
