/*
 * Holds one page of ZSLCashRegisterBean entries with its paging values. Here pageNO and
 * totalPageNO are Strings, while pageSize and total are ints.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

public class ZSLCrashRegisterData {
    /**
     * Because pageNO and totalPageNO are Strings, comparing or stepping pages needs parsing first.
     * A missing value stays null rather than 0.
     */
    public String pageNO;
    public int pageSize;
    public int total;
    public String totalPageNO;
    public List<ZSLCashRegisterBean> data;


    public int getTotal() {
        return total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPageNO() {
        return pageNO;
    }

    public String getTotalPageNO() {
        return totalPageNO;
    }

    public List<ZSLCashRegisterBean> getData() {
        return data;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPageSize(int pageSize) {

        this.pageSize = pageSize;
    }

    public void setPageNO(String pageNO) {
        this.pageNO = pageNO;
    }

    public void setTotalPageNO(String totalPageNO) {
        this.totalPageNO = totalPageNO;
    }

    public void setData(List<ZSLCashRegisterBean> data) {
        this.data = data;
    }

    /**
     * toString quotes every value, ints included, so a total of 5 prints as total='5'. The list is
     * printed through its elements' own toString.
     */
    @Override
    public String toString() {
        return "ZSLCrashRegisterData{" +
                "total='" + total + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", pageNO='" + pageNO + '\'' +
                ", totalPageNO='" + totalPageNO + '\'' +
                ", data=" + data +
                '}';
    }
}
