/*
 * Pairs either a commodity entry or a payment option with an integer type, plus optional number,
 * cnId and size strings, and makes the bundle Parcelable. The two public constructors fill
 * different halves: one sets the commodity data, the other the PayType, and everything else stays
 * null until a setter runs. Parceling nests both objects with writeParcelable, and a null nested
 * object comes back as null.
 */
package com.bridenix.mangovote.networkservice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MgModule implements Parcelable {
    private GetPromotionCommodityListData mCartData;
    private String number;
    private int type;
    private String cnId;
    private PayType payType;
    private String sizeValue;

    public String getSizeValue() {
        return sizeValue;
    }

    public void setSizeValue(String sizeValue) {
        this.sizeValue = sizeValue;
    }

    /**
     * Commodity form, which leaves payType null.
     */
    public MgModule(GetPromotionCommodityListData mCartData, int type) {
        this.mCartData = mCartData;
        this.type = type;
    }


    /**
     * Payment form, which leaves mCartData null.
     */
    public MgModule(int type, PayType payType) {
        this.type = type;
        this.payType = payType;
    }

    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCnId() {
        return cnId;
    }

    public void setCnId(String cnId) {
        this.cnId = cnId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public GetPromotionCommodityListData getmCartData() {
        return mCartData;
    }

    public void setmCartData(GetPromotionCommodityListData mCartData) {
        this.mCartData = mCartData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is mCartData, number, type, sizeValue, payType, cnId, which differs from the
     * declaration order. The Parcel constructor below follows this write order, not the
     * declarations.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mCartData, flags);
        dest.writeString(this.number);
        dest.writeInt(this.type);
        dest.writeString(this.sizeValue);
        dest.writeParcelable(this.payType, flags);
        dest.writeString(this.cnId);
    }

    protected MgModule(Parcel in) {
        // Each nested read passes the class loader of the expected type so the platform can find
        // that class while unparceling.
        this.mCartData = in.readParcelable(GetPromotionCommodityListData.class.getClassLoader());
        this.number = in.readString();
        this.type = in.readInt();
        this.sizeValue = in.readString();
        this.payType = in.readParcelable(PayType.class.getClassLoader());
        this.cnId = in.readString();
    }

    public static final Parcelable.Creator<MgModule> CREATOR = new Parcelable.Creator<MgModule>() {
        @Override
        public MgModule createFromParcel(Parcel source) {
            return new MgModule(source);
        }

        @Override
        public MgModule[] newArray(int size) {
            return new MgModule[size];
        }
    };
}
