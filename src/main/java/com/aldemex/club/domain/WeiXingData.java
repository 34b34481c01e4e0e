/*
 * Bundles one int timestamp and six strings (sign, partnerid, noncestr, prepayid, packageValue,
 * appid) so they can cross Android component boundaries as a Parcelable. Callers fill it through
 * the no-argument constructor and the setters. writeToParcel flattens the fields in a fixed order,
 * and CREATOR rebuilds an instance by reading them back, in that same order, through the protected
 * Parcel constructor.
 */
package com.aldemex.club.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class WeiXingData implements Parcelable {

    private int timestamp;
    private String sign;
    private String partnerid;
    private String noncestr;
    private String prepayid;
    private String packageValue;
    private String appid;

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getAppid() {
        return appid;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format: the Parcel constructor reads the same seven
        // fields in the same sequence, so reordering or adding a field on one side only shifts
        // every later value into the wrong field.
        dest.writeInt(this.timestamp);
        dest.writeString(this.sign);
        dest.writeString(this.partnerid);
        dest.writeString(this.noncestr);
        dest.writeString(this.prepayid);
        dest.writeString(this.packageValue);
        dest.writeString(this.appid);
    }

    public WeiXingData() {
    }

    protected WeiXingData(Parcel in) {
        this.timestamp = in.readInt();
        this.sign = in.readString();
        this.partnerid = in.readString();
        this.noncestr = in.readString();
        this.prepayid = in.readString();
        this.packageValue = in.readString();
        this.appid = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to unmarshal the class; newArray only
     * allocates a null-filled array of the requested size.
     */
    public static final Parcelable.Creator<WeiXingData> CREATOR = new Parcelable.Creator<WeiXingData>() {
        public WeiXingData createFromParcel(Parcel source) {
            return new WeiXingData(source);
        }

        public WeiXingData[] newArray(int size) {
            return new WeiXingData[size];
        }
    };
}
