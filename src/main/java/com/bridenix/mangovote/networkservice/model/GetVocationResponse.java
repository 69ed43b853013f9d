/*
 * Two-field reply model with plain accessors; status is 0 and msg is null until their setters run.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 年龄段/职业字典的回复，调用方只看 status 与 msg。
 */
public class GetVocationResponse {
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
