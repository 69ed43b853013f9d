/*
 * Describes one cash application: bank, card, applicant, amount, dates and state, all held as
 * Strings. Every field is public and also has a getter and setter, so callers can read or write it
 * either way with the same effect. toString renders most of the fields as text.
 */
package com.bridenix.mangovote.networkservice.model;

public class ZSLCashRegisterBean {
    /**
     * Because the fields are public, direct assignments bypass the setters. The setters add no
     * checks, so both paths store the same value.
     */
    public String openingBank;      //开户银行bank
    public String accountDate;      //到账事件
    public String phoneNumber;      //手机
    public String cashId;           //申请id
    public String state;            //状态
    /**
     * applyMoney is a String, so any arithmetic on the amount needs parsing by the caller, and
     * nothing here checks its format.
     */
    public String applyMoney;       //申请金额
    public String applyDate;        //申请日期
    public String cardNumber;       //卡号
    public String applyName;        //申请人
    /**
     * remark has no inline comment and is the only field that toString does not print.
     */
    public String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public String getApplyName() {
        return applyName;
    }

    public String getAccountDate() {
        return accountDate;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCashId() {
        return cashId;
    }

    public String getState() {
        return state;
    }

    public String getApplyMoney() {
        return applyMoney;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public void setAccountDate(String accountDate) {
        this.accountDate = accountDate;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCashId(String cashId) {
        this.cashId = cashId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setApplyMoney(String applyMoney) {
        this.applyMoney = applyMoney;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * toString prints nine of the ten fields, starting with openingBank and then applyName, in an
     * order that differs from the declarations. Each value is wrapped in single quotes, so a null
     * field appears as the text null inside them, for example cardNumber='null'.
     */
    @Override
    public String toString() {
        return "ZSLCashRegisterBean{" +
                "openingBank='" + openingBank + '\'' +
                ", applyName='" + applyName + '\'' +
                ", accountDate='" + accountDate + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", cashId='" + cashId + '\'' +
                ", state='" + state + '\'' +
                ", applyMoney='" + applyMoney + '\'' +
                ", applyDate='" + applyDate + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                '}';
    }
}
