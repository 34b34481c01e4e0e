package com.aldemex.club.mvp.ui.activity.new_version.newentity;

import java.util.List;

/**
 * One page of activities whose sign-up the user cancelled (getCancelActivity).
 */
public class CancelActiBean {
    private List<CancelActiData> data;

    public List<CancelActiData> getData() {
        return data;
    }
}
