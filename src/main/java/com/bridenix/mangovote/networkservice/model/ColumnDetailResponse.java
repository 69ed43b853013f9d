/*
 * Top-level reply for a column detail request: a status code and msg beside the paged
 * ColumnDetailData plus counters. All are held in fields with plain getters and setters and no
 * validation.
 */
package com.bridenix.mangovote.networkservice.model;

public class ColumnDetailResponse {
    private int status;
    private int registActivityCount;//活动数
    /**
     * data stays null when never set, so check it before chaining getData().getData().
     */
    private ColumnDetailData data;
    /**
     * The total vote count is text here, whereas registActivityCount and visitorLogsCount are
     * ints, so it must be parsed before arithmetic.
     */
    private String voteCount;//投票总数
    private int visitorLogsCount;
    private String msg;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRegistActivityCount(int registActivityCount) {
        this.registActivityCount = registActivityCount;
    }

    public void setData(ColumnDetailData data) {
        this.data = data;
    }

    public void setVoteCount(String voteCount) {
        this.voteCount = voteCount;
    }

    public void setVisitorLogsCount(int visitorLogsCount) {
        this.visitorLogsCount = visitorLogsCount;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public int getRegistActivityCount() {
        return registActivityCount;
    }

    public ColumnDetailData getData() {
        return data;
    }

    public String getVoteCount() {
        return voteCount;
    }

    public int getVisitorLogsCount() {
        return visitorLogsCount;
    }

    public String getMsg() {
        return msg;
    }
}
