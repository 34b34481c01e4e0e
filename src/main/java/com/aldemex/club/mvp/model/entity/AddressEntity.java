/*
 * Holds one address as thirteen Strings read through getters only; within this class only the
 * Parcel constructor assigns them. getJoinArea builds the region text from the four name fields,
 * and getJoinAddress appends the detailed address to it, both mapping null to an empty string. The
 * Parcelable methods move every field in one fixed order so that an address passed between screens
 * arrives with all the same values.
 */
package com.aldemex.club.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shipping address of the user (App/VbeanAddress/addressList), handed between the address
 * screens as a Parcelable under "ADDRESS_INFO".
 */
public class AddressEntity implements Parcelable {
    private String address_id;
    private String consignee;
    private String phone;
    /**
     * Each _id field pairs with a _name field below; the ids travel through the Parcel but are not
     * used by the join methods.
     */
    private String province_id;
    private String city_id;
    private String county_id;
    private String town_id;
    private String province_name;
    private String city_name;
    private String county_name;
    private String town_name;
    /** 详细地址 */
    private String address;
    /** "1" marks the default address */
    private String default_receiving_address;

    public String getAddress_id() {
        return address_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCounty_id() {
        return county_id;
    }

    public String getTown_id() {
        return town_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCounty_name() {
        return county_name;
    }

    public String getTown_name() {
        return town_name;
    }

    public String getAddress() {
        return address;
    }

    public String getDefault_receiving_address() {
        return default_receiving_address;
    }

    /**
     * Province, city, county and town names joined without separators; a missing level adds
     * nothing (the town is often absent).
     */
    public String getJoinArea() {
        // Example: "Guangdong", "Shenzhen", "Nanshan" and a null town give
        // "GuangdongShenzhenNanshan"; all four null give "", never the word null.
        return text(province_name) + text(city_name) + text(county_name) + text(town_name);
    }

    /**
     * The region names followed by the detailed address, as shown in the address list.
     */
    public String getJoinAddress() {
        // The area text is followed directly by the detailed address with no space; with every
        // field null the result is "".
        return getJoinArea() + text(address);
    }

    /**
     * Guards the string concatenation, which would otherwise add the four letters null for each
     * missing value.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this same order.
        dest.writeString(this.address_id);
        dest.writeString(this.consignee);
        dest.writeString(this.phone);
        dest.writeString(this.province_id);
        dest.writeString(this.city_id);
        dest.writeString(this.county_id);
        dest.writeString(this.town_id);
        dest.writeString(this.province_name);
        dest.writeString(this.city_name);
        dest.writeString(this.county_name);
        dest.writeString(this.town_name);
        dest.writeString(this.address);
        dest.writeString(this.default_receiving_address);
    }

    public AddressEntity() {
    }

    /**
     * Must read in writeToParcel's order, thirteen reads for thirteen writes; a field added to one
     * method but not the other shifts every later value.
     */
    protected AddressEntity(Parcel in) {
        this.address_id = in.readString();
        this.consignee = in.readString();
        this.phone = in.readString();
        this.province_id = in.readString();
        this.city_id = in.readString();
        this.county_id = in.readString();
        this.town_id = in.readString();
        this.province_name = in.readString();
        this.city_name = in.readString();
        this.county_name = in.readString();
        this.town_name = in.readString();
        this.address = in.readString();
        this.default_receiving_address = in.readString();
    }

    /**
     * Android finds this static field by name when unparcelling, for example when the address is
     * read back from an Intent extra.
     */
    public static final Creator<AddressEntity> CREATOR = new Creator<AddressEntity>() {
        @Override
        public AddressEntity createFromParcel(Parcel source) {
            return new AddressEntity(source);
        }

        @Override
        public AddressEntity[] newArray(int size) {
            return new AddressEntity[size];
        }
    };
}
