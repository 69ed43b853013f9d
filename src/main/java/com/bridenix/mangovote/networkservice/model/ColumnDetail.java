/*
 * Holds one entry of a paged column listing, mixing member, activity and vote fields, and can be
 * flattened into an Android Parcel to pass between components. writeToParcel emits all eighteen
 * fields in a fixed order, and the protected Parcel constructor reads them back in exactly that
 * order. CREATOR ties that constructor to the platform's unparceling. The two methods share
 * nothing but the fields, so a field added, removed or retyped must change in both places at the
 * same position.
 */
package com.bridenix.mangovote.networkservice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ColumnDetail implements Parcelable {
    private int enrolment;
    private String memberPhone;
    private String columnId;
    private int voteNumber;
    private String type;
    /**
     * voteCount and registCount are kept as strings while enrolment and voteNumber are ints, so
     * callers comparing or summing them must parse the text first and allow for null.
     */
    private String voteCount;
    private String imgUrl;
    private String mId;
    private String registCount;
    private String introduceLink;
    private String aId;
    private String name;
    private String columnName;
    /**
     * enrollFee is a float, so it holds the nearest binary value rather than an exact decimal
     * amount.
     */
    private float enrollFee;
    private String memberName;
    private String activityRemark;

    /**
     * activityState and activityName fill the last two slots of the parcel layout, after every
     * other field.
     */
    private int activityState;

    private String activityName;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getActivityState() {
        return activityState;
    }

    public void setActivityState(int activityState) {
        this.activityState = activityState;
    }

    /**
     * The no-argument constructor leaves every int at 0, enrollFee at 0.0 and every String at null
     * until setters run.
     */
    public ColumnDetail() {
    }

    public void setEnrolment(int enrolment) {
        this.enrolment = enrolment;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setVoteNumber(int voteNumber) {
        this.voteNumber = voteNumber;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVoteCount(String voteCount) {
        this.voteCount = voteCount;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setRegistCount(String registCount) {
        this.registCount = registCount;
    }

    public void setIntroduceLink(String introduceLink) {
        this.introduceLink = introduceLink;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setEnrollFee(float enrollFee) {
        this.enrollFee = enrollFee;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setActivityRemark(String activityRemark) {
        this.activityRemark = activityRemark;
    }

    public int getEnrolment() {
        return enrolment;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public String getColumnId() {
        return columnId;
    }

    public int getVoteNumber() {
        return voteNumber;
    }

    public String getType() {
        return type;
    }

    public String getVoteCount() {
        return voteCount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getmId() {
        return mId;
    }

    public String getRegistCount() {
        return registCount;
    }

    public String getIntroduceLink() {
        return introduceLink;
    }

    public String getaId() {
        return aId;
    }

    public String getName() {
        return name;
    }

    public String getColumnName() {
        return columnName;
    }

    public float getEnrollFee() {
        return enrollFee;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getActivityRemark() {
        return activityRemark;
    }

    /**
     * Returns the same static CREATOR instance rather than a separate factory.
     */
    public static Creator<ColumnDetail> getCREATOR() {
        return CREATOR;
    }


    /**
     * Android looks up this public static field named CREATOR when unparceling. createFromParcel
     * delegates to the protected constructor, and newArray returns an array whose slots are all
     * null.
     */
    public static final Creator<ColumnDetail> CREATOR = new Creator<ColumnDetail>() {
        @Override
        public ColumnDetail createFromParcel(Parcel in) {
            return new ColumnDetail(in);
        }

        @Override
        public ColumnDetail[] newArray(int size) {
            return new ColumnDetail[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor, which is the only case that needs the
     * CONTENTS_FILE_DESCRIPTOR bit.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ints with writeInt, the fee with writeFloat and the rest with writeString, which
     * also accepts null. This sequence is the layout the Parcel constructor expects: enrolment
     * first, memberPhone second, and so on to activityName last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.enrolment);
        dest.writeString(this.memberPhone);
        dest.writeString(this.columnId);
        dest.writeInt(this.voteNumber);
        dest.writeString(this.type);
        dest.writeString(this.voteCount);
        dest.writeString(this.imgUrl);
        dest.writeString(this.mId);
        dest.writeString(this.registCount);
        dest.writeString(this.introduceLink);
        dest.writeString(this.aId);
        dest.writeString(this.name);
        dest.writeString(this.columnName);
        dest.writeFloat(this.enrollFee);
        dest.writeString(this.memberName);
        dest.writeString(this.activityRemark);
        dest.writeInt(this.activityState);
        dest.writeString(this.activityName);
    }

    /**
     * Reads fields in the same order and with the same types as writeToParcel. A single mismatch,
     * such as reading voteNumber as a string, shifts every later read onto the wrong data. A null
     * String written earlier comes back as null.
     */
    protected ColumnDetail(Parcel in) {
        this.enrolment = in.readInt();
        this.memberPhone = in.readString();
        this.columnId = in.readString();
        this.voteNumber = in.readInt();
        this.type = in.readString();
        this.voteCount = in.readString();
        this.imgUrl = in.readString();
        this.mId = in.readString();
        this.registCount = in.readString();
        this.introduceLink = in.readString();
        this.aId = in.readString();
        this.name = in.readString();
        this.columnName = in.readString();
        this.enrollFee = in.readFloat();
        this.memberName = in.readString();
        this.activityRemark = in.readString();
        this.activityState = in.readInt();
        this.activityName = in.readString();
    }
}
