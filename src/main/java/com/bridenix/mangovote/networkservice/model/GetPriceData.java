/*
 * Holds a specification label, three price figures and a commodity id, all as Strings with plain
 * accessors and no conversion.
 */
package com.bridenix.mangovote.networkservice.model;

public class GetPriceData {
    private String specifications ;
    /**
     * The prices are kept as text, so they must be parsed, for example with new
     * BigDecimal(userPrice), before arithmetic; such parsing throws on null or non-numeric text.
     */
    private String userPrice ;
    private String projectManagerPrice ;
    private String theAgentPrice ;
    private String commodityId ;

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setUserPrice(String userPrice) {
        this.userPrice = userPrice;
    }

    public String getUserPrice() {
        return userPrice;
    }

    public void setProjectManagerPrice(String projectManagerPrice) {
        this.projectManagerPrice = projectManagerPrice;
    }

    public String getProjectManagerPrice() {
        return projectManagerPrice;
    }

    public void setTheAgentPrice(String theAgentPrice) {
        this.theAgentPrice = theAgentPrice;
    }

    public String getTheAgentPrice() {
        return theAgentPrice;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityId() {
        return commodityId;
    }
}
