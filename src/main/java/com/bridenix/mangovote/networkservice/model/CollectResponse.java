/*
 * Plain holder for a reply whose data is a single ZSLAllCollectResponse, next to the usual status
 * and message fields.
 */
package com.bridenix.mangovote.networkservice.model;

public class CollectResponse {
    private int status;
    private String msg;
    private ZSLAllCollectResponse data;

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

    public ZSLAllCollectResponse getData() {
        return data;
    }

    public void setData(ZSLAllCollectResponse data) {
        this.data = data;
    }
}
