/*
 * Flat record for one goods item, with every field held as a String and set one at a time through
 * setters, including cost, price, count and the ishot marker. Nothing is parsed or validated, so
 * each value is null until set and callers must convert types themselves.
 */
package com.aldemex.club.domain;

public class Commodity {
    private String goodsId;
    private String createTime;
    private String lname;
    private String goodsParam;
    private String goodsNum;
    private String brandId;
    /**
     * productId and goodsId are separate strings, and nothing here relates one to the other.
     */
    private String productId;
    private String goodsImgPath;
    private String nname;
    /**
     * Cost and price are text, and text comparison puts "10" before "9". Parse them to numbers
     * before sorting, summing or comparing.
     */
    private String goodsCost;
    private String goodsPrice;
    private String ltypeid;
    private String navid;
    private String goodsName;
    /**
     * Held as a String rather than a boolean, so callers must compare it against the exact text
     * value it was set to. Null means it was never set.
     */
    private String ishot;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public void setGoodsParam(String goodsParam) {
        this.goodsParam = goodsParam;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setGoodsImgPath(String goodsImgPath) {
        this.goodsImgPath = goodsImgPath;
    }

    public void setNname(String nname) {
        this.nname = nname;
    }

    public void setGoodsCost(String goodsCost) {
        this.goodsCost = goodsCost;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setLtypeid(String ltypeid) {
        this.ltypeid = ltypeid;
    }

    public void setNavid(String navid) {
        this.navid = navid;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setIshot(String ishot) {
        this.ishot = ishot;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLname() {
        return lname;
    }

    public String getGoodsParam() {
        return goodsParam;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getProductId() {
        return productId;
    }

    public String getGoodsImgPath() {
        return goodsImgPath;
    }

    public String getNname() {
        return nname;
    }

    public String getGoodsCost() {
        return goodsCost;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getLtypeid() {
        return ltypeid;
    }

    public String getNavid() {
        return navid;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getIshot() {
        return ishot;
    }
}
