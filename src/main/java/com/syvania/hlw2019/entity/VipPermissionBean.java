/*
 * Pairs an int vip_icon with a vip_text string. Because the only constructor takes both, Java
 * supplies no no-argument constructor, so every instance starts with both values.
 */
package com.syvania.hlw2019.entity;

public class VipPermissionBean {
    private int vip_icon;
    private String vip_text;

    public VipPermissionBean(int vip_icon, String vip_text) {
        this.vip_icon = vip_icon;
        this.vip_text = vip_text;
    }

    public int getVip_icon() {
        return vip_icon;
    }

    public void setVip_icon(int vip_icon) {
        this.vip_icon = vip_icon;
    }

    public String getVip_text() {
        return vip_text;
    }

    public void setVip_text(String vip_text) {
        this.vip_text = vip_text;
    }
}
