/*
 * Pairs an Alipay order-info string with its signature; the class only stores them and does no
 * signing or checking itself.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 支付宝下单信息与签名。
 */
public class ZhiFuBaoData {
    private String orderInfo;
    private String sign;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
