/*
 * Plain data holder for one shipping address: four String fields set one at a time through setters
 * and read back through getters. The Parcelable methods carry all four fields across a Parcel, so
 * an Address rebuilt on the other side has the same values. Nothing here checks or formats the
 * values, and any field may be null.
 */
package com.aldemex.club.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shipping address of the old V-bean store, parsed by fastjson (hence the setters) and passed
 * between the address screens as a Parcelable.
 */
public class Address implements Parcelable {

    private String address_id;
    private String consignee;
    private String phone;
    private String address;

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this same order.
        dest.writeString(this.address_id);
        dest.writeString(this.consignee);
        dest.writeString(this.phone);
        dest.writeString(this.address);
    }

    public Address() {
    }

    /**
     * Reads the four strings in the order writeToParcel wrote them; a field added to one method
     * but not the other would shift every later value into the wrong field.
     */
    protected Address(Parcel in) {
        this.address_id = in.readString();
        this.consignee = in.readString();
        this.phone = in.readString();
        this.address = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild an Address from a Parcel; newArray
     * only allocates an array of nulls of the asked size.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
