/*
 * Reply holding status, msg and a list of GetPromotionCommodityListData; setData keeps the
 * caller's list itself and getData returns that same object, so a change made through either
 * reference is seen through both.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

public class HotResponse {
    private int status;
    private String msg;
    private List<GetPromotionCommodityListData> data;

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

    public List<GetPromotionCommodityListData> getData() {
        return data;
    }

    public void setData(List<GetPromotionCommodityListData> data) {
        this.data = data;
    }
}
