/*
 * Pairs a status code and a message with one ZSLCrashRegisterData page. The constructor sets
 * status and data, and msg is set only through setMsg.
 */
package com.bridenix.mangovote.networkservice.model;

public class ZSLCrashRegisterResponse {

    public int status;
    public ZSLCrashRegisterData data;

    private String msg;

    public ZSLCrashRegisterResponse(int status, ZSLCrashRegisterData data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ZSLCrashRegisterData getData() {
        return data;
    }

    public void setData(ZSLCrashRegisterData data) {
        this.data = data;
    }

    /**
     * toString prints status and data but not msg, so the message never appears in this text.
     */
    @Override
    public String toString() {
        return "ZSLCrashRegisterResponse{" +
                "status='" + status + '\'' +
                ", data=" + data +
                '}';
    }

    public void setMsg(String msg) {

        this.msg = msg;
    }

    public String getMsg(){
        return msg;
    }

}
