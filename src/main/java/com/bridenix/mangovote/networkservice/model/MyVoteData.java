/*
 * One page of Vote entries, with the total count, page size, current page, total page count and
 * the entries themselves. It has the same shape as MyFollowData, but for Vote. setData stores the
 * list reference as given, and getData returns that same reference.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

public class MyVoteData {

    private int total;
    private int pageSize;
    private int pageNO;
    private int totalPageNO;
    private List<Vote> data;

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

    public void setData(List<Vote> data) {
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

    public List<Vote> getData() {
        return data;
    }
}
