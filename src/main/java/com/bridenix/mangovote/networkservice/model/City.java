/*
 * Holds a city name and its numeric srId, and can travel through a Parcel. writeToParcel writes
 * the name and then the id, and the Parcel constructor reads them in the same order, so the two
 * methods must change together.
 */
package com.bridenix.mangovote.networkservice.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * location.json 中的城市：名称与地区编号。
 */
public class City implements Parcelable {
    private String name;
    /**
     * An int here, unlike the string codes in AddressData and the text srId column of the region
     * table.
     */
    private int srId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSrId() {
        return srId;
    }

    public void setSrId(int srId) {
        this.srId = srId;
    }

    public City() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.srId);
    }

    protected City(Parcel in) {
        this.name = in.readString();
        this.srId = in.readInt();
    }

    /**
     * Parcel uses createFromParcel to rebuild one City and newArray for arrays of them.
     */
    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
