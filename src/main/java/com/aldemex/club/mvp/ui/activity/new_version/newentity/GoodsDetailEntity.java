/*
 * Holds one goods item as the server sends it, with every value a string, and carries it between
 * screens through a Parcel. writeToParcel and the Parcel constructor handle the same nine fields
 * in the same order. CREATOR is the hook Android uses to rebuild the object on the receiving side.
 */
package com.aldemex.club.mvp.ui.activity.new_version.newentity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Details of one mall goods item. goods_type "1" is paid with points, "2" with balance; goodsnum
 * "0" is sold out; start_time and end_time are epoch seconds, "0" when unset. Passed to the
 * confirm screen as a Parcelable.
 */
public class GoodsDetailEntity implements Parcelable {
    private String goods_id;
    private String goods_name;
    private String goods_price;
    private String goods_type;
    private String goodsnum;
    private String pic_url;
    private List<String> pic_array;
    private String start_time;
    private String end_time;

    public GoodsDetailEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Swapping or adding a field
     * on only one side shifts every later value; for example, goods_type would come back holding
     * goodsnum.
     */
    protected GoodsDetailEntity(Parcel in) {
        goods_id = in.readString();
        goods_name = in.readString();
        goods_price = in.readString();
        goods_type = in.readString();
        goodsnum = in.readString();
        pic_url = in.readString();
        // Pairs with writeStringList, so a null list is written as a marker and comes back null,
        // not empty.
        pic_array = in.createStringArrayList();
        start_time = in.readString();
        end_time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goods_id);
        dest.writeString(goods_name);
        dest.writeString(goods_price);
        dest.writeString(goods_type);
        dest.writeString(goodsnum);
        dest.writeString(pic_url);
        dest.writeStringList(pic_array);
        dest.writeString(start_time);
        dest.writeString(end_time);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<GoodsDetailEntity> CREATOR = new Creator<GoodsDetailEntity>() {
        @Override
        public GoodsDetailEntity createFromParcel(Parcel in) {
            return new GoodsDetailEntity(in);
        }

        @Override
        public GoodsDetailEntity[] newArray(int size) {
            return new GoodsDetailEntity[size];
        }
    };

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

    public List<String> getPic_array() {
        return pic_array;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
