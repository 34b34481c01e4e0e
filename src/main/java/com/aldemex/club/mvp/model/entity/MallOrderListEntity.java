/*
 * Holds one order in an order list as strings: id, serial number, status and status note, product
 * count, total price, source type and a time. It also holds the products the order contains.
 */
package com.aldemex.club.mvp.model.entity;

import java.util.List;

/**
 * 商城订单列表实体
 */

public class MallOrderListEntity {

//order_source_type 0=商城，99=报名活动

    private String order_id;
    private String order_sn;
    private String order_status;
    private String order_status_ps;
    private String product_num;
    private String total_price;
    private String order_source_type;
    private String aead_time;
    private List<ProductListBean> product_list;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getOrder_status_ps() {
        return order_status_ps;
    }

    public String getProduct_num() {
        return product_num;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getOrder_source_type() {
        return order_source_type;
    }

    public String getAead_time() {
        return aead_time;
    }

    /**
     * No fallback: returns null when the field was never set, so callers must check before
     * iterating.
     */
    public List<ProductListBean> getProduct_list() {
        return product_list;
    }

    /**
     * One product line of the order, holding its name and image URL.
     */
    public static class ProductListBean {

        private String product_name;
        private String product_image_url;

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_image_url() {
            return product_image_url;
        }
    }
}
