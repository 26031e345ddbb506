package com.syvania.hlw2019.entity;

import java.util.List;

/**
 * Answer of search-vague: members matching the typed text.
 */
public class SearchVagueBean {

    /**
     * Null when the server leaves it out.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String user_id;
        private String user_no;
        private String avatar_url;
        private String nickname;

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
    }
}
