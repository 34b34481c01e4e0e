/*
 * Represents a household member in a sectioned list; because it is a SectionEntity, each instance
 * is either a header or a member row. The JSON keys uid, estate_id and pic_head fill id, estateId
 * and avatar, and sib nests more members of the same type.
 */
package com.aldemex.club.mvp.model.entity;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PropertyOwner extends SectionEntity<String> {
    @SerializedName("uid")
    private String id;
    @SerializedName("estate_id")
    private String estateId;
    private String nickname;
    private String phone;
    @SerializedName("pic_head")
    private String avatar;
    private List<PropertyOwner> sib;
    private boolean isPropertyOwner;

    public PropertyOwner(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getEstateId() {
        return estateId;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * A null sib gives a new empty list that is not stored, so additions to it are not kept.
     */
    public List<PropertyOwner> getSib() {
        return sib == null ? new ArrayList<PropertyOwner>() : sib;
    }

    public boolean isPropertyOwner() {
        return isPropertyOwner;
    }

    public void setPropertyOwner(boolean propertyOwner) {
        isPropertyOwner = propertyOwner;
    }
}
