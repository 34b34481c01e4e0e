/*
 * Holds one advertisement's name, url and num as strings, parcelled in that order. An entry counts
 * as valid only while url is non-empty.
 */
package com.aldemex.club.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AdvertisingEntity implements Parcelable {

    private String name = "";
    private String url = "";
    private String num = "";

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getNum() {
        return num;
    }

    /**
     * Only url decides validity; an entry with a name but an empty or null url is invalid.
     */
    public boolean isValidity() {
        return !TextUtils.isEmpty(url);
    }

    /**
     * Resets all three fields to "", after which isValidity returns false; setEmpty does exactly
     * the same.
     */
    public void loseEfficacy() {
        name = "";
        url = "";
        num = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.num);
    }

    public AdvertisingEntity() {
    }

    /**
     * Reads name, url and num in the order writeToParcel writes them; a change to either method
     * must be made in the other too.
     */
    protected AdvertisingEntity(Parcel in) {
        this.name = in.readString();
        this.url = in.readString();
        this.num = in.readString();
    }

    public static final Parcelable.Creator<AdvertisingEntity> CREATOR = new Parcelable.Creator<AdvertisingEntity>() {
        @Override
        public AdvertisingEntity createFromParcel(Parcel source) {
            return new AdvertisingEntity(source);
        }

        @Override
        public AdvertisingEntity[] newArray(int size) {
            return new AdvertisingEntity[size];
        }
    };

    public void setEmpty() {
        name = "";
        url = "";
        num = "";
    }
}
