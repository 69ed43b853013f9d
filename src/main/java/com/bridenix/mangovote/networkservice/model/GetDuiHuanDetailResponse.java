/*
 * Plain holder for a reply with a status, a message and one GetDuiHuanData, kept as given through
 * getters and setters.
 */
package com.bridenix.mangovote.networkservice.model;

public class GetDuiHuanDetailResponse {
    private int status;
    private String msg;
    private GetDuiHuanData data;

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

    public GetDuiHuanData getData() {
        return data;
    }

    public void setData(GetDuiHuanData data) {
        this.data = data;
    }
}
