/*
 * Holds one record that pairs an attention side (id, name, phone) with a member side (name, phone,
 * mId, profile photo), plus maId and a creation date. All of these are plain Strings with no
 * checks.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * No constructor is declared, so the default one leaves every field null until its setter is
 * called.
 */
public class ZSLFollow {

    private String attentionId;
    private String attentionName;
    private String attentionPhone;
    private String createDate;
    private String maId;
    private String memberName;
    private String memberPhone;
    /**
     * The mId accessors are named setmId and getmId with a lowercase m, the same spelling used in
     * ZSLAllCollectSubData.
     */
    private String mId;
    private String profilePhoto;

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setAttentionName(String attentionName) {
        this.attentionName = attentionName;
    }

    public void setMaId(String maId) {
        this.maId = maId;
    }

    public void setAttentionPhone(String attentionPhone) {
        this.attentionPhone = attentionPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    /**
     * profilePhoto is stored exactly as given, and nothing here checks whether it is a link or a
     * path.
     */
    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setAttentionId(String attentionId) {
        this.attentionId = attentionId;
    }

    public String getmId() {

        return mId;
    }

    public String getAttentionName() {
        return attentionName;
    }

    public String getMaId() {
        return maId;
    }

    public String getAttentionPhone() {
        return attentionPhone;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getAttentionId() {
        return attentionId;
    }
}
