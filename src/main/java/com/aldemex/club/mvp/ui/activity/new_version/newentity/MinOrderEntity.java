package com.aldemex.club.mvp.ui.activity.new_version.newentity;

import java.util.List;

/**
 * One page of the user's exchange orders (getMyOrderList).
 */
public class MinOrderEntity {
    private List<MinOrderListEntity> data;

    public List<MinOrderListEntity> getData() {
        return data;
    }
}
