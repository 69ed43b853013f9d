/*
 * Plain holder for a reply with a status, a message and one Bill page as its data.
 */
package com.bridenix.mangovote.networkservice.model;

public class BillResponse {
    private int status;
    private String msg;
    /**
     * Null until setData is called; nothing here fills it.
     */
    private Bill data;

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

    public Bill getData() {
        return data;
    }

    public void setData(Bill data) {
        this.data = data;
    }
}
