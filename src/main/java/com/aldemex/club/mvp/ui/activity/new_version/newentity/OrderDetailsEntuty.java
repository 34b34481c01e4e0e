/*
 * A read-only holder for one exchange order's details, with getters only. Every value, including
 * codes and times, is a string.
 */
package com.aldemex.club.mvp.ui.activity.new_version.newentity;

/**
 * Details of one exchange order. addtime and back_time are epoch seconds (back_time "0" before an after-sale request); state "1" is being prepared.
 */
public class OrderDetailsEntuty {
    private String order_type;
    private String order_num;
    /**
     * Epoch seconds as text: parse it and multiply by 1000 before passing it to millisecond-based
     * date APIs, so "60" becomes 60000 ms.
     */
    private String addtime;
    /**
     * Test for "0" before formatting, or an order with no after-sale request would show the epoch
     * start.
     */
    private String back_time;
    private String state;
    private String send_name;
    private String send_num;
    private String goods_pic;
    private String goods_name;
    private String total_price;
    /**
     * The three order_ contact fields are plain strings with no format checks here.
     */
    private String order_uname;
    private String order_phone;
    private String order_address;

    public String getOrder_type() {
        return order_type;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getBack_time() {
        return back_time;
    }

    public String getState() {
        return state;
    }

    public String getSend_name() {
        return send_name;
    }

    public String getSend_num() {
        return send_num;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getOrder_uname() {
        return order_uname;
    }

    public String getOrder_phone() {
        return order_phone;
    }

    public String getOrder_address() {
        return order_address;
    }
}
