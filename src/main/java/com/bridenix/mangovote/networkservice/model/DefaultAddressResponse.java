/*
 * Holds a status, a message and a single AddressData; getData returns whatever was set, including
 * null.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 默认地址的回复，data 为单个地址。
 */
public class DefaultAddressResponse {
    private int status;
    private String msg;
    /**
     * One address, not a list as in AddressResponse.
     */
    private AddressData data;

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

    public AddressData getData() {
        return data;
    }

    public void setData(AddressData data) {
        this.data = data;
    }
}
