/*
 * Stand-in for Matisse (com.zhihu.matisse), which no registry serves.
 */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * The media types that the picker offers.
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/bmp"),
    WEBP("image/webp");

    final String type;

    MimeType(String type) {
        this.type = type;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }
}
