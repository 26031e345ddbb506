package com.syvania.hlw2019.entity;

/**
 * Bound accounts (third-party-account-list). Each value may be empty; the screen shows only non-
 * empty ones.
 */
public class AccountListBean {

    private String phone;
    private String qq_account;
    private String wechat_account;

    public String getPhone() {
        return phone;
    }

    public String getQq_account() {
        return qq_account;
    }

    public String getWechat_account() {
        return wechat_account;
    }
}
