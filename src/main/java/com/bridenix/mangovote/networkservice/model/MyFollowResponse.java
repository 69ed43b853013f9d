/*
 * Reply envelope around a MyFollowData payload plus a status code and a message; like the other
 * reply models here it only stores and returns values and performs no checks.
 */
package com.bridenix.mangovote.networkservice.model;

public class MyFollowResponse {
    private int status;
    private String msg;
    private MyFollowData data;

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

    public MyFollowData getData() {
        return data;
    }

    public void setData(MyFollowData data) {
        this.data = data;
    }
}
