/*
 * Reply model pairing status and message with a list of JingPin items; getData returns null, not
 * an empty list, when no list was set, so code iterating it must handle null.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

public class JiangPinResponse {
    private int status;
    private String msg;
    private List<JingPin> data;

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

    public List<JingPin> getData() {
        return data;
    }

    public void setData(List<JingPin> data) {
        this.data = data;
    }
}
