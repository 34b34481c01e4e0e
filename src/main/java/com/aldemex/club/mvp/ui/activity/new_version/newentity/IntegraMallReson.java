package com.aldemex.club.mvp.ui.activity.new_version.newentity;

import java.util.List;

/**
 * One page of the mall goods list (getIntegraMallList).
 */
public class IntegraMallReson {
    private List<IntegraMallEntity> data;

    public List<IntegraMallEntity> getData() {
        return data;
    }
}
