/*
 * Holds the status code and message returned for a withdrawal application, with plain getters and
 * setters.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 提现申请的回复。
 */
public class ZSLApplyBean {
    private int status;
    private String msg;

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
}
