/*
 * Holds a member's profile: identity, contact, region names and codes, status flags, balance,
 * invite data and profile extras. It can travel both as an Android Parcel and through Java
 * serialization. writeToParcel writes all 27 fields in declaration order, six with writeInt and
 * the rest with writeString, and the protected Parcel constructor reads them back in that same
 * order. CREATOR connects that constructor to the platform. The only declared constructor takes a
 * Parcel, so there is no public no-argument constructor.
 */
package com.bridenix.mangovote.networkservice.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The two interfaces work independently. Parcelable uses the hand-written order below, while Java
 * serialization uses its default mechanism, which handles every field here because each is a
 * String or an int. Java deserialization needs no constructor of this class, since Object is the
 * first non-serializable superclass.
 */
public class Data implements Parcelable, Serializable {
    private String mId;
    private int memberType;
    private String phone;
    private String nickName;
    private String realName;
    private String createDate;
    /**
     * balance is a String while goldBean is an int, so balance must be parsed before any
     * arithmetic and may be null.
     */
    private String balance;
    private String inviteCode;
    /**
     * sex, memberType, memberAuthentication and isDriver are int codes that stay 0 when never set;
     * this class does not interpret their values.
     */
    private int sex;
    private String birthday;
    private String vocation;
    private String province;
    private String city;
    private String country;
    private String town;
    /**
     * Region codes are stored apart from the names province, city, country and town, and nothing
     * keeps a code and its name in step.
     */
    private String provinceCode;
    private String cityCode;
    private String countryCode;
    private String townCode;
    private int memberAuthentication;
    private int isDriver;
    /**
     * age is stored as given and is not derived from birthday, which is a plain string.
     */
    private int age;
    private String refuseReason;
    private String profilePhoto;
    private String maxim;//个性签名
    private int goldBean;//金豆数量
    private String inviteLink;//邀请链接

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

    public void setMemberAuthentication(int memberAuthentication) {
        this.memberAuthentication = memberAuthentication;
    }

    public void setIsDriver(int isDriver) {
        this.isDriver = isDriver;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public void setMaxim(String maxim) {
        this.maxim = maxim;
    }

    public void setGoldBean(int goldBean) {
        this.goldBean = goldBean;
    }

    public void setInviteLink(String inviteLink) {
        this.inviteLink = inviteLink;
    }

    public String getmId() {
        return mId;
    }

    public int getMemberType() {
        return memberType;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getBalance() {
        return balance;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getVocation() {
        return vocation;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getTown() {
        return town;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getTownCode() {
        return townCode;
    }

    public int getMemberAuthentication() {
        return memberAuthentication;
    }

    public int getIsDriver() {
        return isDriver;
    }

    public int getAge() {
        return age;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public String getMaxim() {
        return maxim;
    }

    public int getGoldBean() {
        return goldBean;
    }

    public String getInviteLink() {
        return inviteLink;
    }

    /**
     * Reads each field with the same type and position as writeToParcel wrote it: mId first as a
     * string, memberType second as an int, and so on to inviteLink last. Reading one slot with the
     * wrong type or out of order misaligns every later field.
     */
    protected Data(Parcel in) {
        this.mId = in.readString();
        this.memberType = in.readInt();
        this.phone = in.readString();
        this.nickName = in.readString();
        this.realName = in.readString();
        this.createDate = in.readString();
        this.balance = in.readString();
        this.inviteCode = in.readString();
        this.sex = in.readInt();
        this.birthday = in.readString();
        this.vocation = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.country = in.readString();
        this.town = in.readString();
        this.provinceCode = in.readString();
        this.cityCode = in.readString();
        this.countryCode = in.readString();
        this.townCode = in.readString();
        this.memberAuthentication = in.readInt();
        this.isDriver = in.readInt();
        this.age = in.readInt();
        this.refuseReason = in.readString();
        this.profilePhoto = in.readString();
        this.maxim = in.readString();
        this.goldBean = in.readInt();
        this.inviteLink = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild a Data. newArray returns
     * an array with every slot null.
     */
    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    /**
     * 0 signals that no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the parcel layout. A parcel carries only the sequence of values, with no field
     * names, so a new field must go at the same position here and in the Parcel constructor.
     * writeString accepts null, and the constructor reads it back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeInt(this.memberType);
        dest.writeString(this.phone);
        dest.writeString(this.nickName);
        dest.writeString(this.realName);
        dest.writeString(this.createDate);
        dest.writeString(this.balance);
        dest.writeString(this.inviteCode);
        dest.writeInt(this.sex);
        dest.writeString(this.birthday);
        dest.writeString(this.vocation);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeString(this.town);
        dest.writeString(this.provinceCode);
        dest.writeString(this.cityCode);
        dest.writeString(this.countryCode);
        dest.writeString(this.townCode);
        dest.writeInt(this.memberAuthentication);
        dest.writeInt(this.isDriver);
        dest.writeInt(this.age);
        dest.writeString(this.refuseReason);
        dest.writeString(this.profilePhoto);
        dest.writeString(this.maxim);
        // goldBean is the last int in the layout, between maxim and inviteLink; the constructor
        // reads it at the same point.
        dest.writeInt(this.goldBean);
        dest.writeString(this.inviteLink);
    }
}
