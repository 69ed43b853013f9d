/*
 * Plain holder for a reply with a status, a message and a list of DuiHuanListData, stored and
 * returned as given.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

public class DuiHuanListPesponse {
    private int status;
    private String msg;
    private List<DuiHuanListData> data;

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

    public List<DuiHuanListData> getData() {
        return data;
    }

    public void setData(List<DuiHuanListData> data) {
        this.data = data;
    }
}
