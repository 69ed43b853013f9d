/*
 * Holds the details of one commodity as a plain mutable bean: identifiers, names, stock and
 * freight counts, several price figures, classification strings, descriptive text and links, plus
 * nested lists of CommodityPrices and DetailImgs. Every accessor only reads or writes its own
 * field, with no validation, defaults or derived values, so unset strings and lists stay null and
 * unset numbers stay zero. The class implements neither Parcelable nor Serializable, unlike
 * GetPromotionCommodityListData, which carries many of the same fields.
 */
package com.bridenix.mangovote.networkservice.model;

import java.util.List;

public class DetailData {

    private String cId;
    private String cnId;
    private String sellerId;
    private String cname;
    private String gcode;
    /**
     * Stock is a plain int with no lower bound enforced, so a negative or zero count is stored as
     * given.
     */
    private int stock;
    /**
     * freight and addFreight are whole numbers, unlike the double price fields, so a fractional
     * freight amount cannot be held here.
     */
    private int freight;
    private int addFreight;
    /**
     * The three prices are binary doubles, so arithmetic such as 0.1 + 0.2 yields
     * 0.30000000000000004; round before display or equality checks.
     */
    private double salePrice;
    private double gamePrice;
    private double requirePrice;
    private String firstClassify;
    private String secondClassify;
    /**
     * state is an int code; nothing in this class defines or checks its allowed values.
     */
    private int state;
    private String describes;
    private String cname1;
    private String cname2;
    private String createDate;
    private String commodityTags;
    private String sizeName;
    private String imgUrl;
    private String describesLink;
    private String sizeValue;
    private String commodityDiscount;
    /**
     * Stored as an int rather than a boolean, and no meaning is given to its values here, so
     * callers compare against whatever codes were set.
     */
    private int isPromotion;
    /**
     * The setter stores the list reference itself, so later changes to the caller's list are
     * visible through getCommodityPrices; null until set.
     */
    private List<CommodityPrices> commodityPrices;
    private int goldType;
    private double goldPrice;

    public double getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(double goldPrice) {
        this.goldPrice = goldPrice;
    }

    public int getGoldType() {
        return goldType;
    }

    public void setGoldType(int goldType) {
        this.goldType = goldType;
    }

    public List<CommodityPrices> getCommodityPrices() {
        return commodityPrices;
    }

    public void setCommodityPrices(List<CommodityPrices> commodityPrices) {
        this.commodityPrices = commodityPrices;
    }

    public int getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(int isPromotion) {
        this.isPromotion = isPromotion;
    }


    public String getCommodityDiscount() {
        return commodityDiscount;
    }

    public void setCommodityDiscount(String commodityDiscount) {
        this.commodityDiscount = commodityDiscount;
    }

    public String getSizeValue() {
        return sizeValue;
    }

    public void setSizeValue(String sizeValue) {
        this.sizeValue = sizeValue;
    }

    /**
     * Declared among the accessors but an ordinary field like the rest; stays null until setImgs
     * is called.
     */
    private List<DetailImgs> imgs;

    public List<DetailImgs> getImgs() {
        return imgs;
    }


    public void setImgs(List<DetailImgs> imgs) {
        this.imgs = imgs;
    }

    public String getDescribesLink() {
        return describesLink;
    }

    public void setDescribesLink(String describesLink) {
        this.describesLink = describesLink;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * The accessor pair for cId keeps the lowercase c as getcId and setcId, whereas DetailImgs
     * spells its own pair getCId and setCId; anything matching property names must use these exact
     * spellings.
     */
    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getCnId() {
        return cnId;
    }

    public void setCnId(String cnId) {
        this.cnId = cnId;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getGcode() {
        return gcode;
    }

    public void setGcode(String gcode) {
        this.gcode = gcode;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getFreight() {
        return freight;
    }

    public void setFreight(int freight) {
        this.freight = freight;
    }

    public int getAddFreight() {
        return addFreight;
    }

    public void setAddFreight(int addFreight) {
        this.addFreight = addFreight;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getGamePrice() {
        return gamePrice;
    }

    public void setGamePrice(double gamePrice) {
        this.gamePrice = gamePrice;
    }

    public double getRequirePrice() {
        return requirePrice;
    }

    public void setRequirePrice(double requirePrice) {
        this.requirePrice = requirePrice;
    }

    public String getFirstClassify() {
        return firstClassify;
    }

    public void setFirstClassify(String firstClassify) {
        this.firstClassify = firstClassify;
    }

    public String getSecondClassify() {
        return secondClassify;
    }

    public void setSecondClassify(String secondClassify) {
        this.secondClassify = secondClassify;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public String getCname1() {
        return cname1;
    }

    public void setCname1(String cname1) {
        this.cname1 = cname1;
    }

    public String getCname2() {
        return cname2;
    }

    public void setCname2(String cname2) {
        this.cname2 = cname2;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCommodityTags() {
        return commodityTags;
    }

    public void setCommodityTags(String commodityTags) {
        this.commodityTags = commodityTags;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }
}
