/*
 * Wraps an upload reply as a status code, a message and one GetUploadData payload; the accessors
 * store and return values unchanged, so data stays null until setData supplies it.
 */
package com.bridenix.mangovote.networkservice.model;

public class GetUploadResponse {
    private int status;
    private String msg;
    private GetUploadData data;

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

    public GetUploadData getData() {
        return data;
    }

    public void setData(GetUploadData data) {
        this.data = data;
    }
}
