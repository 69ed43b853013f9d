/*
 * Holds one page of commodities with its counts and page numbers, laid out like Bill but listing
 * GetPromotionCommodityListData.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

/**
 * 商品搜索分页。
 */
public class GetPromotionCommodityData {
    /**
     * Counts and page numbers are stored as set; nothing here computes totalPageNO from total and
     * pageSize or checks them against data.
     */
    private int total;
    private int pageSize;
    private int pageNO;
    private int totalPageNO;
    private List<GetPromotionCommodityListData> data;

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

    public List<GetPromotionCommodityListData> getData() {
        return data;
    }

    public void setData(List<GetPromotionCommodityListData> data) {
        this.data = data;
    }
}
