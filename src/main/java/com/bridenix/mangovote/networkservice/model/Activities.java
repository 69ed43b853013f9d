/*
 * Holds one activity record as a flat set of fields that Android can pass between components
 * through a Parcel. A Parcel carries no field names, so the Parcel constructor and writeToParcel
 * must handle the same fields in the same order with matching types. CREATOR rebuilds an instance
 * through that constructor. The getters and setters return and store values exactly as given, with
 * no checks.
 */
package com.bridenix.mangovote.networkservice.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The only declared constructor takes a Parcel and is protected, so code outside the package and
 * its subclasses cannot call new Activities() directly.
 */
public class Activities  implements Parcelable {

	private String aId;
	private String name;
	private String type;
	private String enrolment;
	/**
	 * Counts and flags such as this one are ints, while voteCount and registCount further down are
	 * strings. Each kind needs its own matching read and write call.
	 */
	private int voteNumber;
	private String mId;
	private String memberPhone;
	private String memberName;
	private String columnId;
	private String createDate;
	private int state;
	private int audioState;
	private int shareNumber;
	private String province;
	private String city;
	private String startDate;
	private String endDate;
	private String introduce;
	/**
	 * Money amounts are doubles, except totalMoney, which is a float and uses readFloat and
	 * writeFloat. Swapping either call shifts every later field in the Parcel.
	 */
	private double shareEachMoney;
	private int isHot;
	private float totalMoney;
	private String provinceCode;
	private String cityCode;
	/**
	 * May be null. writeTypedList and createTypedArrayList carry a null list through the Parcel as
	 * null, not as an empty list.
	 */
	private List<Imgs> imgs;
	private String imgUrl;
	private String registCount;
	private String introduceLink;
	private String columnName;
	private String voteCount;
	private String activityRemark;
	private int orderState;
	private String orderId;
	private double payPrice;
	private double releaseFee;
	private int grantType;
	private double enrollFee;
	private String rejectContent;

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. A new field must go at the
	 * same position in both methods, or every value after it comes from the wrong slot. For
	 * example, inserting a string before voteNumber in only one method makes voteNumber read from
	 * string data.
	 */
	protected Activities(Parcel in) {
		aId = in.readString();
		name = in.readString();
		type = in.readString();
		enrolment = in.readString();
		voteNumber = in.readInt();
		mId = in.readString();
		memberPhone = in.readString();
		memberName = in.readString();
		columnId = in.readString();
		createDate = in.readString();
		state = in.readInt();
		audioState = in.readInt();
		shareNumber = in.readInt();
		province = in.readString();
		city = in.readString();
		startDate = in.readString();
		endDate = in.readString();
		introduce = in.readString();
		shareEachMoney = in.readDouble();
		isHot = in.readInt();
		totalMoney = in.readFloat();
		provinceCode = in.readString();
		cityCode = in.readString();
		// Each element is rebuilt with Imgs.CREATOR, matching the writeTypedList call in
		// writeToParcel.
		imgs = in.createTypedArrayList(Imgs.CREATOR);
		imgUrl = in.readString();
		registCount = in.readString();
		introduceLink = in.readString();
		columnName = in.readString();
		voteCount = in.readString();
		activityRemark = in.readString();
		orderState = in.readInt();
		orderId = in.readString();
		payPrice = in.readDouble();
		releaseFee = in.readDouble();
		grantType = in.readInt();
		enrollFee = in.readDouble();
		rejectContent = in.readString();
	}

