/*
 * Wraps one page of ColumnDetail results together with the paging counters total, pageSize, the
 * current pageNO and totalPageNO. Each is set and read through plain accessors, with no checks
 * linking them.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

public class ColumnDetailData {
    private int total;
    private int pageSize;
    private int pageNO;
    private int totalPageNO;
    /**
     * Stays null until setData is called, so callers iterating getData() must handle null as well
     * as an empty list.
     */
    private List<ColumnDetail> data;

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

    public List<ColumnDetail> getData() {
        return data;
    }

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

    public void setData(List<ColumnDetail> data) {
        this.data = data;
    }

    /**
     * ColumnDetail does not override toString, so each list element prints as its class name and
     * hash, and a null list prints as null.
     */
    @Override
    public String toString() {
        return "ColumnDetailData{" +
                "total=" + total +
                ", pageSize=" + pageSize +
                ", pageNO=" + pageNO +
                ", totalPageNO=" + totalPageNO +
                ", data=" + data +
                '}';
    }
}
