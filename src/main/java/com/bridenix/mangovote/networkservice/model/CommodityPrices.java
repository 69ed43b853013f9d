/*
 * Describes one specification of a commodity and can be sent through a Parcel. Prices arrive as
 * strings except goldPrice, which is a double, and stock is an int. writeToParcel and the Parcel
 * constructor must handle the fields in the same order and with the same typed calls.
 */
package com.bridenix.mangovote.networkservice.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品的一个规格及其价格。售价、现金价与金豆价以字符串下发，空串表示沿用商品本身的价格。
 */
public class CommodityPrices implements Parcelable {
    private String cnId;
    private String sizeName;//规格名，如“颜色”
    private String sizeValue;//规格值
    private String salePrice;
    /**
     * The only numeric price; it goes through writeDouble, so it is 0.0 rather than null when
     * unset.
     */
    private double goldPrice;
    private String requirePrice;
    private String gamePrice;
    private int stock;//库存

    public String getCnId() {
        return cnId;
    }

    public void setCnId(String cnId) {
        this.cnId = cnId;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public String getSizeValue() {
        return sizeValue;
    }

    public void setSizeValue(String sizeValue) {
        this.sizeValue = sizeValue;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public double getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(double goldPrice) {
        this.goldPrice = goldPrice;
    }

    public String getRequirePrice() {
        return requirePrice;
    }

    public void setRequirePrice(String requirePrice) {
        this.requirePrice = requirePrice;
    }

    public String getGamePrice() {
        return gamePrice;
    }

    public void setGamePrice(String gamePrice) {
        this.gamePrice = gamePrice;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    /**
     * Leaves every string null, goldPrice at 0.0 and stock at 0.
     */
    public CommodityPrices() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is cnId, sizeName, sizeValue, salePrice, goldPrice, requirePrice, gamePrice, stock;
     * any mismatch with the reading constructor misreads every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cnId);
        dest.writeString(this.sizeName);
        dest.writeString(this.sizeValue);
        dest.writeString(this.salePrice);
        dest.writeDouble(this.goldPrice);
        dest.writeString(this.requirePrice);
        dest.writeString(this.gamePrice);
        dest.writeInt(this.stock);
    }

    /**
     * Mirrors writeToParcel call for call: four readString, one readDouble, two readString, then
     * one readInt.
     */
    protected CommodityPrices(Parcel in) {
        this.cnId = in.readString();
        this.sizeName = in.readString();
        this.sizeValue = in.readString();
        this.salePrice = in.readString();
        this.goldPrice = in.readDouble();
        this.requirePrice = in.readString();
        this.gamePrice = in.readString();
        this.stock = in.readInt();
    }

    /**
     * Parcel uses createFromParcel to rebuild one entry and newArray to size arrays of them.
     */
    public static final Creator<CommodityPrices> CREATOR = new Creator<CommodityPrices>() {
        @Override
        public CommodityPrices createFromParcel(Parcel source) {
            return new CommodityPrices(source);
        }

        @Override
        public CommodityPrices[] newArray(int size) {
            return new CommodityPrices[size];
        }
    };
}
