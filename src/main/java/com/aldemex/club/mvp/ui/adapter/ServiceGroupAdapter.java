/*
 * Shows one group's services as square cells, each with a background image and a name. The cell
 * side is set to a fifth of the screen width when the adapter is attached to a RecyclerView. Every
 * inflated item view is then resized to that side, so views must be created only after attachment.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.ServiceEntity;
import com.aldemex.club.utils.ScreenUtils;

public class ServiceGroupAdapter extends BaseQuickAdapter<ServiceEntity, BaseViewHolder> {

    private int size;

    public ServiceGroupAdapter() {
        super(R.layout.item_service_group);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceEntity item) {
        helper.setBackgroundRes(R.id.iv_service_picture,item.getImageRes());
        helper.setText(R.id.tv_service_name,item.getName());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The width is split into five. For example, a 1080 px screen gives 216 px cells.
        size = ScreenUtils.getScreenWidth(recyclerView.getContext()) / 5;
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View view = super.getItemView(layoutResId, parent);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Width and height both use size, which makes every cell square; size is still 0 if no
        // RecyclerView has attached yet.
        layoutParams.width = size;
        layoutParams.height = size;
        return view;
    }
}
