/*
 * Plain login reply holder: status, msg, an integer sign-in flag and a Data payload, all stored
 * and returned unchanged by their accessors.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 登录回复：status、msg、是否签到与用户信息。
 */
public class LoginResponse {
    private int status;
    private String msg;
    private int isSigned;//0 已签到
    private Data data;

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

    /**
     * Until setIsSigned runs the field is 0, the same as the signed-in value noted on the field,
     * so an unset flag looks the same as a real one.
     */
    public int getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(int isSigned) {
        this.isSigned = isSigned;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
