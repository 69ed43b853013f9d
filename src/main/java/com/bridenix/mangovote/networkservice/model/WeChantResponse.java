/*
 * Holds a response envelope made of an int status, a message string and one WeChant payload, all
 * read and written through plain getters and setters.
 */
package com.bridenix.mangovote.networkservice.model;

public class WeChantResponse {
    private int status;
    private String msg;
    private WeChant data;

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

    public WeChant getData() {
        return data;
    }

    public void setData(WeChant data) {
        this.data = data;
    }
}
