/*
 * Stand-in for Matisse (com.zhihu.matisse), which no registry serves.
 */
package com.zhihu.matisse.internal.entity;

/**
 * The FileProvider authority through which the camera writes a photo taken from the picker. The
 * photo is kept in the app's cache whether or not public is asked for, since the app only uploads it.
 */
public class CaptureStrategy {
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.authority = authority;
    }
}
