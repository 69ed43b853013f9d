/*
 * Holds one image record with aiId, aId, sortNO and type, exposed through plain accessors. sortNO
 * and type default to 0 and the two ids to null.
 */
package com.bridenix.mangovote.networkservice.model;

public class ColumnVoteDetailImgs {

    private String aiId;
    private String aId;
    private int sortNO;
    private int type;

    public void setAiId(String aiId) {
        this.aiId = aiId;
    }

    public String getAiId() {
        return aiId;
    }

    public void setAId(String aId) {
        this.aId = aId;
    }

    public String getAId() {
        return aId;
    }

    /**
     * sortNO is only stored here; nothing in this class sorts by it.
     */
    public void setSortNO(int sortNO) {
        this.sortNO = sortNO;
    }

    public int getSortNO() {
        return sortNO;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
