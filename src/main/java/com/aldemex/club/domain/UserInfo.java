/*
 * Holds one user's account record (nickname, avatar, rank, counts, QR data, house owner details
 * and a message count) and can be sent between Android components through a Parcel. Every field
 * except msg_quantities is a String, written with writeString and read with readString. The write
 * and read methods list the fields in the same order, which is not the declaration order, and that
 * shared order keeps the values lined up.
 */
package com.aldemex.club.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {

    private String attention_number;
    private String avatar;
    private String v_bean_number;
    private String rank_id;
    private String user_nicename;
    private String user_key;
    private String birthday;
    private String qr_page_url;
    private String house_owner_id;
    private String house_owner_address;
    private String user_qr_code;
    private String apply_activities;
    private String prevent_number;
    private String rank_name;
    /**
     * The only int field; it is parcelled last with writeInt, so it must stay last in both the
     * write and the read or be moved in both.
     */
    private int msg_quantities;

    public void setAttention_number(String attention_number) {
        this.attention_number = attention_number;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setUser_key(String user_key) {
        this.user_key = user_key;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public void setV_bean_number(String v_bean_number) {
        this.v_bean_number = v_bean_number;
    }

    public void setQr_page_url(String qr_page_url) {
        this.qr_page_url = qr_page_url;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUser_qr_code(String user_qr_code) {
        this.user_qr_code = user_qr_code;
    }

    public void setRank_id(String rank_id) {
        this.rank_id = rank_id;
    }

    public void setHouse_owner_id(String house_owner_id) {
        this.house_owner_id = house_owner_id;
    }

    public void setRank_name(String rank_name) {
        this.rank_name = rank_name;
    }

    public void setPrevent_number(String prevent_number) {
        this.prevent_number = prevent_number;
    }

    public void setHouse_owner_address(String house_owner_address) {
        this.house_owner_address = house_owner_address;
    }

    public void setApply_activities(String apply_activities) {
        this.apply_activities = apply_activities;
    }

    public void setMsg_quantities(int msg_quantities) {
        this.msg_quantities = msg_quantities;
    }

    public String getAttention_number() {
        return attention_number;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getUser_key() {
        return user_key;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public String getV_bean_number() {
        return v_bean_number;
    }

    public String getQr_page_url() {
        return qr_page_url;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_qr_code() {
        return user_qr_code;
    }

    public String getRank_id() {
        return rank_id;
    }

    public String getHouse_owner_id() {
        return house_owner_id;
    }

    public String getRank_name() {
        return rank_name;
    }

    public String getPrevent_number() {
        return prevent_number;
    }

    public String getHouse_owner_address() {
        return house_owner_address;
    }

    public String getApply_activities() {
        return apply_activities;
    }

    public int getMsg_quantities() {
        return msg_quantities;
    }


    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writing starts with attention_number, birthday and user_key, not with the declaration order;
     * the constructor below follows this order, and because a Parcel stores no names, any mismatch
     * would push strings into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it, so unset fields come back as null
        // after a round trip.
        dest.writeString(this.attention_number);
        dest.writeString(this.birthday);
        dest.writeString(this.user_key);
        dest.writeString(this.user_nicename);
        dest.writeString(this.v_bean_number);
        dest.writeString(this.qr_page_url);
        dest.writeString(this.avatar);
        dest.writeString(this.user_qr_code);
        dest.writeString(this.rank_id);
        dest.writeString(this.house_owner_id);
        dest.writeString(this.rank_name);
        dest.writeString(this.prevent_number);
        dest.writeString(this.house_owner_address);
        dest.writeString(this.apply_activities);
        // Example: a msg_quantities of 3 is written as int 3, and readInt at the end of the
        // constructor reads it back as 3.
        dest.writeInt(this.msg_quantities);
    }

    /**
     * Leaves all strings null and msg_quantities 0.
     */
    public UserInfo() {
    }

    /**
     * Mirrors writeToParcel step by step, so a new field needs its write and its read added at the
     * same position.
     */
    protected UserInfo(Parcel in) {
        this.attention_number = in.readString();
        this.birthday = in.readString();
        this.user_key = in.readString();
        this.user_nicename = in.readString();
        this.v_bean_number = in.readString();
        this.qr_page_url = in.readString();
        this.avatar = in.readString();
        this.user_qr_code = in.readString();
        this.rank_id = in.readString();
        this.house_owner_id = in.readString();
        this.rank_name = in.readString();
        this.prevent_number = in.readString();
        this.house_owner_address = in.readString();
        this.apply_activities = in.readString();
        this.msg_quantities = in.readInt();
    }

    /**
     * Android finds this field by name to rebuild a UserInfo from a Parcel, and newArray returns
     * an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
