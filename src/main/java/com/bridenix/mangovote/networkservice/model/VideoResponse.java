/*
 * Wraps one video list reply: an int status, a message, a VideoData page and two extra values,
 * isRegist and raId. It only stores what it is given. status and isRegist read 0 and data stays
 * null when unset, so getData().getData() throws NullPointerException if data was never set.
 */
package com.bridenix.mangovote.networkservice.model;

public class VideoResponse {
  /**
   * status : 1
   * data :
   * msg : 返回成功
   * isRegist:1
   * raId:"5623755d876e4f678392bf288d8930f3"
   */

  private int status;
  private VideoData data;
  private String msg;
  private int isRegist;

  public String getRaId() {
    return raId;
  }

  public void setRaId(String raId) {
    this.raId = raId;
  }

  private String raId;//活动id

  public int getIsRegist() {
    return isRegist;
  }

  public void setIsRegist(int isRegist) {
    this.isRegist = isRegist;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setData(VideoData data) {
    this.data = data;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public int getStatus() {
    return status;
  }

  public VideoData getData() {
    return data;
  }

  public String getMsg() {
    return msg;
  }
}
