/*
 * A read-only row of the mall list: it has only getters. It carries the same list fields as
 * GoodsDetailEntity except pic_array, and unlike that class it is not Parcelable.
 */
package com.aldemex.club.mvp.ui.activity.new_version.newentity;

/**
 * One goods item of the points or balance mall list. Times are epoch seconds, "0" when unset.
 */
public class IntegraMallEntity {
    private String goods_id;
    private String goods_name;
    /**
     * Kept as text, so parse it before any arithmetic or numeric comparison.
     */
    private String goods_price;
    private String goods_type;
    private String goodsnum;
    private String pic_url;
    private String start_time;
    private String end_time;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getGoodsnum() {
        return goodsnum;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
