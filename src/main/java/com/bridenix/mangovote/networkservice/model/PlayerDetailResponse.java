/*
 * Response holder for one entrant's detail: a message and integer status, the Player record, an
 * integer voteMemberNO separate from the one inside Player, and a PlayerVideos page. It only
 * stores and returns these values. Nested objects are kept as the references passed to the
 * setters.
 */
package com.bridenix.mangovote.networkservice.model;

public class PlayerDetailResponse {

    private String msg;
    private Player player;
    private int voteMemberNO;
    private int status;
    private PlayerVideos videos;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void setVoteMemberNO(int voteMemberNO) {
        this.voteMemberNO = voteMemberNO;
    }

    public int getVoteMemberNO() {
        return voteMemberNO;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setVideos(PlayerVideos videos) {
        this.videos = videos;
    }

    public PlayerVideos getVideos() {
        return videos;
    }
}
