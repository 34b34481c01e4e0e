/*
 * Lists service groups, each with a title and a nested four-column grid of its services. Each
 * Holder owns a ServiceGroupAdapter and its RecyclerView, and convert swaps that inner adapter's
 * data per group. The outer item click listener is handed to each inner adapter when the holder is
 * created, so it must be set before the list creates its holders.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.ServiceGroupEntity;

import java.util.List;

public class ServiceListAdapter extends BaseQuickAdapter<ServiceGroupEntity, ServiceListAdapter.Holder> {

    public ServiceListAdapter(@Nullable List<ServiceGroupEntity> data) {
        super(R.layout.item_service_list, data);
    }

    @Override
    protected void convert(Holder helper, ServiceGroupEntity item) {
        helper.setText(R.id.tv_service_group_name, item.getGroupName());
        // A recycled holder keeps its inner adapter, which only receives the new group's service
        // list here.
        helper.groupAdapter.setNewData(item.getServiceList());
    }

    @Override
    protected Holder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Holder holder = super.onCreateDefViewHolder(parent, viewType);
        // The listener is copied at creation time, so one set later on the outer adapter does not
        // reach holders that already exist.
        holder.groupAdapter.setOnItemClickListener(getOnItemClickListener());
        return holder;
    }

    public static class Holder extends BaseViewHolder {

        private RecyclerView rvGroup;
        /**
         * Every holder has its own inner adapter, so the nested grids never share data.
         */
        private ServiceGroupAdapter groupAdapter = new ServiceGroupAdapter();

        public Holder(View view) {
            super(view);
            rvGroup = getView(R.id.rv_service_group);
            rvGroup.setHasFixedSize(true);
            // The grid uses four columns, while ServiceGroupAdapter sizes each cell to a fifth of
            // the screen width.
            rvGroup.setLayoutManager(new GridLayoutManager(rvGroup.getContext(), 4));
            rvGroup.setAdapter(groupAdapter);
        }
    }
}
