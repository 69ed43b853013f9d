/*
 * Pairs a status code and a message with one ZSLMsgData page. The constructor sets status and data
 * and leaves msg null until setMsg is called.
 */
package com.bridenix.mangovote.networkservice.model;

public class ZSLMsgResponse {
    private String msg;

    private int status;
    private ZSLMsgData data;

    public ZSLMsgResponse(int status, ZSLMsgData data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public ZSLMsgData getData() {
        return data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(ZSLMsgData data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * toString includes all three fields and wraps only msg in single quotes, so a missing message
     * prints as msg='null'.
     */
    @Override
    public String toString() {
        return "ZSLMsgResponse{" +
                "status=" + status +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                '}';
    }
}
