/*
 * Holds one page of ZSLAllCollectSubData records with the paging counters that describe it. The
 * constructor fills every field at once, and each setter replaces a single field with no checks.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

public class ZSLAllCollectData {

    private int total;
    private int pageSize;
    private int pageNO;
    private int totalPageNO;

    /**
     * The constructor and setData store the list by reference. Changes made through the list
     * returned by getData show up in this object, and a null passed in comes back as null.
     */
    private List<ZSLAllCollectSubData> data;

    public ZSLAllCollectData(int total, int pageSize, int pageNO, int totalPageNO,
                        List<ZSLAllCollectSubData> data) {
        this.total = total;
        this.pageSize = pageSize;
        this.pageNO = pageNO;
        this.totalPageNO = totalPageNO;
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

    public List<ZSLAllCollectSubData> getData() {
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

    public void setData(List<ZSLAllCollectSubData> data) {
        this.data = data;
    }

}
