/*
 * Holds a status, a message and a single DuiHuanListData, the element type of the list in
 * DuiHuanListPesponse.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 能否兑换的回复，data 为可兑换的奖品，为空表示不能兑换。
 */
public class FlagResponse {
    private int status;
    private String msg;
    /**
     * getData returns null when nothing was set.
     */
    private DuiHuanListData data;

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

    public DuiHuanListData getData() {
        return data;
    }

    public void setData(DuiHuanListData data) {
        this.data = data;
    }
}
