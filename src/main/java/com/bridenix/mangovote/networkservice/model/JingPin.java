/*
 * Plain holder for one dictionary-style entry: id, code, type, name and value strings, an integer
 * state, a creation date string and a remark. It has no logic. Callers fill it through setters and
 * read it through getters, and unset strings read as null.
 */
package com.bridenix.mangovote.networkservice.model;

public class JingPin {

    private String dicId;
    private String dicCode;
    private String dicType;
    private String dicName;
    private String dicValue;
    /**
     * A primitive int, so an entry whose state was never set cannot be told apart from one set to
     * 0.
     */
    private int state;
    private String createDate;
    private String remark;

    public void setDicId(String dicId) {
        this.dicId = dicId;
    }

    public void setDicCode(String dicCode) {
        this.dicCode = dicCode;
    }

    public void setDicType(String dicType) {
        this.dicType = dicType;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    public void setDicValue(String dicValue) {
        this.dicValue = dicValue;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDicId() {
        return dicId;
    }

    public String getDicCode() {
        return dicCode;
    }

    public String getDicType() {
        return dicType;
    }

    public String getDicName() {
        return dicName;
    }

    public String getDicValue() {
        return dicValue;
    }

    public int getState() {
        return state;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getRemark() {
        return remark;
    }
}
