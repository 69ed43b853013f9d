/*
 * Carries one list entry with a text id, two int codes, a title, an image URL, a description and
 * two date-like strings, and can be passed between Android components through a Parcel.
 * writeToParcel and the protected Parcel constructor move the same eight values in the same order,
 * and CREATOR is how Android rebuilds single instances and typed arrays. The public no-arg
 * constructor leaves every field at its default, to be filled through the setters.
 */
package com.bridenix.mangovote.networkservice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DuiHuanListData implements Parcelable {
    private String rkId;
    private int rkType ;
    private int rkOrder ;
    private String title ;
    private String imgUrl ;
    private String description ;
    /**
     * endDate and continueDay are kept as raw Strings; nothing here parses or validates them as
     * dates or numbers.
     */
    private String endDate ;
    private String continueDay ;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getContinueDay() {
        return continueDay;
    }

    public void setContinueDay(String continueDay) {
        this.continueDay = continueDay;
    }

    public void setRkId(String rkId) {
        this.rkId = rkId;
    }

    public String getRkId() {
        return rkId;
    }

    public void setRkType(int rkType) {
        this.rkType = rkType;
    }

    public int getRkType() {
        return rkType;
    }

    public void setRkOrder(int rkOrder) {
        this.rkOrder = rkOrder;
    }

    public int getRkOrder() {
        return rkOrder;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public DuiHuanListData() {

    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must equal the read order in the Parcel constructor; a field added
        // to one side only, or at a different position, shifts every later value so, for example,
        // a string is read where an int was written.
        dest.writeString(this.rkId);
        dest.writeInt(this.rkType);
        dest.writeInt(this.rkOrder);
        dest.writeString(this.title);
        dest.writeString(this.imgUrl);
        dest.writeString(this.description);
        dest.writeString(this.endDate);
        dest.writeString(this.continueDay);
    }

    protected DuiHuanListData(Parcel in) {
        this.rkId = in.readString();
        this.rkType = in.readInt();
        this.rkOrder = in.readInt();
        this.title = in.readString();
        this.imgUrl = in.readString();
        this.description = in.readString();
        this.endDate = in.readString();
        this.continueDay = in.readString();
    }

    /**
     * Android looks up this public static final field by the name CREATOR when unparceling, so it
     * must keep that name and modifiers.
     */
    public static final Parcelable.Creator<DuiHuanListData> CREATOR = new Parcelable.Creator<DuiHuanListData>() {
        @Override
        public DuiHuanListData createFromParcel(Parcel source) {
            return new DuiHuanListData(source);
        }

        @Override
        public DuiHuanListData[] newArray(int size) {
            return new DuiHuanListData[size];
        }
    };
}
