/*
 * Carries one record of eleven text fields, among them a video link, an image address and several
 * identifiers. Each field is set and read through its own accessor, with no checks or conversion.
 */
package com.bridenix.mangovote.networkservice.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances pass through Java object serialization, and every field
 * is a String, so no field blocks it. No serialVersionUID is declared, so the runtime computes one
 * from the class shape, and adding or removing fields changes that value.
 */
public class ZSLAllCollectSubData implements Serializable {

    private String columnId;
    private String columnName;
    /**
     * createDate is kept exactly as the String it was given, and nothing here parses or validates
     * it.
     */
    private String createDate;
    private String mId;
    private String name;
    private String phone;
    private String videoLink;
    private String svId;
    private String videoName;
    private String imgAddr;
    private String vcId;

    public String getVideoLink() {
        return videoLink;
    }

    public String getImgAddr() {
        return imgAddr;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public void setImgAddr(String imgAddr) {
        this.imgAddr = imgAddr;
    }


    /**
     * The mId accessors are spelled setmId and getmId, with a lowercase m after set and get. Any
     * code that matches properties by accessor name must use that spelling.
     */
    public void setmId(String mId) {

        this.mId = mId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVcId(String vcId) {
        this.vcId = vcId;
    }

    public void setSvId(String svId) {
        this.svId = svId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }


    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }


    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getmId() {

        return mId;
    }


    public String getPhone() {
        return phone;
    }

    public String getVcId() {
        return vcId;
    }

    public String getSvId() {
        return svId;
    }

    public String getName() {
        return name;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnId() {
        return columnId;
    }


    public String getCreateDate() {
        return createDate;
    }


    public String getVideoName() {
        return videoName;
    }
}
