/*
 * Flat request body for publishing an activity: who publishes it, its column, its province and
 * city each as a name plus a code, a date range, a description, and the fee and share-reward
 * settings. Every field is a plain String, int or double with a matching getter and setter, and
 * none is checked or derived here, so values such as totalMoney, shareEachMoney and shareNumber
 * must be made consistent by whoever fills the object.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 发布活动的请求体。
 */
public class PublishVote {
    /**
     * aId and mId keep a lowercase first letter followed by an uppercase one, which gives the
     * accessor names getaId, setaId, getmId and setmId.
     */
    private String aId;
    private String mId;
    private String memberName;
    private String memberPhone;
    private String name;
    private String columnId;
    private String columnName;
    /**
     * Place is sent twice, as display text and as a code, for both province and city; the class
     * does not check that a name matches its code.
     */
    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;
    /**
     * Both dates are free-form strings; no format is imposed and no ordering between startDate and
     * endDate is enforced.
     */
    private String startDate;
    private String endDate;
    private String introduce;
    /**
     * isHot, payType and grantType are integer codes with no meaning defined in this class, and
     * any int is accepted.
     */
    private int isHot;
    private int payType;
    private int grantType;
    /**
     * Money amounts are doubles, so a sum such as 0.1 + 0.2 gives 0.30000000000000004 rather than
     * exactly 0.3; rounding for display or comparison is left to the callers.
     */
    private double enrollFee;
    private double releaseFee;
    private double totalMoney;
    private double shareEachMoney;
    private int shareNumber;

    public String getaId() {
        return aId;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getGrantType() {
        return grantType;
    }

    public void setGrantType(int grantType) {
        this.grantType = grantType;
    }

    public double getEnrollFee() {
        return enrollFee;
    }

    public void setEnrollFee(double enrollFee) {
        this.enrollFee = enrollFee;
    }

    public double getReleaseFee() {
        return releaseFee;
    }

    public void setReleaseFee(double releaseFee) {
        this.releaseFee = releaseFee;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public double getShareEachMoney() {
        return shareEachMoney;
    }

    public void setShareEachMoney(double shareEachMoney) {
        this.shareEachMoney = shareEachMoney;
    }

    public int getShareNumber() {
        return shareNumber;
    }

    public void setShareNumber(int shareNumber) {
        this.shareNumber = shareNumber;
    }
}
