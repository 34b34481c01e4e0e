/*
 * Circle list item with an id, an image url and a name, parcelled in that order and shown as text
 * through CommonTextViewAdapter.TextContent. Each getter passes its field through
 * StringUtil.checkString with its own fallback: "0" for id, "" for the image url and "--" for
 * name.
 */
package com.aldemex.club.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldemex.club.mvp.ui.adapter.CommonTextViewAdapter;
import com.aldemex.club.utils.StringUtil;

/**
 * 圈子列表
 */

public class CircleEntity implements Parcelable, CommonTextViewAdapter.TextContent{

    private String id;
    private String image_url;
    private String name;

    public String getId() {
        return StringUtil.checkString(id,"0");
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage_url() {
        return StringUtil.checkString(image_url, "");
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getName() {
        return StringUtil.checkString(name,"--");
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.image_url);
        dest.writeString(this.name);
    }

    public CircleEntity() {
    }

    /**
     * Reads id, image_url and name in the order writeToParcel writes them; adding a field means
     * updating both methods at the same position.
     */
    protected CircleEntity(Parcel in) {
        this.id = in.readString();
        this.image_url = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<CircleEntity> CREATOR = new Parcelable.Creator<CircleEntity>() {
        @Override
        public CircleEntity createFromParcel(Parcel source) {
            return new CircleEntity(source);
        }

        @Override
        public CircleEntity[] newArray(int size) {
            return new CircleEntity[size];
        }
    };

    /**
     * Returns the raw name field and skips the checkString fallback that getName applies, so the
     * text shown can differ from getName.
     */
    @Override
    public CharSequence getContent() {
        return name;
    }
}
