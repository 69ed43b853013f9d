/*
 * Holds one video entry (audit and video states, video and image addresses, member and column
 * details, counts, flags and activity fields) and carries it between Android components as a
 * Parcelable. Setters fill it. writeToParcel flattens every field into the Parcel, and the
 * protected Parcel constructor, reached through CREATOR, restores them. Fields are declared in
 * several places among the accessors. What ties the two parcel methods together is their shared
 * write and read order, not where a field sits in the source.
 */
package com.bridenix.mangovote.networkservice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoBean implements Parcelable {
  private String auditState;
  private String videoState;
  private String mId;
  private String videoAddr;
  private String svId;
  private String memberPhone;
  private String columnName;
  private String columnId;
  private String rebutReason;
  private String memberName;
  private String playUrl;
  private String imgAddr;
  private String createDate;
  private String videoName;
  /**
   * number, isCollect, isFollow, type, votes and activityState are primitive ints and read 0 when
   * never set. The parcel carries them with writeInt and readInt rather than writeString.
   */
  private int number;
  private String remark;//描述
  private int isCollect;//是否保存
  private int isFollow; //是否投票
  private int type;
  private String activityName;//活动名称
  private String profilePhoto;//个人照片
  private int votes;//投票数


  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getNickName() {
    return nickName;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  /**
   * These fields are declared after the methods that use them, which Java allows for instance
   * fields. Moving the declarations changes nothing; moving their writeString calls would.
   */
  private String phone;
  private String nickName;

  public int getActivityState() {
    return activityState;
  }

  public void setActivityState(int activityState) {
    this.activityState = activityState;
  }

  private int activityState;

  public String getActivityId() {
    return activityId;
  }

  public void setActivityId(String activityId) {
    this.activityId = activityId;
  }

  private String activityId;

  public String getMemeberNO() {
    return memeberNO;
  }

  public void setMemeberNO(String memeberNO) {
    this.memeberNO = memeberNO;
  }

  /**
   * The spelling here is memeberNO, as in Report rather than RankingBean's memberNO, and the
   * accessor names use the same spelling.
   */
  private String memeberNO;
  private String raId;//活动id


  public String getRaId() {
    return raId;
  }

  public void setRaId(String raId) {
    this.raId = raId;
  }

  public int getVotes() {
    return votes;
  }

  public void setVotes(int votes) {
    this.votes = votes;
  }

  public String getProfilePhoto() {
    return profilePhoto;
  }

  public void setProfilePhoto(String profilePhoto) {
    this.profilePhoto = profilePhoto;
  }






  public String getActivityName() {
    return activityName;
  }

  public void setActivityName(String activityName) {
    this.activityName = activityName;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setIsCollect(int isCollect) {
    this.isCollect = isCollect;
  }

  public void setIsFollow(int isFollow) {
    this.isFollow = isFollow;
  }

  public int getIsCollect() {
    return isCollect;
  }

  public int getIsFollow() {
    return isFollow;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setPlayUrl(String playUrl) {
    this.playUrl = playUrl;
  }

  public String getPlayUrl() {
    return playUrl;
  }



  public int getNumber() {
    return number;
  }

  public void setNumber(int number) {
    this.number = number;
  }



  public String getImgAddr() {
    return imgAddr;
  }

  public void setImgAddr(String imgAddr) {
    this.imgAddr = imgAddr;
  }



  public void setAuditState(String auditState) {
    this.auditState = auditState;
  }

  public void setVideoState(String videoState) {
    this.videoState = videoState;
  }

  public void setmId(String mId) {
    this.mId = mId;
  }

  public void setVideoAddr(String videoAddr) {
    this.videoAddr = videoAddr;
  }

  public void setSvId(String svId) {
    this.svId = svId;
  }

  public void setMemberPhone(String memberPhone) {
    this.memberPhone = memberPhone;
  }

  public void setColumnName(String columnName) {
    this.columnName = columnName;
  }

  public void setColumnId(String columnId) {
    this.columnId = columnId;
  }

  public void setRebutReason(String rebutReason) {
    this.rebutReason = rebutReason;
  }

  public void setMemberName(String memberName) {
    this.memberName = memberName;
  }

  public void setCreateDate(String createDate) {
    this.createDate = createDate;
  }

  public void setVideoName(String videoName) {
    this.videoName = videoName;
  }

  public String getAuditState() {
    return auditState;
  }

  public String getVideoState() {
    return videoState;
  }

  public String getmId() {
    return mId;
  }

  public String getVideoAddr() {
    return videoAddr;
  }

  public String getSvId() {
    return svId;
  }

  public String getMemberPhone() {
    return memberPhone;
  }

  public String getColumnName() {
    return columnName;
  }

  public String getColumnId() {
    return columnId;
  }

  public String getRebutReason() {
    return rebutReason;
  }

  public String getMemberName() {
    return memberName;
  }

  public String getCreateDate() {
    return createDate;
  }

  public String getVideoName() {
    return videoName;
  }

  /**
   * Leaves every String null and every int 0, for code that fills the object through setters.
   */
  public VideoBean() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes 28 values. The first 22 follow the opening field block; raId, activityId, memeberNO,
   * activityState, phone and nickName come last. Each writeString or writeInt must be matched by a
   * readString or readInt at the same position in the Parcel constructor. writeString accepts
   * null, so unset text fields come back as null.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.auditState);
    dest.writeString(this.videoState);
    dest.writeString(this.mId);
    dest.writeString(this.videoAddr);
    dest.writeString(this.svId);
    dest.writeString(this.memberPhone);
    dest.writeString(this.columnName);
    dest.writeString(this.columnId);
    dest.writeString(this.rebutReason);
    dest.writeString(this.memberName);
    dest.writeString(this.playUrl);
    dest.writeString(this.imgAddr);
    dest.writeString(this.createDate);
    dest.writeString(this.videoName);
    dest.writeInt(this.number);
    dest.writeString(this.remark);
    dest.writeInt(this.isCollect);
    dest.writeInt(this.isFollow);
    dest.writeInt(this.type);
    dest.writeString(this.activityName);
    dest.writeString(this.profilePhoto);
    // votes is an int here but a String in RankingBean, so copying it between the two needs a
    // conversion.
    dest.writeInt(this.votes);
    dest.writeString(this.raId);
    dest.writeString(this.activityId);
    dest.writeString(this.memeberNO);
    dest.writeInt(this.activityState);
    dest.writeString(this.phone);
    dest.writeString(this.nickName);
  }

  /**
   * Reads in exactly the write order. A Parcel holds no field names, so if, for example, number
   * were read before videoName, every later value would land in the wrong field.
   */
  protected VideoBean(Parcel in) {
    this.auditState = in.readString();
    this.videoState = in.readString();
    this.mId = in.readString();
    this.videoAddr = in.readString();
    this.svId = in.readString();
    this.memberPhone = in.readString();
    this.columnName = in.readString();
    this.columnId = in.readString();
    this.rebutReason = in.readString();
    this.memberName = in.readString();
    this.playUrl = in.readString();
    this.imgAddr = in.readString();
    this.createDate = in.readString();
    this.videoName = in.readString();
    this.number = in.readInt();
    this.remark = in.readString();
    this.isCollect = in.readInt();
    this.isFollow = in.readInt();
    this.type = in.readInt();
    this.activityName = in.readString();
    this.profilePhoto = in.readString();
    this.votes = in.readInt();
    this.raId = in.readString();
    this.activityId = in.readString();
    this.memeberNO = in.readString();
    this.activityState = in.readInt();
    this.phone = in.readString();
    this.nickName = in.readString();
  }

  /**
   * Android finds this static field by name when unparcelling. createFromParcel delegates to the
   * Parcel constructor, and newArray allocates typed arrays for parcelled lists.
   */
  public static final Parcelable.Creator<VideoBean> CREATOR =
      new Parcelable.Creator<VideoBean>() {
        @Override public VideoBean createFromParcel(Parcel source) {
          return new VideoBean(source);
        }

        @Override public VideoBean[] newArray(int size) {
          return new VideoBean[size];
        }
      };
}
