package com.syvania.hlw2019.entity;

/**
 * Answer of android-version.
 */
public class CheckUpBean {

    /**
     * 1 when a newer version than old_version_code exists.
     */
    private int is_replace;
    /**
     * The new version name, e.g. "2.1".
     */
    private String name;
    /**
     * Download URL of the apk.
     */
    private String url;
    private String desc;
    /**
     * 1 when the update may not be skipped.
     */
    private int is_replace_force;

    public int getIs_replace() {
        return is_replace;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    public int getIs_replace_force() {
        return is_replace_force;
    }
}
