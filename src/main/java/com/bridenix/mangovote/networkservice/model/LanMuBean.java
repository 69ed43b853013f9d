/*
 * Carries one column record (id, name, state, sort, creation date, introduction, remark and an
 * activity fee) and makes it Parcelable so it can travel between components. writeToParcel and the
 * Parcel constructor share one field order that ends with columnRemark and activityFee, the two
 * fields declared further down the class. toString prints only the first six fields, so log output
 * leaves out the remark and the fee. The public no-argument constructor leaves every string null
 * and the fee at 0.0.
 */
package com.bridenix.mangovote.networkservice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LanMuBean implements Parcelable {

    private String clId;
    private String columnName;
    private String columnState;
    private String columnSort;
    private String createDate;
    private String introduce;

    public void setClId(String clId) {
        this.clId = clId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setColumnState(String columnState) {
        this.columnState = columnState;
    }

    public void setColumnSort(String columnSort) {
        this.columnSort = columnSort;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getClId() {
        return clId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnState() {
        return columnState;
    }

    public String getColumnSort() {
        return columnSort;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getIntroduce() {
        return introduce;
    }

    public LanMuBean() {
    }


    @Override
    public String toString() {
        return "LanMuBean{" +
                "clId='" + clId + '\'' +
                ", columnName='" + columnName + '\'' +
                ", columnState='" + columnState + '\'' +
                ", columnSort='" + columnSort + '\'' +
                ", createDate='" + createDate + '\'' +
                ", introduce='" + introduce + '\'' +
                '}';
    }

    /**
     * Declared after toString but still part of the parcel layout, where it is written seventh.
     */
    private String columnRemark;

    public String getColumnRemark() {
        return columnRemark;
    }

    public void setColumnRemark(String columnRemark) {
        this.columnRemark = columnRemark;
    }

    /**
     * A double written last with writeDouble. The matching readDouble must stay last in the Parcel
     * constructor, because a parcel is read strictly in sequence.
     */
    private double activityFee;

    public double getActivityFee() {
        return activityFee;
    }

    public void setActivityFee(double activityFee) {
        this.activityFee = activityFee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.clId);
        dest.writeString(this.columnName);
        dest.writeString(this.columnState);
        dest.writeString(this.columnSort);
        dest.writeString(this.createDate);
        dest.writeString(this.introduce);
        dest.writeString(this.columnRemark);
        dest.writeDouble(this.activityFee);
    }

    /**
     * Mirrors writeToParcel field for field: the six strings from the top of the class, then
     * columnRemark, then activityFee.
     */
    protected LanMuBean(Parcel in) {
        this.clId = in.readString();
        this.columnName = in.readString();
        this.columnState = in.readString();
        this.columnSort = in.readString();
        this.createDate = in.readString();
        this.introduce = in.readString();
        this.columnRemark = in.readString();
        this.activityFee = in.readDouble();
    }

    /**
     * The platform rebuilds a LanMuBean from a parcel through this static CREATOR, which delegates
     * to the protected Parcel constructor.
     */
    public static final Creator<LanMuBean> CREATOR = new Creator<LanMuBean>() {
        @Override
        public LanMuBean createFromParcel(Parcel source) {
            return new LanMuBean(source);
        }

        @Override
        public LanMuBean[] newArray(int size) {
            return new LanMuBean[size];
        }
    };
}
