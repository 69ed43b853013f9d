/*
 * Verification-code reply holding status and msg plus a local boolean flag that starts false on
 * every new instance and changes only through setGoOut, whose getter is isGoOut rather than
 * getGoOut.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 发送验证码的回复。goOut 不来自服务器：SessionCache 用它标记验证码是否已超过 10 分钟。
 */
public class PhoneCodeResponse {
    private int status;
    private String msg;
    private boolean goOut;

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

    public boolean isGoOut() {
        return goOut;
    }

    public void setGoOut(boolean goOut) {
        this.goOut = goOut;
    }
}
