package com.aldemex.club.mvp.ui.activity.new_version.newentity;

/**
 * The user's points and the part of them that expires at the end of the half-year.
 */
public class PersonIntegarEntry {
    private String mark;
    private String removemark;

    public String getMark() {
        return mark;
    }

    public String getRemovemark() {
        return removemark;
    }
}
