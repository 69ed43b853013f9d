/*
 * Holds a status, a message and one GetPromotionCommodityListData, the same type that
 * GetPromotionCommodityData lists per page.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 商品详情的回复。
 */
public class DetailResponse {
    private int status;
    private String msg;
    /**
     * Null until setData is called.
     */
    private GetPromotionCommodityListData data;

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

    public GetPromotionCommodityListData getData() {
        return data;
    }

    public void setData(GetPromotionCommodityListData data) {
        this.data = data;
    }
}
