package com.syvania.hlw2019.entity;

/**
 * Answer of get-captcha.
 */
public class CaptchaBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        /**
         * The SMS code; the login screen fills it in for the user.
         */
        private String code;

        public String getCode() {
            return code;
        }
    }
}
