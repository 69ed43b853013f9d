/*
 * Describes one searchable item with an id, a name, a code, an image address and four separate
 * prices. It implements Serializable, so it can be passed whole in a Bundle or Intent extra; every
 * field is a String or a double, which Java serialization handles directly.
 */
package com.bridenix.mangovote.networkservice.model;

import java.io.Serializable;

public class SearchDetail implements Serializable{


  /**
   * cId : 9
   * cname : 美味芒果
   * gcode :
   * salePrice : 15.0
   * imgUrl :
   * userPrice : 15.0
   * managerPrice : 15.0
   * agentPrice : 15.0
   */

  private String cId;
  private String cname;
  private String gcode;
  /**
   * The four prices are independent doubles. Nothing here picks one over another, and a price that
   * is never set reads 0.0.
   */
  private double salePrice;
  private String imgUrl;
  private double userPrice;
  private double managerPrice;
  private double agentPrice;

  public void setCId(String cId) {
    this.cId = cId;
  }

  public String getCId() {
    return cId;
  }

  public void setCname(String cname) {
    this.cname = cname;
  }

  public String getCname() {
    return cname;
  }

  public void setGcode(String gcode) {
    this.gcode = gcode;
  }

  public String getGcode() {
    return gcode;
  }

  public void setSalePrice(double salePrice) {
    this.salePrice = salePrice;
  }

  public double getSalePrice() {
    return salePrice;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public void setUserPrice(double userPrice) {
    this.userPrice = userPrice;
  }

  public double getUserPrice() {
    return userPrice;
  }

  public void setManagerPrice(double managerPrice) {
    this.managerPrice = managerPrice;
  }

  public double getManagerPrice() {
    return managerPrice;
  }

  public void setAgentPrice(double agentPrice) {
    this.agentPrice = agentPrice;
  }

  public double getAgentPrice() {
    return agentPrice;
  }
}
