/*
 * One order with its status codes, payment amounts, delivery details and line items, able to
 * travel between Android components as a Parcelable. writeToParcel emits all seventeen fields in
 * declaration order, using the Parcel call that fits each type and writeTypedList for the item
 * list, and the protected constructor reads them back in the same sequence. Nested items are
 * rebuilt through QueryOrderDetailList.CREATOR, so both classes must stay in step for a parcel to
 * round-trip.
 */
package com.bridenix.mangovote.networkservice.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 一个订单。orderState：0 待付款，2 待收货，3 已收货；payWay：金豆、现金或混合。
 */
public class QueryOrderList implements Parcelable {
    private String orderId;
    private String orderNO;
    /**
     * Kept separate from state below; each code is stored on its own and neither is checked
     * against the other.
     */
    private int orderState;
    private int state;//审核状态，2 为驳回
    private String reply;//驳回理由
    private int orderType;//0 白拿订单，其它为兑换订单
    private int payWay;
    /**
     * Both amounts are doubles, and paySpecies is not rounded to a whole number anywhere here.
     */
    private double payPrice;
    private double paySpecies;//金豆数
    private int sumNumber;
    private String sizeName;
    private String imgUrl;
    private String consignee;
    private String phone;
    private String address;
    private String remark;
    /**
     * Null if it was never set; a Parcel round trip keeps null as null.
     */
    private List<QueryOrderDetailList> orderDetailList;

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

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public double getPaySpecies() {
        return paySpecies;
    }

    public void setPaySpecies(double paySpecies) {
        this.paySpecies = paySpecies;
    }

    public int getSumNumber() {
        return sumNumber;
    }

    public void setSumNumber(int sumNumber) {
        this.sumNumber = sumNumber;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<QueryOrderDetailList> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(List<QueryOrderDetailList> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }

    public QueryOrderList() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format: each write must line up with the read at the same
        // position in the Parcel constructor, or later fields decode with the wrong type or value.
        dest.writeString(this.orderId);
        dest.writeString(this.orderNO);
        dest.writeInt(this.orderState);
        dest.writeInt(this.state);
        dest.writeString(this.reply);
        dest.writeInt(this.orderType);
        dest.writeInt(this.payWay);
        // writeDouble and readDouble keep the full bit pattern, so an amount such as 12.5 comes
        // back exactly as it was written.
        dest.writeDouble(this.payPrice);
        dest.writeDouble(this.paySpecies);
        dest.writeInt(this.sumNumber);
        dest.writeString(this.sizeName);
        dest.writeString(this.imgUrl);
        dest.writeString(this.consignee);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        dest.writeString(this.remark);
        // writeTypedList writes a length, -1 for a null list, followed by each item through its
        // own writeToParcel, so the list's layout depends on QueryOrderDetailList's write order.
        dest.writeTypedList(this.orderDetailList);
    }

    protected QueryOrderList(Parcel in) {
        this.orderId = in.readString();
        this.orderNO = in.readString();
        this.orderState = in.readInt();
        this.state = in.readInt();
        this.reply = in.readString();
        this.orderType = in.readInt();
        this.payWay = in.readInt();
        this.payPrice = in.readDouble();
        this.paySpecies = in.readDouble();
        this.sumNumber = in.readInt();
        this.sizeName = in.readString();
        this.imgUrl = in.readString();
        this.consignee = in.readString();
        this.phone = in.readString();
        this.address = in.readString();
        this.remark = in.readString();
        // createTypedArrayList reads the length written above, returns null for -1, and otherwise
        // builds each element with QueryOrderDetailList.CREATOR.
        this.orderDetailList = in.createTypedArrayList(QueryOrderDetailList.CREATOR);
    }

    public static final Creator<QueryOrderList> CREATOR = new Creator<QueryOrderList>() {
        @Override
        public QueryOrderList createFromParcel(Parcel source) {
            return new QueryOrderList(source);
        }

        @Override
        public QueryOrderList[] newArray(int size) {
            return new QueryOrderList[size];
        }
    };
}
