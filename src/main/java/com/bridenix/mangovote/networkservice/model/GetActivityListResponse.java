/*
 * Plain holder for a reply with a status, a message and a list of GetActivityData, each stored and
 * returned as given.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

public class GetActivityListResponse {
    private int status;
    private String msg;
    private List<GetActivityData> data;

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

    public List<GetActivityData> getData() {
        return data;
    }

    public void setData(List<GetActivityData> data) {
        this.data = data;
    }
}
