/*
 * Flat row model whose every attribute, including grade and the isMin flag, is a String, so
 * callers compare these values as text rather than as numbers, and no accessor converts or checks
 * them.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 地区表的一行（省、市、区县、村镇或街道）。
 */
public class LocationAddressSelect {
    private String name;
    private String pId;//父ID
    private String grade;//等级
    private String isMin;//是否是最小级
    private String srId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The accessor names keep the field's lowercase second letter, getpId and setpId rather than
     * getPId and setPId.
     */
    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getIsMin() {
        return isMin;
    }

    public void setIsMin(String isMin) {
        this.isMin = isMin;
    }

    public String getSrId() {
        return srId;
    }

    public void setSrId(String srId) {
        this.srId = srId;
    }
}
