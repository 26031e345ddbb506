package com.syvania.hlw2019.entity;

/**
 * Answer of client-set, the automatic login with a stored id and token.
 */
public class AutoLoginBean {

    /**
     * Null when the server sends no profile.
     */
    private UserInfoBean user_info;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public static class UserInfoBean {

        private String nickname;
        /**
         * A bare file name; the client adds the image host prefix.
         */
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
