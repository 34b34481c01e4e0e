/*
 * Plain mutable holder of eight String fields with a getter and setter for each. It is not
 * Parcelable and adds no logic, so every value, including quantity, comes back exactly as it was
 * set, or null if it was never set.
 */
package com.aldemex.club.domain;

public class ApplyDetails {
    private String id;
    private String index_img;
    private String phone;
    private String activity_id;
    private String name;
    private String activity_apply_success;
    private String activity_name;
    /**
     * quantity is a String, so a caller that needs a number must parse it and deal with null or
     * non-numeric text itself.
     */
    private String quantity;
    public void setId(String id) {
        this.id = id;
    }
    public void setIndex_img(String index_img) {
        this.index_img = index_img;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setActivity_apply_success(String activity_apply_success) {
        this.activity_apply_success = activity_apply_success;
    }
    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
    public String getId() {
        return id;
    }
    public String getIndex_img() {
        return index_img;
    }
    public String getPhone() {
        return phone;
    }
    public String getActivity_id() {
        return activity_id;
    }
    public String getName() {
        return name;
    }
    public String getActivity_apply_success() {
        return activity_apply_success;
    }
    public String getActivity_name() {
        return activity_name;
    }
    public String getQuantity() {
        return quantity;
    }
}
