package com.aldemex.club.mvp.ui.activity.new_version.newentity;

/**
 * Posted by the balance mall when its filter toggle changes: type 2 = filter on, 1 = off.
 */
public class MessEventBlan {
    private int type;
    private int position;

    public MessEventBlan(int type, int position) {
        this.type = type;
        this.position = position;
    }
}
