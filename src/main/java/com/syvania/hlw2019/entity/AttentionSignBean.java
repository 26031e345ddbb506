/*
 * Holds one int, attention_status, behind a plain getter and setter.
 */
package com.syvania.hlw2019.entity;

/**
 * 关注返回
 */

public class AttentionSignBean {


    /**
     * A primitive int, so it reads 0 until set.
     */
    private int attention_status;

    public int getAttention_status() {
        return attention_status;
    }

    public void setAttention_status(int attention_status) {
        this.attention_status = attention_status;
    }
}
