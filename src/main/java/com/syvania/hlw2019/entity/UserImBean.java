/*
 * Holds a single String token field with a plain getter and setter.
 */
package com.syvania.hlw2019.entity;

public class UserImBean {
    private String im_token;

    public String getIm_token() {
        return im_token;
    }

    public void setIm_token(String im_token) {
        this.im_token = im_token;
    }
}
