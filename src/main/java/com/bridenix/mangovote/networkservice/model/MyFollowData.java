/*
 * One page of followed entries: the total count, page size, current page number, total page count,
 * and the List of ZSLFollow for this page. It only holds values. The list is stored and returned
 * as the same reference, with no copy.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

public class MyFollowData {

    private int total;
    private int pageSize;
    private int pageNO;
    private int totalPageNO;
    private List<ZSLFollow> data;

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

    public void setData(List<ZSLFollow> data) {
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

    public List<ZSLFollow> getData() {
        return data;
    }
}
