/*
 * Wraps one MyDuiHuanData page with status and msg; reaching the items takes two getData calls,
 * response then page, and either level is null if it was never set.
 */
package com.bridenix.mangovote.networkservice.model;

public class MyDuiHuanResponse {
    private int status;
    private String msg;
    private MyDuiHuanData data;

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

    public MyDuiHuanData getData() {
        return data;
    }

    public void setData(MyDuiHuanData data) {
        this.data = data;
    }
}
