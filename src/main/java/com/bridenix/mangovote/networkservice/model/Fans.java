/*
 * A Serializable bean for one fan record: pay and UI type codes, a count, a creation date string,
 * a gold fee, a nickname and a profile photo reference. Setters are grouped before getters, and
 * each accessor only copies its field, so Java serialization or a Bundle can carry the object as
 * is.
 */
package com.bridenix.mangovote.networkservice.model;

import java.io.Serializable;

public class Fans implements Serializable {
    /**
     * payType and uiType are int codes whose meanings are not defined in this class.
     */
    private int payType;
    private String profilePhoto;
    private int uiType ;
    private int number ;
    private String createDate ;
    /**
     * goldFee is a double, so sums of fees can pick up binary rounding error such as
     * 0.30000000000000004 for 0.1 + 0.2.
     */
    private double goldFee ;
    private String nickName ;

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setGoldFee(double goldFee) {
        this.goldFee = goldFee;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getPayType() {
        return payType;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public int getNumber() {
        return number;
    }

    public int getUiType() {
        return uiType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public double getGoldFee() {
        return goldFee;
    }

    public String getNickName() {
        return nickName;
    }
}
