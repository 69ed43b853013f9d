/*
 * Plain data holder with string, int and float fields. Each getter returns what the matching
 * setter last stored, or the Java default (null, 0 or 0.0f) if nothing was set.
 */
package com.bridenix.mangovote.networkservice.model;

public class ChuangBean {

	private String mId;
	private String phone;
	private String gbId;
	private String name;
	private String time;
	private int state;
	private int type;
	/**
	 * residueBean and number are ints with no range checks, so a negative value is stored as
	 * given.
	 */
	private int residueBean;
	private int number;
	private String createDate;
	/**
	 * money and balance are floats, so values with many decimal places are rounded to float
	 * precision when stored.
	 */
	private float money;
	private float balance;
	private String nickName;
	private String registName;
	/**
	 * Held as a string, unlike money and balance, so callers must parse it before doing
	 * arithmetic.
	 */
	private String cutMoney;


	public String getCutMoney() {
		return cutMoney;
	}

	public void setCutMoney(String cutMoney) {
		this.cutMoney = cutMoney;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getRegistName() {
		return registName;
	}

	public void setRegistName(String registName) {
		this.registName = registName;
	}

	/**
	 * The setter and getter keep the field's lower-case m in their names, as setmId and getmId.
	 */
	public void setmId(String mId) {
		this.mId = mId;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setGbId(String gbId) {
		this.gbId = gbId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setResidueBean(int residueBean) {
		this.residueBean = residueBean;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setMoney(float money) {
		this.money = money;
	}
	public void setBalance(float balance) {
		this.balance = balance;
	}
	public String getmId() {
		return mId;
	}
	public String getPhone() {
		return phone;
	}
	public String getGbId() {
		return gbId;
	}
	public String getName() {
		return name;
	}
	public String getTime() {
		return time;
	}
	public int getState() {
		return state;
	}
	public int getType() {
		return type;
	}
	public int getResidueBean() {
		return residueBean;
	}
	public int getNumber() {
		return number;
	}
	public String getCreateDate() {
		return createDate;
	}
	public float getMoney() {
		return money;
	}
	public float getBalance() {
		return balance;
	}

	
	
}
