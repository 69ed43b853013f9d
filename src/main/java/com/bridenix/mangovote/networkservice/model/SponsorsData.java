/*
 * Holds one order record: order identifiers and seller, integer codes for type, origin and state,
 * recipient and contact text, a remark, and member details. Each field has a matching getter and
 * setter and nothing else, so no value is validated, converted or derived from another.
 */
package com.bridenix.mangovote.networkservice.model;

public class SponsorsData {


  /**
   * orderId :
   * orderNO :
   * sellerId :
   * mId :
   * orderType : 0
   * originType : 0
   * orderState : 0
   * consignee :
   * phone :
   * address :
   * state : 1
   * remark :
   * createDate :
   * originMId :
   * memberName :
   * sumNumber : 1
   * memberAddr :
   * memberPhone :
   */

  private String orderId;
  private String orderNO;
  private String sellerId;
  private String mId;
  /**
   * orderType, originType, orderState, state and sumNumber are primitive ints, so any that were
   * never set read 0, and a caller cannot tell a missing value from a real 0.
   */
  private int orderType;
  private int originType;
  private int orderState;
  /**
   * consignee, phone and address sit alongside memberName, memberAddr and memberPhone as separate
   * fields; no method copies one group into the other.
   */
  private String consignee;
  private String phone;
  private String address;
  private int state;
  private String remark;
  private String createDate;
  private String originMId;
  private String memberName;
  /**
   * sumNumber is an int here but a String in RankingBean, so moving the value between the two
   * needs a conversion such as Integer.parseInt, which throws NumberFormatException on empty or
   * non-numeric text.
   */
  private int sumNumber;
  private String memberAddr;
  private String memberPhone;

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public String getOrderId() {
    return orderId;
  }

  public void setOrderNO(String orderNO) {
    this.orderNO = orderNO;
  }

  public String getOrderNO() {
    return orderNO;
  }

  public void setSellerId(String sellerId) {
    this.sellerId = sellerId;
  }

  public String getSellerId() {
    return sellerId;
  }

  /**
   * The accessors are setMId and getMId with a capital M, unlike the getmId and setmId pair in
   * RankingBean, Report and VideoBean.
   */
  public void setMId(String mId) {
    this.mId = mId;
  }

  public String getMId() {
    return mId;
  }

  public void setOrderType(int orderType) {
    this.orderType = orderType;
  }

  public int getOrderType() {
    return orderType;
  }

  public void setOriginType(int originType) {
    this.originType = originType;
  }

  public int getOriginType() {
    return originType;
  }

  public void setOrderState(int orderState) {
    this.orderState = orderState;
  }

  public int getOrderState() {
    return orderState;
  }

  public void setConsignee(String consignee) {
    this.consignee = consignee;
  }

  public String getConsignee() {
    return consignee;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getPhone() {
    return phone;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getAddress() {
    return address;
  }

  public void setState(int state) {
    this.state = state;
  }

  public int getState() {
    return state;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public String getRemark() {
    return remark;
  }

  public void setCreateDate(String createDate) {
    this.createDate = createDate;
  }

  public String getCreateDate() {
    return createDate;
  }

  public void setOriginMId(String originMId) {
    this.originMId = originMId;
  }

  public String getOriginMId() {
    return originMId;
  }

  public void setMemberName(String memberName) {
    this.memberName = memberName;
  }

  public String getMemberName() {
    return memberName;
  }

  public void setSumNumber(int sumNumber) {
    this.sumNumber = sumNumber;
  }

  public int getSumNumber() {
    return sumNumber;
  }

  public void setMemberAddr(String memberAddr) {
    this.memberAddr = memberAddr;
  }

  public String getMemberAddr() {
    return memberAddr;
  }

  public void setMemberPhone(String memberPhone) {
    this.memberPhone = memberPhone;
  }

  public String getMemberPhone() {
    return memberPhone;
  }
}
