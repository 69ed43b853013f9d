/*
 * Holds exchange details as plain strings: a title, an image path, the member's name and phone, an
 * address and a send state.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 兑换详情。
 */
public class GetDuiHuanData {
    /**
     * Every field is a String, sendState included, so it is compared as text against "0", not as a
     * number.
     */
    private String title;
    private String imgUrl;
    private String memberName;
    private String memberPhone;
    /**
     * The whole address as one string, unlike the split fields of AddressData.
     */
    private String addr;
    private String sendState;//"0" 未发货

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getSendState() {
        return sendState;
    }

    public void setSendState(String sendState) {
        this.sendState = sendState;
    }
}
