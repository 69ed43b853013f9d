/*
 * Holds one page of collected videos together with the paging numbers that describe it, all filled
 * and read through plain getters and setters.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

/**
 * 视频收藏分页。
 */
public class ZSLAllCollectResponse {
    /**
     * The paging numbers are only stored here; nothing in this class checks that they agree with
     * each other or with the size of data.
     */
    private int total;
    private int pageSize;
    private int pageNO;
    private int totalPageNO;
    private List<CollectData> data;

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

    public List<CollectData> getData() {
        return data;
    }

    public void setData(List<CollectData> data) {
        this.data = data;
    }
}
