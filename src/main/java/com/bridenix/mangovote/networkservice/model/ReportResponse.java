/*
 * Status, msg and a ReportData payload, with plain accessors only; data stays null until setData
 * gives it a value.
 */
package com.bridenix.mangovote.networkservice.model;

public class ReportResponse {
    private int status;
    private String msg;
    private ReportData data;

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

    public ReportData getData() {
        return data;
    }

    public void setData(ReportData data) {
        this.data = data;
    }
}
