/*
 * Carries a list position and a vote count together; both are plain ints with no range check and
 * default to 0.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 票数变化事件：列表中的位置与新票数。
 */
public class EvenVote {
    private int position;
    private int votes;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }
}
