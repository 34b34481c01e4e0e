/*
 * Holds one exchange record: product name and image, buying price, order amount, quantity, order
 * id and creation time, all as strings. It is a plain holder without Parcelable support, and each
 * accessor reads or writes one field.
 */
package com.aldemex.club.domain;

/**
 * 兑换记录 对象
 */

public class VBeanExchange {

    private String product_index_img;
    private String buying_price;
    private String product_name;
    private String created_at;
    /**
     * Stored exactly as given; nothing here checks it against buying_price and product_number.
     */
    private String order_money;
    private String product_number;
    private String order_id;

    public void setProduct_index_img(String product_index_img) {
        this.product_index_img = product_index_img;
    }

    public void setBuying_price(String buying_price) {
        this.buying_price = buying_price;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public void setProduct_number(String product_number) {
        this.product_number = product_number;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getProduct_index_img() {
        return product_index_img;
    }

    public String getBuying_price() {
        return buying_price;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getOrder_money() {
        return order_money;
    }

    public String getProduct_number() {
        return product_number;
    }

    public String getOrder_id() {
        return order_id;
    }
}
