/*
 * Carries one page of SearchDetail items plus paging counters. The sample shows total 4 with
 * pageSize 1 giving totalPageNO 4, but this class computes none of that; each value is stored as
 * supplied, and data is null until set.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

public class SearchData {
  /**
   * total : 4
   * pageSize : 1
   * pageNO : 2
   * totalPageNO : 4
   * data :
   */

  private int total;
  private int pageSize;
  private int pageNO;
  private int totalPageNO;
  private List<SearchDetail> data;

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

  public void setData(List<SearchDetail> data) {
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

  public List<SearchDetail> getData() {
    return data;
  }
}
