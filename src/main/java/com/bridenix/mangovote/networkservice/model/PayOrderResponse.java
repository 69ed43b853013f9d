/*
 * Order reply whose payload field is named activityOrder rather than data, so its accessors are
 * getActivityOrder and setActivityOrder; the PayOrderData inside holds the order identifiers.
 */
package com.bridenix.mangovote.networkservice.model;

public class PayOrderResponse {
    private int status;
    private String msg;
    private PayOrderData activityOrder;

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

    public PayOrderData getActivityOrder() {
        return activityOrder;
    }

    public void setActivityOrder(PayOrderData activityOrder) {
        this.activityOrder = activityOrder;
    }
}
