/*
 * Holds one ranking entry (identifiers, counts, rank, vote total and a free-vote flag) and lets it
 * move between Android components as a Parcelable. Setters fill it field by field. writeToParcel
 * flattens every field into a Parcel, and the protected Parcel constructor, reached through
 * CREATOR, reads them back. Those two methods share one fixed field order, so a field that is
 * added or moved must change in both at the same position.
 */
package com.bridenix.mangovote.networkservice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RankingBean implements Parcelable {

  /**
   * sumNumber : 0
   * registCount : 12
   * isFreeVote : 1
   * aId : 20
   * profilePhoto :
   * raId : 4
   * clId : 12
   * ranking : 12
   * votes : 1000
   */

  private String mId;//报名id
  private String sumNumber;//绑定的选手编号
  private String phone;// 绑定的手机号
  private String registCount;// 报名数量
  private String memberNO; // 选手编号
  private String nickName;// 报名的昵称
  private String aId;// 地区id
  private String profilePhoto;//头像地址
  private String raId;//活动id
  private String clId; //栏目id
  private String createDate;// 创建时间
  /**
   * ranking and votes are kept as text, so they must be parsed before any numeric ordering:
   * compared as strings, "1000" sorts before "12".
   */
  private String ranking;// 排名
  private String votes;// 票数
  /**
   * isFreeVote is a primitive int, so an entry that never had it set reads 0, the same as the
   * explicit "no" value.
   */
  private int isFreeVote;// 是否有免费票 0：否  1:是

  public String getMemberNO() {
    return memberNO;
  }

  public void setMemberNO(String memberNO) {
    this.memberNO = memberNO;
  }

  public String getmId() {
    return mId;
  }

  public void setmId(String mId) {
    this.mId = mId;
  }

  public String getSumNumber() {
    return sumNumber;
  }

  public void setSumNumber(String sumNumber) {
    this.sumNumber = sumNumber;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getRegistCount() {
    return registCount;
  }

  public void setRegistCount(String registCount) {
    this.registCount = registCount;
  }

  public String getNickName() {
    return nickName;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public String getaId() {
    return aId;
  }

  public void setaId(String aId) {
    this.aId = aId;
  }

  public String getProfilePhoto() {
    return profilePhoto;
  }

  public void setProfilePhoto(String profilePhoto) {
    this.profilePhoto = profilePhoto;
  }

  public String getRaId() {
    return raId;
  }

  public void setRaId(String raId) {
    this.raId = raId;
  }

  public String getClId() {
    return clId;
  }

  public void setClId(String clId) {
    this.clId = clId;
  }

  public String getCreateDate() {
    return createDate;
  }

  public void setCreateDate(String createDate) {
    this.createDate = createDate;
  }

  public String getRanking() {
    return ranking;
  }

  public void setRanking(String ranking) {
    this.ranking = ranking;
  }

  public String getVotes() {
    return votes;
  }

  public void setVotes(String votes) {
    this.votes = votes;
  }

  public int getIsFreeVote() {
    return isFreeVote;
  }

  public void setIsFreeVote(int isFreeVote) {
    this.isFreeVote = isFreeVote;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes thirteen strings and then one int. memberNO goes after ranking rather than in
   * declaration order, and the Parcel constructor reads it at that same slot. writeString accepts
   * null, so unset fields come back as null.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mId);
    dest.writeString(this.sumNumber);
    dest.writeString(this.phone);
    dest.writeString(this.registCount);
    dest.writeString(this.nickName);
    dest.writeString(this.aId);
    dest.writeString(this.profilePhoto);
    dest.writeString(this.raId);
    dest.writeString(this.clId);
    dest.writeString(this.createDate);
    dest.writeString(this.ranking);
    dest.writeString(this.memberNO);
    dest.writeString(this.votes);
    dest.writeInt(this.isFreeVote);
  }

  /**
   * Leaves every String null and isFreeVote 0, for code that builds the object through setters.
   */
  public RankingBean() {
  }

  /**
   * Reads in exactly the order writeToParcel wrote. A Parcel carries no field names, so a shifted
   * read would put, say, the phone value into registCount.
   */
  protected RankingBean(Parcel in) {
    this.mId = in.readString();
    this.sumNumber = in.readString();
    this.phone = in.readString();
    this.registCount = in.readString();
    this.nickName = in.readString();
    this.aId = in.readString();
    this.profilePhoto = in.readString();
    this.raId = in.readString();
    this.clId = in.readString();
    this.createDate = in.readString();
    this.ranking = in.readString();
    this.memberNO = in.readString();
    this.votes = in.readString();
    this.isFreeVote = in.readInt();
  }

  /**
   * Android looks up this static field by name to rebuild the object, and newArray lets the
   * framework allocate typed arrays for parcelled lists.
   */
  public static final Parcelable.Creator<RankingBean> CREATOR =
      new Parcelable.Creator<RankingBean>() {
        @Override public RankingBean createFromParcel(Parcel source) {
          return new RankingBean(source);
        }

        @Override public RankingBean[] newArray(int size) {
          return new RankingBean[size];
        }
      };
}
