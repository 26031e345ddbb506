package com.syvania.hlw2019.entity;

/**
 * Answer of matchmaker-network.
 */
public class MatchmakerNetworkBean {

    /**
     * Null or with an empty id until the user is a network matchmaker.
     */
    private InfoBean info;
    private String temp_id;
    /**
     * The price text of the offer.
     */
    private String matchmaker_network_name;
    private String title;
    /**
     * Shown as a QR code.
     */
    private String invitation_code_url;
    private String remind;

    public InfoBean getInfo() {
        return info;
    }

    public String getTemp_id() {
        return temp_id;
    }

    public String getMatchmaker_network_name() {
        return matchmaker_network_name;
    }

    public String getTitle() {
        return title;
    }

    public String getInvitation_code_url() {
        return invitation_code_url;
    }

    public String getRemind() {
        return remind;
    }

    public static class InfoBean {

        private String matchmaker_id;

        public String getMatchmaker_id() {
            return matchmaker_id;
        }
    }
}
