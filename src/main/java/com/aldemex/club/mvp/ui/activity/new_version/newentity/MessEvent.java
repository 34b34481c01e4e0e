package com.aldemex.club.mvp.ui.activity.new_version.newentity;

/**
 * Posted by the points mall when its filter toggle changes: type 2 = filter on, 1 = off.
 */
public class MessEvent {
    private int type;
    private int position;

    public MessEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }
}
