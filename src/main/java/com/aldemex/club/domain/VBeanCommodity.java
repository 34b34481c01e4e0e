/*
 * Holds one product of the store as six Strings with getters and setters. Price, remaining
 * quantity and percent stay text; nothing here converts or checks them.
 */
package com.aldemex.club.domain;

/**
 * A product of the V-bean store; percent is the share still in stock (0 to 1, as text).
 */
public class VBeanCommodity {

    private String product_id;
    private String product_name;
    private String product_price;
    private String surplus_quantity;
    /**
     * Must be parsed before drawing a bar, for example "0.25" gives a quarter; Float.parseFloat
     * throws on both null and empty text.
     */
    private String percent;
    private String icon;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getSurplus_quantity() {
        return surplus_quantity;
    }

    public void setSurplus_quantity(String surplus_quantity) {
        this.surplus_quantity = surplus_quantity;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
