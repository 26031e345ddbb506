package com.syvania.hlw2019.entity;

/**
 * Answer of user-iminfo: the chat identity of a member. Also cached as JSON in SharedPreferences.
 */
public class UserImInfoBean {

    /**
     * The IM user id (the user_no); note: no underscore.
     */
    private String userid;
    /**
     * The app user id, for opening the profile.
     */
    private String user_id;
    private String nickname;
    /**
     * A full URL.
     */
    private String avatar;

    public String getUserid() {
        return userid;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
