/*
 * Plain holder for a reply with a status, a message and a list of ClassifyData, each kept as given
 * through getters and setters.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

public class ClassifyResponse {
    private int status;
    private String msg;
    private List<ClassifyData> data;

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

    public List<ClassifyData> getData() {
        return data;
    }

    public void setData(List<ClassifyData> data) {
        this.data = data;
    }
}
