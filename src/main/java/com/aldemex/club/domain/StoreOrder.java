/*
 * Holds a store order: its payment and state strings and a list of GoodsInfoEntity items. Both the
 * order and each item are Parcelable, so they can travel in an Android Parcel. writeToParcel
 * flattens the fields in a fixed sequence, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in the same sequence. The order writes its item list first and hands
 * each item to that item's own writeToParcel and CREATOR.
 */
package com.aldemex.club.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StoreOrder implements Parcelable {

    private String shouldPay;
    private String payState;
    private String orderState;
    private String needQuantity;
    private String orderId;
    /**
     * Holds the caller's list reference. After a round trip through a Parcel, the list comes back
     * as a new ArrayList built by createTypedArrayList.
     */
    private List<GoodsInfoEntity> goodsInfo;

    public void setGoodsInfo(List<GoodsInfoEntity> goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setShouldPay(String shouldPay) {
        this.shouldPay = shouldPay;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setNeedQuantity(String needQuantity) {
        this.needQuantity = needQuantity;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<GoodsInfoEntity> getGoodsInfo() {
        return goodsInfo;
    }

    public String getShouldPay() {
        return shouldPay;
    }

    public String getPayState() {
        return payState;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getNeedQuantity() {
        return needQuantity;
    }

    public String getOrderId() {
        return orderId;
    }


    /**
     * One item inside an order. Its Parcel layout is seven strings in field order from goodsId to
     * productId, with no length or version marker. Adding a field therefore means writing and
     * reading it at the same position in both writeToParcel and the Parcel constructor.
     */
    public static class GoodsInfoEntity implements Parcelable {

        private String goodsId;
        private String specValue;
        private String pictures;
        private String salePrice;
        private String productName;
        private String goodsName;
        private String productId;

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setSpecValue(String specValue) {
            this.specValue = specValue;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getSpecValue() {
            return specValue;
        }

        public String getPictures() {
            return pictures;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public String getProductName() {
            return productName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getProductId() {
            return productId;
        }


        @Override
        public int describeContents() {
            // Returns 0 because only strings are written, with no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.goodsId);
            dest.writeString(this.specValue);
            dest.writeString(this.pictures);
            dest.writeString(this.salePrice);
            dest.writeString(this.productName);
            dest.writeString(this.goodsName);
            dest.writeString(this.productId);
        }

        /**
         * Declared explicitly because adding the Parcel constructor removes the implicit
         * no-argument constructor, which code that builds items with setters needs.
         */
        public GoodsInfoEntity() {
        }

        protected GoodsInfoEntity(Parcel in) {
            this.goodsId = in.readString();
            this.specValue = in.readString();
            this.pictures = in.readString();
            this.salePrice = in.readString();
            this.productName = in.readString();
            this.goodsName = in.readString();
            this.productId = in.readString();
        }

        /**
         * The Parcelable machinery looks for this public static CREATOR field.
         * createTypedArrayList in StoreOrder uses it to rebuild each item, and newArray returns an
         * array whose slots are all null.
         */
        public static final Creator<GoodsInfoEntity> CREATOR = new Creator<GoodsInfoEntity>() {
            @Override
            public GoodsInfoEntity createFromParcel(Parcel source) {
                return new GoodsInfoEntity(source);
            }

            @Override
            public GoodsInfoEntity[] newArray(int size) {
                return new GoodsInfoEntity[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list first, then the five strings, and flags is not consulted. The Parcel
        // constructor must read in exactly this sequence or the values shift. For example, reading
        // orderState before payState would put the pay state text into orderState and the order
        // state text into payState.
        dest.writeTypedList(this.goodsInfo);
        dest.writeString(this.shouldPay);
        dest.writeString(this.payState);
        dest.writeString(this.orderState);
        dest.writeString(this.needQuantity);
        dest.writeString(this.orderId);
    }

    /**
     * Kept because declaring the Parcel constructor removes the implicit no-argument one.
     */
    public StoreOrder() {
    }

    protected StoreOrder(Parcel in) {
        // Rebuilds each item through GoodsInfoEntity.CREATOR, and a list written as null comes
        // back as null rather than empty.
        this.goodsInfo = in.createTypedArrayList(GoodsInfoEntity.CREATOR);
        this.shouldPay = in.readString();
        this.payState = in.readString();
        this.orderState = in.readString();
        this.needQuantity = in.readString();
        this.orderId = in.readString();
    }

    /**
     * Recreates a StoreOrder from a Parcel through the protected constructor. newArray only
     * allocates, so every slot it returns is null.
     */
    public static final Parcelable.Creator<StoreOrder> CREATOR = new Parcelable.Creator<StoreOrder>() {
        @Override
        public StoreOrder createFromParcel(Parcel source) {
            return new StoreOrder(source);
        }

        @Override
        public StoreOrder[] newArray(int size) {
            return new StoreOrder[size];
        }
    };
}
