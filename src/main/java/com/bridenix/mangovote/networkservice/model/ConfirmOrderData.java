/*
 * Holds the fields of a confirmed order, with plain accessors and no logic: seller, buyer and
 * consignee details, state codes, counts and identifiers. Every field is a String except payPrice,
 * which is a double. Numeric values such as totalPrice and sumNumber therefore arrive as text and
 * must be parsed by callers before use.
 */
package com.bridenix.mangovote.networkservice.model;

public class ConfirmOrderData {
    private String sellerId;

    private String mId;

    private String orderType;

    private String originType;

    /**
     * totalPrice is text while payPrice is a double, and nothing here relates the two, so they can
     * hold different amounts.
     */
    private String totalPrice;

    /**
     * orderState and state are separate strings; setting one leaves the other untouched.
     */
    private String orderState;

    /**
     * consignee, phone and address are independent of memberName, memberPhone and memberAddr, and
     * each group has its own setters, so filling one group does not fill the other.
     */
    private String consignee;

    private String phone;

    private String address;

    private String state;

    private String createDate;

    private String originMId;

    private String groupNO;

    private String memberName;

    private String sumNumber;

    private String memberAddr;

    private String memberPhone;

    /**
     * orderNO and orderId are separate fields with separate accessors, declared at the end of the
     * method list rather than beside the other pairs.
     */
    private String orderNO;

    private String orderId;

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOriginType(String originType) {
        this.originType = originType;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setOriginMId(String originMId) {
        this.originMId = originMId;
    }

    public void setGroupNO(String groupNO) {
        this.groupNO = groupNO;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setSumNumber(String sumNumber) {
        this.sumNumber = sumNumber;
    }

    public void setMemberAddr(String memberAddr) {
        this.memberAddr = memberAddr;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getmId() {
        return mId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOriginType() {
        return originType;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getState() {
        return state;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getOriginMId() {
        return originMId;
    }

    public String getGroupNO() {
        return groupNO;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getSumNumber() {
        return sumNumber;
    }

    public String getMemberAddr() {
        return memberAddr;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    /**
     * payPrice is declared after the methods and stays 0.0 until setPayPrice runs. As a double, it
     * holds the nearest binary value of a decimal amount.
     */
    private double payPrice;

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }
}
