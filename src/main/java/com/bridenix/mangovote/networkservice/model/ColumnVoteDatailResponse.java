/*
 * Plain holder for a reply with a status, a message and one ColumnVoteDetailData, read and written
 * through getters and setters.
 */
package com.bridenix.mangovote.networkservice.model;

public class ColumnVoteDatailResponse {
    private int status;
    private String msg;
    private ColumnVoteDetailData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ColumnVoteDetailData getData() {
        return data;
    }

    public void setData(ColumnVoteDetailData data) {
        this.data = data;
    }
}
