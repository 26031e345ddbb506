/*
 * Wraps a list of MatchmakerUserListBean entries, each describing a user by five strings: user_id,
 * nickname, added_time, avatar and user_description. The list and every entry field stay null
 * until their setters are called.
 */
package com.syvania.hlw2019.entity;

import java.util.List;

public class MatchmakerBean {


    /**
     * The getter hands back the stored reference, so edits made through it change this bean.
     */
    private List<MatchmakerUserListBean> matchmaker_user_list;

    public List<MatchmakerUserListBean> getMatchmaker_user_list() {
        return matchmaker_user_list;
    }

    public void setMatchmaker_user_list(List<MatchmakerUserListBean> matchmaker_user_list) {
        this.matchmaker_user_list = matchmaker_user_list;
    }

    public static class MatchmakerUserListBean {

        /**
         * No field is marked unique or checked, so duplicate user_id values across entries are
         * kept exactly as given.
         */
        private String user_id;
        private String nickname;
        /**
         * Kept as an unparsed string, so ordering entries by it depends on the text format.
         */
        private String added_time;
        private String avatar;
        private String user_description;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAdded_time() {
            return added_time;
        }

        public void setAdded_time(String added_time) {
            this.added_time = added_time;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUser_description() {
            return user_description;
        }

        public void setUser_description(String user_description) {
            this.user_description = user_description;
        }
    }
}
