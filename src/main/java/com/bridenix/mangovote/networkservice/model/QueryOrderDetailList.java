/*
 * Single order line item that can cross Android component boundaries as a Parcelable.
 * writeToParcel writes the name, image URL, size, price and quantity in a fixed order, and the
 * protected Parcel constructor reads them back in exactly that order. CREATOR exposes that
 * constructor so Parcel readers, including QueryOrderList, can rebuild items.
 */
package com.bridenix.mangovote.networkservice.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单中的一件商品。
 */
public class QueryOrderDetailList implements Parcelable {
    private String cname;
    private String imgUrl;
    private String size;//规格值
    private double price;
    private int number;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public QueryOrderDetailList() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor that needs special marshalling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor; adding or
        // reordering a field on one side only would shift every later read.
        dest.writeString(this.cname);
        dest.writeString(this.imgUrl);
        dest.writeString(this.size);
        dest.writeDouble(this.price);
        dest.writeInt(this.number);
    }

    /**
     * Strings written as null come back as null here, since writeString accepts null.
     */
    protected QueryOrderDetailList(Parcel in) {
        this.cname = in.readString();
        this.imgUrl = in.readString();
        this.size = in.readString();
        this.price = in.readDouble();
        this.number = in.readInt();
    }

    public static final Creator<QueryOrderDetailList> CREATOR = new Creator<QueryOrderDetailList>() {
        @Override
        public QueryOrderDetailList createFromParcel(Parcel source) {
            return new QueryOrderDetailList(source);
        }

        @Override
        public QueryOrderDetailList[] newArray(int size) {
            return new QueryOrderDetailList[size];
        }
    };
}
