package com.aldemex.club.mvp.ui.activity.new_version.newentity;

import java.util.List;

/**
 * The points movements of one month: m is the month label, arr the movements.
 */
public class HeadOneData {
    private String m;
    private List<HeadOneChild> arr;

    public String getM() {
        return m;
    }

    public List<HeadOneChild> getArr() {
        return arr;
    }
}
