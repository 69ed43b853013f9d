/*
 * Holds one page of Fans records together with its paging figures total, pageSize, pageNO and
 * totalPageNO. Nothing derives one figure from another: with total 45 and pageSize 20, totalPageNO
 * reads 3 only if a caller sets it.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

public class FansData {

    private int total;
    private int pageSize;
    private int pageNO;
    private int totalPageNO;
    /**
     * Null until setData is called; the setter keeps the given list reference rather than copying
     * it.
     */
    private List<Fans> data;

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

    public void setData(List<Fans> data) {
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

    public List<Fans> getData() {
        return data;
    }


}
