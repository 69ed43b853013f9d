/*
 * Status, message and a MyVoteData payload; status is a primitive int, so it reads 0 rather than
 * null when it was never assigned.
 */
package com.bridenix.mangovote.networkservice.model;

public class MyVoteResponse {
    private int status;
    private String msg;
    private MyVoteData data;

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

    public MyVoteData getData() {
        return data;
    }

    public void setData(MyVoteData data) {
        this.data = data;
    }
}
