/*
 * A read-only row of the exchange order list. Its type and state codes are strings, so compare
 * them as text, not as numbers.
 */
package com.aldemex.club.mvp.ui.activity.new_version.newentity;

/**
 * One exchange order in the list; order_type "1" points, "2" balance; state "4" is closed.
 */
public class MinOrderListEntity {
    private String order_id;
    private String goods_name;
    private String goods_pic;
    private String order_type;
    private String state;
    /**
     * Kept as text; whether the amount is points or balance depends on order_type.
     */
    private String total_price;

    public String getOrder_id() {
        return order_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getState() {
        return state;
    }

    public String getTotal_price() {
        return total_price;
    }
}
