package com.aldemex.club.mvp.ui.activity.new_version.newentity;

/**
 * The user's current points (mark) and balance.
 */
public class UserMarkBanlec {
    private String mark;
    private String balance;

    public String getMark() {
        return mark;
    }

    public String getBalance() {
        return balance;
    }
}
