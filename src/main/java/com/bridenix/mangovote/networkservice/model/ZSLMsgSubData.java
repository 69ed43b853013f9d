/*
 * Holds one push message, with its id, its text and an int state, through plain getters and
 * setters. The class itself never interprets state.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 一条推送消息。state 为 0 表示未读。
 */
public class ZSLMsgSubData {
    private String pushId;
    private String content;
    private int state;

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
