/*
 * Two string identifiers of an order; the vId accessors keep the lowercase v, getvId and setvId,
 * matching the field name.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 下单后得到的活动订单。
 */
public class PayOrderData {
    private String orderId;
    private String vId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getvId() {
        return vId;
    }

    public void setvId(String vId) {
        this.vId = vId;
    }
}
