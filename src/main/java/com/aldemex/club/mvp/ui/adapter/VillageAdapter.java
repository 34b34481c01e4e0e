/*
 * Lists building names and marks as selected the one whose id equals the stored id. setId changes
 * that id, but rows only update when they are bound again.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.BuildingEntity;

import java.util.List;

public class VillageAdapter extends BaseQuickAdapter<BuildingEntity, BaseViewHolder> {
    private String id;

    public VillageAdapter(@Nullable List<BuildingEntity> data, String id) {
        super(R.layout.item_village, data);
        this.id = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, BuildingEntity item) {
        helper.setText(R.id.pop_tv, item.getName());
        // TextUtils.equals treats two nulls as equal, so with a null stored id any item without an
        // id is selected.
        helper.getView(R.id.pop_tv).setSelected(TextUtils.equals(item.getId(), id));
    }

    /**
     * This does not refresh the list itself, so the caller must notify the adapter for rows to
     * redraw.
     */
    public void setId(String id) {
        this.id = id;
    }
}
