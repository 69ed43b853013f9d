/*
 * Stores the fields of one activity record: a name, several ids, an enrollment fee, two links and
 * a UI type code, with no logic beyond keeping the values. The aId field is reachable through two
 * differently cased accessor pairs that share it.
 */
package com.bridenix.mangovote.networkservice.model;

public class GetActivityData {

    private String activityName;
    private String aId;
    private String raId;
    private String name;
    /**
     * enrollFee is a double and is not checked for sign or precision.
     */
    private double enrollFee;
    private String shareLink;
    private String registLink;
    private int uiType;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * getaId and setaId act on the same aId field as getAId and setAId further down, so a value
     * set through either spelling is seen by both getters.
     */
    public String getaId() {
        return aId;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public String getRaId() {
        return raId;
    }

    public void setRaId(String raId) {
        this.raId = raId;
    }

    public void setAId(String aId) {
        this.aId = aId;
    }

    public String getAId() {
        return aId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setEnrollFee(double enrollFee) {
        this.enrollFee = enrollFee;
    }

    public double getEnrollFee() {
        return enrollFee;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setRegistLink(String registLink) {
        this.registLink = registLink;
    }

    public String getRegistLink() {
        return registLink;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public int getUiType() {
        return uiType;
    }
}
