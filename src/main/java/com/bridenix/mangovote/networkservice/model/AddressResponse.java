/*
 * Plain holder for a reply carrying a status, a message and a list of AddressData; the list is
 * stored and returned as given, so it may be null or empty.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

/**
 * 地址列表的回复。
 */
public class AddressResponse {
    private int status;
    private String msg;
    private List<AddressData> data;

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

    public List<AddressData> getData() {
        return data;
    }

    public void setData(List<AddressData> data) {
        this.data = data;
    }
}
