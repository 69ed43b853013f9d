/*
 * Holds one delivery address and can be passed between Android components through a Parcel. Every
 * field except isDefault is a String, stored as given with no checks. writeToParcel writes the
 * fields in one fixed order and the Parcel constructor reads them back in that same order. That
 * shared order is what lets CREATOR rebuild an equal object on the other side.
 */
package com.bridenix.mangovote.networkservice.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址。编码字段均为字符串，省市区县镇的名称与编码一一对应。
 */
public class AddressData implements Parcelable {
    private String maId;//地址id
    private String consignee;//收货人
    private String phone;
    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;
    private String country;//区县
    private String countryCode;
    private String town;//村镇或街道
    private String townCode;
    private String address;//详细地址
    private int isDefault;//1 为默认地址

    public String getMaId() {
        return maId;
    }

    public void setMaId(String maId) {
        this.maId = maId;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * No-argument constructor leaves every field null and isDefault at 0, so a new address is not
     * marked default.
     */
    public AddressData() {
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes twelve strings from maId through address, then isDefault as an int; adding, removing
     * or reordering a field here must be matched in the Parcel constructor, or every later value
     * is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.maId);
        dest.writeString(this.consignee);
        dest.writeString(this.phone);
        dest.writeString(this.province);
        dest.writeString(this.provinceCode);
        dest.writeString(this.city);
        dest.writeString(this.cityCode);
        dest.writeString(this.country);
        dest.writeString(this.countryCode);
        dest.writeString(this.town);
        dest.writeString(this.townCode);
        dest.writeString(this.address);
        dest.writeInt(this.isDefault);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; for example provinceCode is the fifth string
     * written, so it must stay the fifth string read.
     */
    protected AddressData(Parcel in) {
        this.maId = in.readString();
        this.consignee = in.readString();
        this.phone = in.readString();
        this.province = in.readString();
        this.provinceCode = in.readString();
        this.city = in.readString();
        this.cityCode = in.readString();
        this.country = in.readString();
        this.countryCode = in.readString();
        this.town = in.readString();
        this.townCode = in.readString();
        this.address = in.readString();
        // readInt pairs with the writeInt of isDefault, the last value written.
        this.isDefault = in.readInt();
    }

    /**
     * Parcel calls createFromParcel to rebuild one AddressData and newArray to size arrays of
     * them; Parcelable types are looked up through this public static field named CREATOR.
     */
    public static final Creator<AddressData> CREATOR = new Creator<AddressData>() {
        @Override
        public AddressData createFromParcel(Parcel source) {
            return new AddressData(source);
        }

        @Override
        public AddressData[] newArray(int size) {
            return new AddressData[size];
        }
    };
}
