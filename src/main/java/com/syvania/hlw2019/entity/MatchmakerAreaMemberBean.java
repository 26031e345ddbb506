/*
 * Holds one page of member rows from the matchmaker member lists. The outer bean wraps only the
 * list, and each ListBean is a flat set of String fields with getters and no setters.
 */
package com.syvania.hlw2019.entity;

import java.util.List;

/**
 * Answer of matchmaker-area-member-list and matchmaker-network-member-list: one page of the
 * matchmaker's members.
 */
public class MatchmakerAreaMemberBean {

    /**
     * Null or empty past the last page.
     */
    private List<ListBean> list;

    /**
     * Returns the list itself, not a copy.
     */
    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * Every field here is a String, user_id and age included, so any numeric use needs parsing
         * by the caller.
         */
        private String user_id;
        private String user_no;
        private String avatar_url;
        private String nickname;
        private String current_city;
        private String age;
        private String stature;
        private String constellation;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_no() {
            return user_no;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCurrent_city() {
            return current_city;
        }

        public String getAge() {
            return age;
        }

        public String getStature() {
            return stature;
        }

        public String getConstellation() {
            return constellation;
        }
    }
}
