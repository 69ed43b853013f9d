/*
 * Plain holder for a reply with a status, a message and one ConfirmOrderData, all kept as given
 * through getters and setters.
 */
package com.bridenix.mangovote.networkservice.model;

public class ConfirmOrderDataResponse {
    private int status;
    private String msg;
    private ConfirmOrderData data;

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

    public ConfirmOrderData getData() {
        return data;
    }

    public void setData(ConfirmOrderData data) {
        this.data = data;
    }
}
