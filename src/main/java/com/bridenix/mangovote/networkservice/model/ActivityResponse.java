/*
 * Plain holder for one reply: a numeric status, a message and a single ActivitiesData page, all
 * read and written through getters and setters with no checks.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 我的活动列表的回复：status、msg 与一页 ActivitiesData。
 */
public class ActivityResponse {
    private int status;
    private String msg;
    private ActivitiesData data;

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

    public ActivitiesData getData() {
        return data;
    }

    public void setData(ActivitiesData data) {
        this.data = data;
    }
}
