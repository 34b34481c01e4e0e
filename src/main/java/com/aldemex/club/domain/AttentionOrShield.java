/*
 * Pairs a user's id, nicename and avatar with an isCheck flag, and makes the four values
 * Parcelable. writeToParcel and the Parcel constructor handle the fields in the same order: int,
 * String, String, then the flag as one byte.
 */
package com.aldemex.club.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class AttentionOrShield implements Parcelable {
    private int id;
    private String user_nicename;
    private String avatar;
    /**
     * A plain boolean: it is false until setIsCheck is called, and it survives parcelling as a
     * single byte.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getId() {
        return id;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.user_nicename);
        dest.writeString(this.avatar);
        // A Parcel has no boolean writer here, so true is written as byte 1 and false as byte 0.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    public AttentionOrShield() {
    }

    protected AttentionOrShield(Parcel in) {
        this.id = in.readInt();
        this.user_nicename = in.readString();
        this.avatar = in.readString();
        // Any nonzero byte counts as true, so the 1 written for true reads back as true and 0
        // reads back as false.
        this.isCheck = in.readByte() != 0;
    }

    /**
     * Android finds this field by name to recreate instances from a Parcel; newArray returns a
     * typed array of the requested size with null slots.
     */
    public static final Parcelable.Creator<AttentionOrShield> CREATOR = new Parcelable.Creator<AttentionOrShield>() {
        @Override
        public AttentionOrShield createFromParcel(Parcel source) {
            return new AttentionOrShield(source);
        }

        @Override
        public AttentionOrShield[] newArray(int size) {
            return new AttentionOrShield[size];
        }
    };
}
