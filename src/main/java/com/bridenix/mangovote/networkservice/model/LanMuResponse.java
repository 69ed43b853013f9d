/*
 * Reply holding status, msg and a LanMuBean list; setData makes no copy, so the list object passed
 * in is the one getData later hands back.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

public class LanMuResponse {
    private int status;
    private String msg;
    private List<LanMuBean> data;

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

    public List<LanMuBean> getData() {
        return data;
    }

    public void setData(List<LanMuBean> data) {
        this.data = data;
    }
}
