/*
 * Payment reply holding status, msg and a ZhiFuBaoData payload; the accessors add no logic, so
 * data is null until a value is given through setData.
 */
package com.bridenix.mangovote.networkservice.model;

public class PayZhiFuBaoResponse {
    private int status;
    private String msg;
    private ZhiFuBaoData data;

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

    public ZhiFuBaoData getData() {
        return data;
    }

    public void setData(ZhiFuBaoData data) {
        this.data = data;
    }
}
