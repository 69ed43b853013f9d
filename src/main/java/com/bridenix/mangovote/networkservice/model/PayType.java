/*
 * Describes one payment option: an integer type, a display name and code, bill and price amounts
 * with their required counterparts, and two flags for showing and selection. It is Parcelable, so
 * it can travel on its own or nested inside another parcel, as MgModule does. The boolean flags
 * are written as single bytes and the amounts as doubles. writeToParcel and the Parcel constructor
 * share one fixed order that must stay aligned.
 */
package com.bridenix.mangovote.networkservice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PayType implements Parcelable {
    private int type;

    private boolean isShow;

    private String dicName;

    private double bill;
    private double price;

    private double requireBill;
    private double requirePrice;
    private String dicCode;

    /**
     * The selection state travels in the parcel too, so an option that is selected stays selected
     * after being passed to another component.
     */
    private boolean isSelect;

    public String getDicCode() {
        return dicCode;
    }

    public void setDicCode(String dicCode) {
        this.dicCode = dicCode;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getDicName() {
        return dicName;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public PayType() {
    }

    public double getBill() {
        return bill;
    }

    public void setBill(double bill) {
        this.bill = bill;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getRequireBill() {
        return requireBill;
    }

    public void setRequireBill(double requireBill) {
        this.requireBill = requireBill;
    }

    public double getRequirePrice() {
        return requirePrice;
    }

    public void setRequirePrice(double requirePrice) {
        this.requirePrice = requirePrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        // A boolean becomes one byte: true writes 1 and false writes 0. The reader treats any
        // nonzero byte as true, so 1 reads back as true and 0 as false.
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeString(this.dicName);
        dest.writeDouble(this.bill);
        dest.writeDouble(this.price);
        dest.writeDouble(this.requireBill);
        dest.writeDouble(this.requirePrice);
        dest.writeString(this.dicCode);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads type, isShow, dicName, then the four doubles in the order bill, price, requireBill,
     * requirePrice, then dicCode and isSelect, exactly as they were written.
     */
    protected PayType(Parcel in) {
        this.type = in.readInt();
        this.isShow = in.readByte() != 0;
        this.dicName = in.readString();
        this.bill = in.readDouble();
        this.price = in.readDouble();
        this.requireBill = in.readDouble();
        this.requirePrice = in.readDouble();
        this.dicCode = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    public static final Creator<PayType> CREATOR = new Creator<PayType>() {
        @Override
        public PayType createFromParcel(Parcel source) {
            return new PayType(source);
        }

        @Override
        public PayType[] newArray(int size) {
            return new PayType[size];
        }
    };
}
