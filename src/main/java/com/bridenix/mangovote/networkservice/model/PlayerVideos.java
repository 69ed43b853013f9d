/*
 * One page of VideoBean entries, with the total count, page size, current page, total page count
 * and a sort string. Unlike MyFollowData and MyVoteData, it also records the sort, as a plain
 * String. The data list reference is stored and returned unchanged.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

public class PlayerVideos {

    private int total;
    private int pageSize;
    private int pageNO;
    private int totalPageNO;
    /**
     * getSort returns this value unchanged. Nothing in this class interprets it or reorders data
     * by it.
     */
    private String sort;
    private List<VideoBean> data;

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageNO(int pageNO) {
        this.pageNO = pageNO;
    }

    public int getPageNO() {
        return pageNO;
    }

    public void setTotalPageNO(int totalPageNO) {
        this.totalPageNO = totalPageNO;
    }

    public int getTotalPageNO() {
        return totalPageNO;
    }

    public void setData(List<VideoBean> data) {
        this.data = data;
    }

    public List<VideoBean> getData() {
        return data;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

}
