/*
 * Carries the two string flags show and mark, parcelled in that order. The getters turn null or
 * empty into "0", and because the parcel keeps the raw values, that default still applies after a
 * round trip.
 */
package com.aldemex.club.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BindResult implements Parcelable {

    private String show;
    private String mark;

    public String getShow() {
        return TextUtils.isEmpty(show) ? "0" : show;
    }

    public String getMark() {
        return TextUtils.isEmpty(mark) ? "0" : mark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.show);
        dest.writeString(this.mark);
    }

    public BindResult() {
    }

    /**
     * Must read show, then mark, matching the order in writeToParcel.
     */
    protected BindResult(Parcel in) {
        this.show = in.readString();
        this.mark = in.readString();
    }

    public static final Parcelable.Creator<BindResult> CREATOR = new Parcelable.Creator<BindResult>() {
        @Override
        public BindResult createFromParcel(Parcel source) {
            return new BindResult(source);
        }

        @Override
        public BindResult[] newArray(int size) {
            return new BindResult[size];
        }
    };
}
