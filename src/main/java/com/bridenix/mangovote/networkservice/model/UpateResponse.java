/*
 * Reply envelope pairing status and msg with the UpdateData payload, which carries the version
 * string and download link; the accessors are plain pass-throughs.
 */
package com.bridenix.mangovote.networkservice.model;

public class UpateResponse {
    private int status;
    private String msg;
    private UpdateData data;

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

    public UpdateData getData() {
        return data;
    }

    public void setData(UpdateData data) {
        this.data = data;
    }
}
