/*
 * Carries one page of ranking results: paging counters plus the RankingBean entries for that page.
 * Each value is stored as given. Nothing derives totalPageNO from total and pageSize, and data
 * stays null until setData is called.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

public class RankingData {
  /**
   * total : 1
   * pageSize : 15
   * pageNO : 1
   * totalPageNO : 1
   * data :
   */

  private int total;
  private int pageSize;
  private int pageNO;
  private int totalPageNO;
  private List<RankingBean> data;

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

  public void setData(List<RankingBean> data) {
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

  public List<RankingBean> getData() {
    return data;
  }
}
