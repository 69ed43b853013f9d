/*
 * Holds one promotion-commodity reply: an integer status code, a message string and a single
 * GetPromotionCommodityData payload, each stored and returned unchanged by plain getters and
 * setters with no checks.
 */
package com.bridenix.mangovote.networkservice.model;

public class GetPromotionCommodityResponse {
    private int status;
    private String msg;
    private GetPromotionCommodityData data;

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

    public GetPromotionCommodityData getData() {
        return data;
    }

    public void setData(GetPromotionCommodityData data) {
        this.data = data;
    }
}
