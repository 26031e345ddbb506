package com.syvania.hlw2019.entity;

/**
 * Answer of img-upload, which has no BaseModel envelope.
 */
public class UploadImgBean {

    /**
     * The stored file name that later calls send back; empty when the upload failed.
     */
    private String name;
    /**
     * The full URL, for showing the image at once.
     */
    private String img_url;

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }
}
