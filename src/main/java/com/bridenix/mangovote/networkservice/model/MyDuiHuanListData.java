/*
 * Plain holder for one list row: activity and column names, an entrant's nickname and photo, an
 * image URL, a vote count string, and integer enrolment, type, ticket and uiType. It has no Parcel
 * support and no logic beyond its accessors. aId has two accessor pairs, getaId/setaId and
 * getAId/setAId. Both pairs read and write the same field, so either spelling sees the other's
 * value.
 */
package com.bridenix.mangovote.networkservice.model;

public class MyDuiHuanListData {

    private String aId;
    private String nickName;
    private String profilePhoto;
    private int enrolment;
    private String columnName;
    /**
     * Kept as a String rather than a number, so a caller must parse it before doing any
     * arithmetic.
     */
    private String voteCount;
    private String imgUrl;
    private String activityName;
    /**
     * An int that defaults to 0 when unset, like enrolment, type and ticket, so 0 cannot be told
     * apart from a missing value.
     */
    private int uiType;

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

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public String getaId() {
        return aId;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    private int type;
    private int ticket;
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAId(String aId){
        this.aId=aId;
    }
    public String getAId(){
        return aId;
    }
    public void setName(String name){
        this.name=name;
    }
    public String getName(){
        return name;
    }
    public void setEnrolment(int enrolment){
        this.enrolment=enrolment;
    }
    public int getEnrolment(){
        return enrolment;
    }
    public void setColumnName(String columnName){
        this.columnName=columnName;
    }
    public String getColumnName(){
        return columnName;
    }
    public void setImgUrl(String imgUrl){
        this.imgUrl=imgUrl;
    }
    public String getImgUrl(){
        return imgUrl;
    }
    public void setVoteCount(String voteCount){
        this.voteCount=voteCount;
    }
    public String getVoteCount(){
        return voteCount;
    }

    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }
}
