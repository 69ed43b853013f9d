/*
 * Reply model with status and msg plus two int values, flag and number, whose meanings are set out
 * in the class note; every value is stored and returned unchanged, and both ints read 0 until
 * their setters run.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 红包雨/宠物的回复：flag 为 1 时显示，number 为得到的金豆数。
 */
public class RainResponse {
    private int status;
    private String msg;
    private int flag;
    private int number;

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

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
