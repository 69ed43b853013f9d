/*
 * Holds a single advert image path, kept as given with no URL handling here.
 */
package com.bridenix.mangovote.networkservice.model;

public class AdvertData {
    private String picUrl;//广告图片地址，相对地址时由调用方拼接 BASE_URL

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
