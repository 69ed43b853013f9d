/*
 * Carries one page of VideoBean entries plus its paging counters. Each counter is stored as given,
 * nothing derives totalPageNO from total and pageSize, and the list stays null until setData is
 * called, so readers of getData must handle null.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

public class VideoData {
  /**
   * total : 0
   * pageSize : 10
   * pageNO : 1
   * totalPageNO : 1
   * data :
   */

  private int total;
  private int pageSize;
  private int pageNO;
  private int totalPageNO;
  private List<VideoBean> data;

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

  public void setData(List<VideoBean> data) {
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

  public List<VideoBean> getData() {
    return data;
  }
}