	public void setaId(String aId) {
		this.aId = aId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setEnrolment(String enrolment) {
		this.enrolment = enrolment;
	}
	public void setVoteNumber(int voteNumber) {
		this.voteNumber = voteNumber;
	}
	public void setmId(String mId) {
		this.mId = mId;
	}
	public void setMemberPhone(String memberPhone) {
		this.memberPhone = memberPhone;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setAudioState(int audioState) {
		this.audioState = audioState;
	}
	public void setShareNumber(int shareNumber) {
		this.shareNumber = shareNumber;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public void setShareEachMoney(double shareEachMoney) {
		this.shareEachMoney = shareEachMoney;
	}
	public void setIsHot(int isHot) {
		this.isHot = isHot;
	}
	public void setTotalMoney(float totalMoney) {
		this.totalMoney = totalMoney;
	}
	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	/**
	 * Stores the given list itself, so later changes to that list show through getImgs.
	 */
	public void setImgs(List<Imgs> imgs) {
		this.imgs = imgs;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setRegistCount(String registCount) {
		this.registCount = registCount;
	}
	public void setIntroduceLink(String introduceLink) {
		this.introduceLink = introduceLink;
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	public void setVoteCount(String voteCount) {
		this.voteCount = voteCount;
	}
	public void setActivityRemark(String activityRemark) {
		this.activityRemark = activityRemark;
	}
	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setPayPrice(double payPrice) {
		this.payPrice = payPrice;
	}
	public void setReleaseFee(double releaseFee) {
		this.releaseFee = releaseFee;
	}
	public void setGrantType(int grantType) {
		this.grantType = grantType;
	}
	public void setEnrollFee(double enrollFee) {
		this.enrollFee = enrollFee;
	}
	public void setRejectContent(String rejectContent) {
		this.rejectContent = rejectContent;
	}
	public String getaId() {
		return aId;
	}
	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public String getEnrolment() {
		return enrolment;
	}
	public int getVoteNumber() {
		return voteNumber;
	}
	public String getmId() {
		return mId;
	}
	public String getMemberPhone() {
		return memberPhone;
	}
	public String getMemberName() {
		return memberName;
	}
	public String getColumnId() {
		return columnId;
	}
	public String getCreateDate() {
		return createDate;
	}
	public int getState() {
		return state;
	}
	public int getAudioState() {
		return audioState;
	}
	public int getShareNumber() {
		return shareNumber;
	}
	public String getProvince() {
		return province;
	}
	public String getCity() {
		return city;
	}
	public String getStartDate() {
		return startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getIntroduce() {
		return introduce;
	}
	public double getShareEachMoney() {
		return shareEachMoney;
	}
	public int getIsHot() {
		return isHot;
	}
	public float getTotalMoney() {
		return totalMoney;
	}
	public String getProvinceCode() {
		return provinceCode;
	}
	public String getCityCode() {
		return cityCode;
	}
	public List<Imgs> getImgs() {
		return imgs;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getRegistCount() {
		return registCount;
	}
	public String getIntroduceLink() {
		return introduceLink;
	}
	public String getColumnName() {
		return columnName;
	}
	public String getVoteCount() {
		return voteCount;
	}
	public String getActivityRemark() {
		return activityRemark;
	}
	public int getOrderState() {
		return orderState;
	}
	public String getOrderId() {
		return orderId;
	}
	public double getPayPrice() {
		return payPrice;
	}
	public double getReleaseFee() {
		return releaseFee;
	}
	public int getGrantType() {
		return grantType;
	}
	public double getEnrollFee() {
		return enrollFee;
	}
	public String getRejectContent() {
		return rejectContent;
	}

	/**
	 * Parcel and Intent readers use this to rebuild instances. createFromParcel can reach the
	 * protected constructor because CREATOR is declared inside the class.
	 */
	public static final Creator<Activities> CREATOR = new Creator<Activities>() {
		@Override
		public Activities createFromParcel(Parcel in) {
			return new Activities(in);
		}

		@Override
		public Activities[] newArray(int size) {
			// Returns an array of nulls of the requested size for the caller to fill.
			return new Activities[size];
		}
	};

	@Override
	public int describeContents() {
		// Returns zero because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the contract with the Parcel constructor: strings, ints, doubles, the
		// float and the list appear there in the same sequence. flags is not used.
		dest.writeString(aId);
		dest.writeString(name);
		dest.writeString(type);
		dest.writeString(enrolment);
		dest.writeInt(voteNumber);
		dest.writeString(mId);
		dest.writeString(memberPhone);
		dest.writeString(memberName);
		dest.writeString(columnId);
		dest.writeString(createDate);
		dest.writeInt(state);
		dest.writeInt(audioState);
		dest.writeInt(shareNumber);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(startDate);
		dest.writeString(endDate);
		dest.writeString(introduce);
		dest.writeDouble(shareEachMoney);
		dest.writeInt(isHot);
		dest.writeFloat(totalMoney);
		dest.writeString(provinceCode);
		dest.writeString(cityCode);
		// Writes the list size and then each element. A null list is written as a marker that the
		// reader turns back into null.
		dest.writeTypedList(imgs);
		dest.writeString(imgUrl);
		dest.writeString(registCount);
		dest.writeString(introduceLink);
		dest.writeString(columnName);
		dest.writeString(voteCount);
		dest.writeString(activityRemark);
		dest.writeInt(orderState);
		dest.writeString(orderId);
		dest.writeDouble(payPrice);
		dest.writeDouble(releaseFee);
		dest.writeInt(grantType);
		dest.writeDouble(enrollFee);
		dest.writeString(rejectContent);
	}
}
