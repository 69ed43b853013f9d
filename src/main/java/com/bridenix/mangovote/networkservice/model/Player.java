/*
 * Plain holder for one entrant's record. It holds ids for the activity, column, member and order
 * plus a string raId; the entrant's name, phone and photo; an integer registration fee, order
 * state, vote count and voter number; and a member number string. It has no logic. Two fields have
 * duplicate accessor spellings: getmId/setmId and getMId/setMId share mId, and getaId/setaId and
 * getAId/setAId share aId.
 */
package com.bridenix.mangovote.networkservice.model;

public class Player {

    private String aId;
    private String clId;
    private String mId;
    private String orderId;
    private int orderState;
    private String phone;
    private String playerName;
    private String profilePhoto;
    private String raId;
    /**
     * registFee, orderState, voteMemberNO and votes are ints, so any of them that is unset reads
     * as 0.
     */
    private int registFee;
    private int voteMemberNO;
    private int votes;
    /**
     * memeberNO is a String and a separate field from the int voteMemberNO. Setting one does not
     * touch the other.
     */
    private String memeberNO;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getaId() {
        return aId;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public void setRaId(String raId) {
        this.raId = raId;
    }

    public String getRaId() {
        return raId;
    }

    public void setMemeberNO(String memeberNO) {
        this.memeberNO = memeberNO;
    }

    public String getMemeberNO() {
        return memeberNO;
    }


    public void setMId(String mId) {
        this.mId = mId;
    }

    public String getMId() {
        return mId;
    }

    public void setClId(String clId) {
        this.clId = clId;
    }

    public String getClId() {
        return clId;
    }

    public void setAId(String aId) {
        this.aId = aId;
    }

    public String getAId() {
        return aId;
    }

    public void setRegistFee(int registFee) {
        this.registFee = registFee;
    }

    public int getRegistFee() {
        return registFee;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public int getVotes() {
        return votes;
    }

    public void setVoteMemberNO(int voteMemberNO) {
        this.voteMemberNO = voteMemberNO;
    }

    public int getVoteMemberNO() {
        return voteMemberNO;
    }
}
