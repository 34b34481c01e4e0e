/*
 * Groups the promotions that share one time value; the list is read from the JSON key "data".
 */
package com.aldemex.club.mvp.model.entity;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryPromoteEntity {
    private String time;
    @SerializedName("data")
    private List<PromoteEntity> promoteList;
    public String getTime() {
        return time;
    }

    public List<PromoteEntity> getPromoteList() {
        return promoteList;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if(obj instanceof  HistoryPromoteEntity){
            // Equality rests on time alone and is null-safe through TextUtils.equals, so two
            // groups with null times are equal and list lookups match by time.
            return TextUtils.equals(time,((HistoryPromoteEntity) obj).time);
        }
        return false;
    }
}
