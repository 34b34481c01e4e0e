/*
 * Holds one product for display (name, price, description, stock and limit values, an index image
 * and a list of attachment URLs) and can be passed through a Parcel. writeToParcel writes the
 * attachment list first and the strings after it, and the Parcel constructor reads them back in
 * the same order. All values are strings, so prices and quantities are not parsed or checked here.
 */
package com.aldemex.club.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 商品信息前端显示
 */

public class VBeanCommodityDetail implements Parcelable {

    /**
     * Declared first but written and read eleventh, between surplus_quantity and purchase_limit;
     * its place in the parcel comes from writeToParcel, not from this declaration.
     */
    private String product_index_img;

    /**
     * May be null; writeTypedList records that as -1, and the reader turns it back into null.
     */
    private List<AttachementEntity> attachement;
    private String receiving_mode;
    private String product_quantities;
    private String product_id;
    private String status;
    private String kindly_reminder;
    private String product_price;
    private String product_name;
    private String product_desc;
    private String surplus_quantity;
    private String purchase_limit;

    public String getProduct_index_img() {
        return product_index_img;
    }

    public void setProduct_index_img(String product_index_img) {
        this.product_index_img = product_index_img;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list change this object and what
     * gets parcelled.
     */
    public void setAttachement(List<AttachementEntity> attachement) {
        this.attachement = attachement;
    }

    public void setReceiving_mode(String receiving_mode) {
        this.receiving_mode = receiving_mode;
    }

    public void setProduct_quantities(String product_quantities) {
        this.product_quantities = product_quantities;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setKindly_reminder(String kindly_reminder) {
        this.kindly_reminder = kindly_reminder;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setSurplus_quantity(String surplus_quantity) {
        this.surplus_quantity = surplus_quantity;
    }

    public void setPurchase_limit(String purchase_limit) {
        this.purchase_limit = purchase_limit;
    }

    public List<AttachementEntity> getAttachement() {
        return attachement;
    }

    public String getReceiving_mode() {
        return receiving_mode;
    }

    public String getProduct_quantities() {
        return product_quantities;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getStatus() {
        return status;
    }

    public String getKindly_reminder() {
        return kindly_reminder;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public String getSurplus_quantity() {
        return surplus_quantity;
    }

    public String getPurchase_limit() {
        return purchase_limit;
    }


    /**
     * Holds one attachment URL; it has the same layout as Talk.Picture but is a separate type,
     * reached through this class's list.
     */
    public static class AttachementEntity implements Parcelable {

        private String file_url;

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public String getFile_url() {
            return file_url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This single string is matched by the single readString in the constructor below.
            dest.writeString(this.file_url);
        }

        public AttachementEntity() {
        }

        protected AttachementEntity(Parcel in) {
            this.file_url = in.readString();
        }

        /**
         * createTypedArrayList in the outer constructor calls this to rebuild each attachment.
         */
        public static final Creator<AttachementEntity> CREATOR = new Creator<AttachementEntity>() {
            @Override
            public AttachementEntity createFromParcel(Parcel source) {
                return new AttachementEntity(source);
            }

            @Override
            public AttachementEntity[] newArray(int size) {
                return new AttachementEntity[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The list is written first and read first; moving it in only one of the two methods would
     * misalign every read that follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the element count, or -1 for a null list, and then each entry through
        // AttachementEntity.writeToParcel.
        dest.writeTypedList(this.attachement);
        dest.writeString(this.receiving_mode);
        dest.writeString(this.product_quantities);
        dest.writeString(this.product_id);
        dest.writeString(this.status);
        dest.writeString(this.kindly_reminder);
        dest.writeString(this.product_price);
        dest.writeString(this.product_name);
        dest.writeString(this.product_desc);
        dest.writeString(this.surplus_quantity);
        // product_index_img sits here, after surplus_quantity, and the constructor reads it at the
        // same point.
        dest.writeString(this.product_index_img);
        dest.writeString(this.purchase_limit);
    }

    /**
     * Every field starts null.
     */
    public VBeanCommodityDetail() {
    }

    protected VBeanCommodityDetail(Parcel in) {
        // Example: a list of two attachments was written as the count 2 followed by two strings;
        // this reads 2, calls CREATOR twice and returns a list of two.
        this.attachement = in.createTypedArrayList(AttachementEntity.CREATOR);
        this.receiving_mode = in.readString();
        this.product_quantities = in.readString();
        this.product_id = in.readString();
        this.status = in.readString();
        this.kindly_reminder = in.readString();
        this.product_price = in.readString();
        this.product_name = in.readString();
        this.product_desc = in.readString();
        this.surplus_quantity = in.readString();
        this.product_index_img = in.readString();
        this.purchase_limit = in.readString();
    }

    /**
     * Android looks up this field to rebuild the object from a Parcel, and newArray returns an
     * array of nulls of the given size.
     */
    public static final Parcelable.Creator<VBeanCommodityDetail> CREATOR = new Parcelable.Creator<VBeanCommodityDetail>() {
        @Override
        public VBeanCommodityDetail createFromParcel(Parcel source) {
            return new VBeanCommodityDetail(source);
        }

        @Override
        public VBeanCommodityDetail[] newArray(int size) {
            return new VBeanCommodityDetail[size];
        }
    };
}
