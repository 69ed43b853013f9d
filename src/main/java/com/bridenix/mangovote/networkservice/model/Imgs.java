/*
 * Holds one image record of seven string fields and moves it between Android components through a
 * Parcel. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them
 * back in that same order, so the two sequences must change together. CREATOR is what the platform
 * calls to rebuild instances and arrays. Apart from that constructor, values reach the object only
 * through its setters.
 */
package com.bridenix.mangovote.networkservice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Imgs implements Parcelable {

    private String ciId;
    private String imgUrl;
    private String cId;
    private String sortNO;
    private String type;
    private String aId;
    private String aiId;

    /**
     * Reads the seven strings by position, because a Parcel carries no field names. If these reads
     * were reordered against writeToParcel, the image URL would land in ciId, for example.
     */
    protected Imgs(Parcel in) {
        ciId = in.readString();
        imgUrl = in.readString();
        cId = in.readString();
        sortNO = in.readString();
        type = in.readString();
        aId = in.readString();
        aiId = in.readString();
    }

    /**
     * Parcelable requires this to be static. newArray only allocates an array of nulls of the
     * requested length.
     */
    public static final Creator<Imgs> CREATOR = new Creator<Imgs>() {
        @Override
        public Imgs createFromParcel(Parcel in) {
            return new Imgs(in);
        }

        @Override
        public Imgs[] newArray(int size) {
            return new Imgs[size];
        }
    };

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public void setSortNO(String sortNO) {
        this.sortNO = sortNO;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public void setAiId(String aiId) {
        this.aiId = aiId;
    }

    public String getCiId() {
        return ciId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getcId() {
        return cId;
    }

    public String getSortNO() {
        return sortNO;
    }

    public String getType() {
        return type;
    }

    public String getaId() {
        return aId;
    }

    public String getAiId() {
        return aiId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order ciId, imgUrl, cId, sortNO, type, aId, aiId is the layout the Parcel
     * constructor above depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ciId);
        dest.writeString(imgUrl);
        dest.writeString(cId);
        dest.writeString(sortNO);
        dest.writeString(type);
        dest.writeString(aId);
        dest.writeString(aiId);
    }
}
