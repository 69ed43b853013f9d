/*
 * Shared reply shape whose two optional fields keep their defaults when nothing sets them: number
 * stays 0 and profilePhoto stays null, so a count of 0 cannot be told apart from an absent count.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 通用的操作回复：status、msg，及部分接口带的金豆数与头像地址。
 */
public class RegisterResponse {
    private int status;
    private String msg;
    private int number;
    private String profilePhoto;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }
}
