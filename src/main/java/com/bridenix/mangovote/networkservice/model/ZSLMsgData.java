/*
 * Holds one page of ZSLMsgSubData entries with total, pageSize, pageNO and totalPageNO counters.
 * The constructor sets all five, the setters replace them one at a time, and toString prints them
 * all.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

public class ZSLMsgData {

    private int total;
    private int pageSize;
    private int pageNO;
    private int totalPageNO;
    /**
     * The constructor and setData keep the list by reference, so later changes to the caller's
     * list appear here too.
     */
    private List<ZSLMsgSubData> data;

    public ZSLMsgData(int total, int pageSize, int pageNO, int totalPageNO,
                    List<ZSLMsgSubData> data) {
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

    public List<ZSLMsgSubData> getData() {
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

    public void setData(List<ZSLMsgSubData> data) {
        this.data = data;
    }

    /**
     * Unlike ZSLCrashRegisterData, this toString leaves numbers unquoted, so page 2 of 7 prints as
     * pageNO=2, totalPageNO=7. The list prints through its elements' toString.
     */
    @Override
    public String toString() {
        return "ZSLMsgData{" +
                "total=" + total +
                ", pageSize=" + pageSize +
                ", pageNO=" + pageNO +
                ", totalPageNO=" + totalPageNO +
                ", data=" + data +
                '}';
    }
}
