/*
 * Holds the full detail of one voting entry: identity and owner fields, links, region names and
 * codes, schedule dates, money figures, status flags and a list of Imgs. Every field is reached
 * through plain getters and setters, with no checks or derived values. Two identifiers have two
 * accessor spellings each: setaId/setAId and getaId/getAId all use aId, and setmId/setMId and
 * getmId/getMId all use mId, so either spelling reads or writes the same value. Unlike
 * ColumnDetail, it implements neither Parcelable nor Serializable.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

public class ColumnVoteDetailData {
    private String aId;
    private String mId;
    private String introduceLink;
    private String registLink;
    private String shareLink;
    private String columnName;
    private float enrollFee;
    private String name;
    private String type;
    /**
     * enrolment and voteNumber are Strings here, while ColumnDetail stores both as ints. Copying
     * between the two needs Integer.parseInt or String.valueOf, and parseInt throws
     * NumberFormatException on non-numeric or null text.
     */
    private String enrolment;
    private String voteNumber;
    private String memberPhone;
    private String memberName;
    private String columnId;
    private String createDate;
    /**
     * state, audioState, shareNumber, grantType and isHot are ints that stay 0 when never set.
     */
    private int state;
    private int audioState;
    private int shareNumber;
    private int grantType;
    private String province;
    private String city;
    /**
     * startDate, endDate and createDate are plain strings; this class does no parsing and no check
     * that start precedes end.
     */
    private String startDate;
    /**
     * shareEachMoney, totalMoney and enrollFee are floats, so they hold the nearest binary value
     * rather than exact decimal amounts.
     */
    private float shareEachMoney;
    private String endDate;
    private String introduce;
    private int isHot;
    private float totalMoney;
    /**
     * provinceCode and cityCode are stored apart from the province and city names, and setting one
     * does not update the other.
     */
    private String provinceCode;
    private String cityCode;
    /**
     * imgs stays null until setImgs is called. getImgs returns the stored list itself rather than
     * a copy, so changes made through it are seen by this object.
     */
    private List<Imgs> imgs;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * activityName is declared after its accessors, which Java permits because field position does
     * not affect access from methods.
     */
    private String activityName;

    public String getRegistLink() {
        return registLink;
    }

    public void setRegistLink(String registLink) {
        this.registLink = registLink;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getColumnName() {
        return columnName;
    }

    public float getEnrollFee() {
        return enrollFee;
    }

    public void setEnrollFee(float enrollFee) {
        this.enrollFee = enrollFee;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setIntroduceLink(String introduceLink) {
        this.introduceLink = introduceLink;
    }

    public String getaId() {
        return aId;
    }

    public String getmId() {
        return mId;
    }

    public String getIntroduceLink() {
        return introduceLink;
    }

    /**
     * setAId writes the same aId field as setaId, so whichever of the two is called last wins.
     */
    public void setAId(String aId) {
        this.aId = aId;
    }

    public String getAId() {
        return aId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setEnrolment(String enrolment) {
        this.enrolment = enrolment;
    }

    public String getEnrolment() {
        return enrolment;
    }

    public void setVoteNumber(String voteNumber) {
        this.voteNumber = voteNumber;
    }

    public String getVoteNumber() {
        return voteNumber;
    }

    /**
     * setMId writes the same mId field as setmId, so whichever is called last wins.
     */
    public void setMId(String mId) {
        this.mId = mId;
    }

    public String getMId() {
        return mId;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setAudioState(int audioState) {
        this.audioState = audioState;
    }

    public int getAudioState() {
        return audioState;
    }

    public void setShareNumber(int shareNumber) {
        this.shareNumber = shareNumber;
    }

    public int getShareNumber() {
        return shareNumber;
    }

    public void setGrantType(int grantType) {
        this.grantType = grantType;
    }

    public int getGrantType() {
        return grantType;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setShareEachMoney(float shareEachMoney) {
        this.shareEachMoney = shareEachMoney;
    }

    public float getShareEachMoney() {
        return shareEachMoney;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setTotalMoney(float totalMoney) {
        this.totalMoney = totalMoney;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setImgs(List<Imgs> imgs) {
        this.imgs = imgs;
    }

    public List<Imgs> getImgs() {
        return imgs;
    }

}
