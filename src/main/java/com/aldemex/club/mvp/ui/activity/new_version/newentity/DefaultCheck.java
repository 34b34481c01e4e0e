package com.aldemex.club.mvp.ui.activity.new_version.newentity;

/**
 * A switch answered by the server; state "1" means on.
 */
public class DefaultCheck {
    private String state;

    public String getState() {
        return state;
    }
}
