/*
 * Page of QueryOrderList entries with total, pageSize, pageNO and totalPageNO counters; unlike its
 * order items this class is not Parcelable, so through this code only single orders, not whole
 * pages, can go into an Android Parcel.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

/**
 * 订单分页，列表字段名为 orderList。
 */
public class QueryOrderData {
    /**
     * All four counters default to 0 and are stored independently of one another.
     */
    private int total;
    private int pageSize;
    private int pageNO;
    private int totalPageNO;
    private List<QueryOrderList> orderList;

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

    public List<QueryOrderList> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<QueryOrderList> orderList) {
        this.orderList = orderList;
    }
}
