package com.aldemex.club.mvp.ui.activity.new_version.newentity;

import java.util.List;

/**
 * One page of the user's advice history (getAdeviceList).
 */
public class AdvicesBean {
    private List<AdvicesData> data;

    public List<AdvicesData> getData() {
        return data;
    }
}
