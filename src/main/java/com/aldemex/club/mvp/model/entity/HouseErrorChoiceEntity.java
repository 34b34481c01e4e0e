/*
 * Holds one selectable reason for a single-choice list, as an id and text; getName returns the
 * text as the label for that choice.
 */
package com.aldemex.club.mvp.model.entity;

import com.google.gson.annotations.SerializedName;
import com.aldemex.club.mvp.model.SingleChoiceEntity;

public class HouseErrorChoiceEntity implements SingleChoiceEntity {
    @SerializedName("reason_id")
    private String reasonId;
    private String content;

    public String getReasonId() {
        return reasonId;
    }

    public String getContent() {
        return content;
    }

    @Override
    public CharSequence getName() {
        return content;
    }
}
