/*
 * Drop-down grid for picking a community: a 3-column RecyclerView below an anchor view, with a
 * cancel control. The constructor prepends an all-communities entry with id "0" to the caller's
 * list and passes "0" to the adapter. That is the same value later replaced through setId, and it
 * matches old = 0. A tap on a different cell reports id and name, updates the adapter, redraws the
 * old and new cells and closes the popup.
 */
package com.aldemex.club.mvp.ui.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.BuildingEntity;
import com.aldemex.club.mvp.ui.adapter.VillageAdapter;
import com.aldemex.club.utils.ScreenUtils;

import java.util.List;

/**
 * 选择社区
 */

public class SelectCommunityPop extends PopupWindow implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {


    private       View                              mContentView;
    /**
     * Position of the current selection; 0 is the prepended all-communities entry.
     */
    private       int                               old           = 0;
    /**
     * May be null; a selection still updates the grid and closes the popup, without notification.
     */
    private OnSelectItem onSelectItem;
    private VillageAdapter villageAdapter;


    public SelectCommunityPop(Context context,List<BuildingEntity> list) {
        super(context);
        mContentView = LayoutInflater.from(context).inflate(R.layout.select_community_pop, null, false);
        int height = ScreenUtils.getScreenHeight(context);
        int width = ScreenUtils.getScreenWidth(context);
        //设置contentView
        setContentView(mContentView);
        //设置宽度和高度
        setWidth(width);
        // Half the screen height, for example 960 px on a screen 1920 px tall.
        setHeight(height / 2);

        //设置可获取焦点
        setFocusable(true);

        //设置可触摸弹框外部
        setOutsideTouchable(true);

        update();

        setBackgroundDrawable(new ColorDrawable(0x50000000));

        setAnimationStyle(R.style.from_top_to_bottom_anim);
        RecyclerView recyclerView = mContentView.findViewById(R.id.rv_list);
        // This is the only view registered with onClick, so any click there means cancel.
        mContentView.findViewById(R.id.pop_cancel).setOnClickListener(this);
        // Mutates the caller's list: the prepended entry stays in it, so building a second popup
        // from the same list would add another.
        list.add(0,new BuildingEntity("0","全部社区"));
        villageAdapter = new VillageAdapter(list, "0");
        villageAdapter.setOnItemClickListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(villageAdapter);
    }

    public SelectCommunityPop setOnSelectItem(OnSelectItem onSelectItem) {
        this.onSelectItem = onSelectItem;
        return this;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the current selection does nothing and keeps the popup open. Going from 0 to 2
        // instead: the listener gets item 2, old becomes 2, cells 0 and 2 are redrawn and the
        // popup closes.
        if(old==position){
            return;
        }
        int oldPositon = old;
        old = position;
        BuildingEntity item = (BuildingEntity) adapter.getItem(position);
        if(onSelectItem!=null){
            onSelectItem.onSelect(item.getId(),item.getName());
        }
        villageAdapter.setId(item.getId());
        adapter.refreshNotifyItemChanged(oldPositon);
        adapter.refreshNotifyItemChanged(position);
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Toggle: shows directly below parent with no offset, or dismisses if already showing.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            showAsDropDown(parent, 0, 0);
        } else {
            this.dismiss();
        }
    }

    public interface OnSelectItem {
        void onSelect(String id, String text);
    }

}
