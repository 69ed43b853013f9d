/*
 * Holds one vote record: the voter's photo and nickname, a count, a creation time, gold and money
 * fees, and a payment type. It has only getters and setters and checks nothing.
 */
package com.bridenix.mangovote.networkservice.model;

public class Vote {

  /**
   * profilePhoto :
   * number : 1
   * goldFee : 1
   * nickName :
   */

  private String profilePhoto;
  private int number;
  private String createDate;
  private int goldFee;
  private String nickName;
  /**
   * The other int fields start at 0, but payType starts at -1, so getPayType returns -1 until
   * setPayType runs.
   */
  private int payType = -1; //-1  网络请求后后台没有给payType字段, 给个默认值
                            // 0：金币  1：微信 2：支付宝
  private int moneyFee;

  public int getMoneyFee() {
    return moneyFee;
  }

  public void setMoneyFee(int moneyFee) {
    this.moneyFee = moneyFee;
  }

  public void setPayType(int payType) {
    this.payType = payType;
  }

  public void setProfilePhoto(String profilePhoto) {
    this.profilePhoto = profilePhoto;
  }

  public void setNumber(int number) {
    this.number = number;
  }

  public void setCreateDate(String createDate) {
    this.createDate = createDate;
  }

  public void setGoldFee(int goldFee) {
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

  public String getCreateDate() {
    return createDate;
  }

  public int getGoldFee() {
    return goldFee;
  }

  public String getNickName() {
    return nickName;
  }
}
