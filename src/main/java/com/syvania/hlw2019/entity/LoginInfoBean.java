package com.syvania.hlw2019.entity;

/**
 * Answer of login: the session plus the profile of the automatic login.
 */
public class LoginInfoBean extends AutoLoginBean {

    private String user_id;
    private String user_token;
    /**
     * Filled in by the client from the phone number it logged in with.
     */
    private String user_phone;
    /**
     * "0" while the profile still lacks the required data; never null.
     */
    private String is_necessary_data;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getIs_necessary_data() {
        return is_necessary_data;
    }
}
