/*
 * Carries one page of Report records together with its paging counters. Each counter is stored as
 * given, nothing derives totalPageNO from total and pageSize, and the list stays null until
 * setData is called, so readers of getData must handle null.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

public class ReportData {
  /**
   * total : 1
   * pageSize : 10
   * pageNO : 1
   * totalPageNO : 1
   * data :
   */

  private int total;
  private int pageSize;
  private int pageNO;
  private int totalPageNO;
  private List<Report> data;

  public void setTotal(int total) {
    this.total = total;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setPageNO(int pageNO) {
    this.pageNO = pageNO;
  }

  public void setTotalPageNO(int totalPageNO) {
    this.totalPageNO = totalPageNO;
  }

  public void setData(List<Report> data) {
    this.data = data;
  }

  public int getTotal() {
    return total;
  }

  public int getPageSize() {
    return pageSize;
  }

  public int getPageNO() {
    return pageNO;
  }

  public int getTotalPageNO() {
    return totalPageNO;
  }

  public List<Report> getData() {
    return data;
  }
}
