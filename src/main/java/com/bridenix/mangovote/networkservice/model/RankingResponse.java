/*
 * Reply envelope carrying a RankingData payload with a status code and a message; the class adds
 * no behaviour beyond storing and returning these three values.
 */
package com.bridenix.mangovote.networkservice.model;

public class RankingResponse {
    private int status;
    private String msg;
    private RankingData data;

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

    public RankingData getData() {
        return data;
    }

    public void setData(RankingData data) {
        this.data = data;
    }
}
