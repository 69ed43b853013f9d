/*
 * Pairs a favourite's svId with the VideoBean held in the field vides, both stored as given.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 一条视频收藏：收藏id 与被收藏的视频。
 */
public class CollectData {
    private String svId;
    private VideoBean vides;

    public String getSvId() {
        return svId;
    }

    public void setSvId(String svId) {
        this.svId = svId;
    }

    public VideoBean getVides() {
        return vides;
    }

    public void setVides(VideoBean vides) {
        this.vides = vides;
    }
}
