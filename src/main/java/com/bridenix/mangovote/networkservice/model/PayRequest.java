/*
 * Request body naming a member, an order and an integer payment type; setPayType accepts any int
 * without checking it against the codes listed in the class note.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 支付请求体。payType：0 支付宝，1 微信，2 金豆。
 */
public class PayRequest {
    private String mId;
    private String orderId;
    private int payType;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
