/*
 * Describes one payment option with its type, open flag, name and int icon. The string getters
 * return "" in place of null, so callers never receive null text.
 */
package com.aldemex.club.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

public class PayTypeEntity {
    @SerializedName("paytype")
    private String payType;
    @SerializedName("open")
    private String isOpen;
    private String name;
    private int icon;

    public int getIcon() {
        return icon;
    }

    public String getPayType() {
        return payType == null ? "" : payType;
    }

    public String getIsOpen() {
        return isOpen == null ? "" : isOpen;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
