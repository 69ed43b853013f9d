/*
 * Envelope for an order query: status, msg and one QueryOrderData page; the orders are reached
 * through getData().getOrderList(), and each level must be checked for null first.
 */
package com.bridenix.mangovote.networkservice.model;

public class QueryOrderResponse {
    private int status;
    private String msg;
    private QueryOrderData data;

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

    public QueryOrderData getData() {
        return data;
    }

    public void setData(QueryOrderData data) {
        this.data = data;
    }
}
