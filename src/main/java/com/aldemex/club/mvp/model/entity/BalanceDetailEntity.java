/*
 * Read-only balance change entry whose fields come from the JSON keys reason, addtime and op, each
 * kept as a raw string.
 */
package com.aldemex.club.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

public class BalanceDetailEntity {

    @SerializedName("reason")
    private String actionDesc;

    @SerializedName("addtime")
    private String time;

    @SerializedName("op")
    private String changeNum;

    public String getActionDesc() {
        return actionDesc;
    }

    public String getTime() {
        return time;
    }

    public String getChangeNum() {
        return changeNum;
    }
}
