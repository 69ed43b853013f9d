/*
 * One page of a paged list: four integer counters describing the paging, plus that page's
 * MyDuiHuanListData items in data.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

public class MyDuiHuanData {
    /**
     * All four counters default to 0 and are set independently of one another; nothing here keeps
     * pageNO within totalPageNO, makes total agree with the list size, or caps data at pageSize
     * items.
     */
    private int total;
    private int pageSize;
    private int pageNO;
    private int totalPageNO;
    private List<MyDuiHuanListData> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNO() {
        return pageNO;
    }

    public void setPageNO(int pageNO) {
        this.pageNO = pageNO;
    }

    public int getTotalPageNO() {
        return totalPageNO;
    }

    public void setTotalPageNO(int totalPageNO) {
        this.totalPageNO = totalPageNO;
    }

    public List<MyDuiHuanListData> getData() {
        return data;
    }

    public void setData(List<MyDuiHuanListData> data) {
        this.data = data;
    }
}
