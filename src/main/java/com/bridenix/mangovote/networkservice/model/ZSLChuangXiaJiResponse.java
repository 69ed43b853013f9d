/*
 * Wraps a reply made of a status code, a message, three text values and one ZSLChuangXiaJiData
 * page, all reachable through getters and setters.
 */
package com.bridenix.mangovote.networkservice.model;

public class ZSLChuangXiaJiResponse {
    /**
     * serviceFees, superior and salesAmount are Strings, so any numeric use of them needs parsing
     * by the caller.
     */
    private String serviceFees;         // 服务费
    private String msg;
    private String superior;            // 上级
    private String salesAmount;         // 销售额

    public void setServiceFees(String serviceFees) {
        this.serviceFees = serviceFees;
    }

    public void setSuperior(String superior) {
        this.superior = superior;
    }

    public void setSalesAmount(String salesAmount) {
        this.salesAmount = salesAmount;
    }

    public String getServiceFees() {
        return serviceFees;
    }

    public String getSuperior() {
        return superior;
    }

    public String getSalesAmount() {
        return salesAmount;
    }

    /**
     * Unlike the other fields, status and data are public, so they can also be read or assigned
     * directly without the accessors.
     */
    public int status;
    public ZSLChuangXiaJiData data;

    public int getStatus() {
        return status;
    }

    public ZSLChuangXiaJiData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(ZSLChuangXiaJiData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
