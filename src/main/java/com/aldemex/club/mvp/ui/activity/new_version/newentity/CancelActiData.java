package com.aldemex.club.mvp.ui.activity.new_version.newentity;

/**
 * An activity whose sign-up the user cancelled. add_type "1" is an offline activity; enlist_start is in epoch seconds.
 */
public class CancelActiData {
    private String activity_id;
    private String activity_name;
    private String active_img_url;
    private String add_type;
    private String enlist_start;

    public String getActivity_id() {
        return activity_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public String getActive_img_url() {
        return active_img_url;
    }

    public String getAdd_type() {
        return add_type;
    }

    public String getEnlist_start() {
        return enlist_start;
    }
}
