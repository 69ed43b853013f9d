/*
 * Holds one page of ChuangBean entries plus its paging counters, filled only through setters since
 * no constructor is declared. Until set, the int counters stay 0 and data stays null.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

public class ZSLChuangXiaJiData {
    private int total;
    private int pageSize;
    private int pageNO;
    private int totalPageNO;
    /**
     * setData and getData pass the list by reference, so this object and its caller share one
     * list.
     */
    private List<ChuangBean> data;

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

    public void setData(List<ChuangBean> data) {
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

    public List<ChuangBean> getData() {
        return data;
    }

}
