/*
 * Stores one report record that combines registration fields (member number, count, fee), order
 * fields (id and state), vote figures and column details. It only stores and returns values
 * through getters and setters; no method reads another field or checks a value. Unlike RankingBean
 * it is not Parcelable.
 */
package com.bridenix.mangovote.networkservice.model;

public class Report {

  /**
   * imgUrl :
   * mId : 2
   * memeberNO : 1
   * registCount : 12
   * aId : 4
   * registFee : 0.0
   * nickName : 4
   * name : 2
   * raId : 3
   */

  private String imgUrl;
  private String mId;
  /**
   * The spelling here is memeberNO, and getMemeberNO and setMemeberNO follow it, while RankingBean
   * uses memberNO, so code handling both classes must use each class's own name.
   */
  private String memeberNO;
  private String phone ;
  private String registCount;
  private String aId;
  /**
   * registFee is a float, so a fee such as 0.1 has no exact binary form and is held only
   * approximately; format it before showing it.
   */
  private float registFee;
  private String nickName;
  private String name;
  private String raId;
  private String createDate;
  /**
   * orderState, sex, enrolment and voteNumber are primitives and read 0 when never set, which
   * cannot be told apart from an explicit 0.
   */
  private int orderState;
  private String orderId;
  /**
   * voteCount is text while voteNumber is an int. They are separate fields, and no method keeps
   * them in step.
   */
  private String voteCount;
  private String clumnName;
  /**
   * clId and columnId are independent fields with separate accessors; setting one leaves the other
   * unchanged.
   */
  private String clId;
  private int sex;
  private int enrolment;
  private int voteNumber;
  private String columnId;

  public String getColumnId() {
    return columnId;
  }

  public void setColumnId(String columnId) {
    this.columnId = columnId;
  }

  public void setEnrolment(int enrolment) {
    this.enrolment = enrolment;
  }

  public void setVoteNumber(int voteNumber) {
    this.voteNumber = voteNumber;
  }

  public int getEnrolment() {
    return enrolment;
  }

  public int getVoteNumber() {
    return voteNumber;
  }

  public String getClumnName() {
    return clumnName;
  }

  public void setClumnName(String clumnName) {
    this.clumnName = clumnName;
  }

  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public void setOrderState(int orderState) {
    this.orderState = orderState;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setSex(int sex) {
    this.sex = sex;
  }

  public void setClId(String clId) {
    this.clId = clId;
  }

  public void setVoteCount(String voteCount) {
    this.voteCount = voteCount;
  }

  public void setMemeberNO(String memeberNO) {
    this.memeberNO = memeberNO;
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

  public void setRegistFee(float registFee) {
    this.registFee = registFee;
  }

  public void setaId(String aId) {
    this.aId = aId;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setRaId(String raId) {
    this.raId = raId;
  }

  public void setCreateDate(String createDate) {
    this.createDate = createDate;
  }

  public int getOrderState() {
    return orderState;
  }

  public String getPhone() {
    return phone;
  }

  public int getSex() {
    return sex;
  }

  public String getClId() {
    return clId;
  }

  public String getVoteCount() {
    return voteCount ;
  }

  public String getMemeberNO() {
    return memeberNO;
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

  public float getRegistFee() {
    return registFee;
  }

  public String getaId() {
    return aId;
  }

  public String getNickName() {
    return nickName;
  }

  public String getName() {
    return name;
  }

  public String getRaId() {
    return raId;
  }

  public String getCreateDate() {
    return createDate;
  }
}
