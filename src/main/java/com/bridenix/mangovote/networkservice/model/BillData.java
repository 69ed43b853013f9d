/*
 * Holds one bill entry with two separate sets of fields; nothing here ties the sets together, and
 * any field not set keeps the Java default of 0, 0.0 or null.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 一条账单。资金账单用 type/money/balance/time，金豆账单用 state/number/residueBean/createDate。
 */
public class BillData {
    private int type;//0、3 收入，1 支出
    /**
     * Amount is a double while balance is a float, so the two values are held at different
     * precisions.
     */
    private double money;
    private float balance;//余额
    /**
     * Kept as text with no parsing here.
     */
    private String time;
    private int state;//0 收入，其它为支出
    private int number;//金豆数
    private int residueBean;//剩余金豆
    /**
     * Like time, createDate is an unparsed string.
     */
    private String createDate;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getResidueBean() {
        return residueBean;
    }

    public void setResidueBean(int residueBean) {
        this.residueBean = residueBean;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
