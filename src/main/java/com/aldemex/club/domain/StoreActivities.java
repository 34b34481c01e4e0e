/*
 * Holds one store goods entry as a mutable bean: its name, id, picture URL and two price texts,
 * saleprice and cost.
 */
package com.aldemex.club.domain;

public class StoreActivities {

    private String goodsname;
    private String goodsId;
    /**
     * Both prices are kept as strings, so comparing or summing them needs parsing, and a price
     * that was never set is null.
     */
    private String saleprice;
    private String pictureurl;
    private String cost;

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setSaleprice(String saleprice) {
        this.saleprice = saleprice;
    }

    public void setPictureurl(String pictureurl) {
        this.pictureurl = pictureurl;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getSaleprice() {
        return saleprice;
    }

    public String getPictureurl() {
        return pictureurl;
    }

    public String getCost() {
        return cost;
    }
}
