/*
 * Carries a status code and the server time as raw text; nothing here parses or validates the time
 * string.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 服务器时间。
 */
public class GetServiceTime {
    private int status;
    private String time;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
