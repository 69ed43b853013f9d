/*
 * Describes one entry of the image list held by DetailData as five Strings: its own id, an image
 * URL, a cId, a sort value and a type, each stored and returned unchanged.
 */
package com.bridenix.mangovote.networkservice.model;

public class DetailImgs {

    private String ciId;
    private String imgUrl;
    private String cId;
    /**
     * sortNO is text, so ordering by string comparison puts "10" before "9"; parse it to a number
     * first for numeric order.
     */
    private String sortNO;
    private String type;

    public void setCiId(String ciId) {
        this.ciId = ciId;
    }

    public String getCiId() {
        return ciId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    public String getCId() {
        return cId;
    }

    public void setSortNO(String sortNO) {
        this.sortNO = sortNO;
    }

    public String getSortNO() {
        return sortNO;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
