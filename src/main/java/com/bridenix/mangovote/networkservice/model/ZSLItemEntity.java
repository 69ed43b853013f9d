/*
 * Holds one city-picker entry (province name, province code and a City) and makes it Parcelable,
 * so it can be put into an Intent or Bundle. writeToParcel and the Parcel constructor must handle
 * the three fields in the same order: string, then int, then the City. Changing the order on only
 * one side shifts every field read after that point.
 */
package com.bridenix.mangovote.networkservice.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市选择列表的一项：所属省份名称、省份编号与城市。
 */
public class ZSLItemEntity implements Parcelable {
    private String provice;//省份名称
    private int provinceCode;
    private City city;

    public String getProvice() {
        return provice;
    }

    public void setProvice(String provice) {
        this.provice = provice;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    /**
     * This constructor leaves provinceCode at its default of 0.
     */
    public ZSLItemEntity(String provice, City city) {
        this.provice = provice;
        this.city = city;
    }

    public ZSLItemEntity() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.provice);
        dest.writeInt(this.provinceCode);
        // writeParcelable stores the City's class name, so the reading side needs a class loader
        // that can find City.
        dest.writeParcelable(this.city, flags);
    }

    protected ZSLItemEntity(Parcel in) {
        this.provice = in.readString();
        this.provinceCode = in.readInt();
        this.city = in.readParcelable(City.class.getClassLoader());
    }

    public static final Creator<ZSLItemEntity> CREATOR = new Creator<ZSLItemEntity>() {
        @Override
        public ZSLItemEntity createFromParcel(Parcel source) {
            return new ZSLItemEntity(source);
        }

        @Override
        public ZSLItemEntity[] newArray(int size) {
            return new ZSLItemEntity[size];
        }
    };
}
