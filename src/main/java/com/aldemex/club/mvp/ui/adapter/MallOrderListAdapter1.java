/*
 * Shows mall orders in a RecyclerView, one row per MallOrderListEntity, and fills the rows much
 * like MallOrderListAdapter. Texts are built with String.format, and the total is shown with a
 * points suffix instead of a currency sign. onCreateDefViewHolder wraps each inflated row in
 * Holder, whose constructor binds the views and hides the confirm area. convert then shows a
 * single product in llMerchandiseInfo, or, for any other count, lists every product picture in the
 * nested horizontal rvList through ChildAdapter. One ImageLoader, passed in the constructor,
 * serves the rows and every nested adapter.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.MallOrderListEntity;
import com.aldemex.club.utils.DisplayUtil;
import com.aldemex.club.utils.ImageConfigImpl;

import java.util.List;

public class MallOrderListAdapter1 extends BaseQuickAdapter<MallOrderListEntity, MallOrderListAdapter1.Holder> {
    private ImageLoader imageLoader;

    public MallOrderListAdapter1(ImageLoader imageLoader) {
        super(R.layout.item_mall_order_list);
        this.imageLoader = imageLoader;
    }

    @Override
    protected void convert(Holder helper, MallOrderListEntity item) {
        // %s renders a null order number as "null", in the same way concatenation would.
        helper.tvOrderNumber.setText(String.format("订单编号:%s", item.getOrder_sn()));
        helper.tvOrderState.setText(item.getOrder_status_ps());
        // The selected state is on only when the status equals "0"; a null status gives false
        // instead of throwing.
        helper.tvOrderState.setSelected("0".equals(item.getOrder_status()));
        // The product list must be non-null; an empty list goes to the else branch and yields an
        // empty nested list.
        if (item.getProduct_list().size() == 1) {
            helper.llMerchandiseInfo.setVisibility(View.VISIBLE);
            imageLoader.loadImage(mContext, ImageConfigImpl.builder().url(item.getProduct_list().get(0).getProduct_image_url())
                    .imageView(helper.ivMerchandisePicture)
                    .setHandleMode("_1e_1c")
                    .build());

            helper.tvMerchandiseDesc.setText(item.getProduct_list().get(0).getProduct_name());
        } else {
            helper.llMerchandiseInfo.setVisibility(View.GONE);
            // A fresh ChildAdapter and a horizontal layout manager are created on every bind of a
            // multi-product row.
            helper.rvList.setAdapter(new ChildAdapter(item.getProduct_list(), imageLoader));
            helper.rvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }

        helper.tvRemainTime.setText(item.getAead_time());
        helper.tvMerchandiseQuantity.setText(String.format("共%s件商品", item.getProduct_num()));
        // For example, a total_price of 300 gives "合计:300积分", with the value followed by the
        // points label.
        helper.tvTotalFee.setText(String.format("合计:%s积分", item.getTotal_price()));
    }

    @Override
    protected Holder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The loading footer comes from the base class, and other view types are wrapped in Holder
        // so that its binding runs.
        if (viewType == LOADING_VIEW) {
            return super.onCreateDefViewHolder(parent, viewType);
        }
        return new Holder(getItemView(mLayoutResId, parent));
    }

    /**
     * Shows one picture per product. Only the data list reaches the superclass, so item views are
     * created in code below rather than inflated.
     */
    private static class ChildAdapter extends BaseQuickAdapter<MallOrderListEntity.ProductListBean, ChildHolder> {
        private ImageLoader imageLoader;

        public ChildAdapter(List<MallOrderListEntity.ProductListBean> productList, ImageLoader imageLoader) {
            super(productList);
            this.imageLoader = imageLoader;
        }

        @Override
        protected ChildHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            ImageView iv = new ImageView(parent.getContext());
            // DisplayUtil converts 88 dp to pixels for a square cell, while the 8 padding on each
            // side is in raw pixels.
            int scale = DisplayUtil.dpTopx(parent.getContext(), 88);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iv.setPadding(8, 8, 8, 8);
            iv.setLayoutParams(new ViewGroup.LayoutParams(scale, scale));
            return new ChildHolder(iv);
        }

        @Override
        protected void convert(ChildHolder helper, MallOrderListEntity.ProductListBean item) {
            imageLoader.loadImage(mContext, ImageConfigImpl.builder().url(item.getProduct_image_url())
                    .imageView(helper.imageView)
                    .setHandleMode("_1e_1c")
                    .build());

        }
    }

    /**
     * Holds the cell's ImageView directly, since the cell has no other views to look up.
     */
    private static class ChildHolder extends BaseViewHolder {
        ImageView imageView;
        public ChildHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

    public static class Holder extends BaseViewHolder {
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_order_state)
        TextView tvOrderState;
        @BindView(R.id.rv_list)
        RecyclerView rvList;
        @BindView(R.id.iv_merchandise_picture)
        ImageView ivMerchandisePicture;
        @BindView(R.id.tv_merchandise_desc)
        TextView tvMerchandiseDesc;
        @BindView(R.id.ll_merchandise_info)
        LinearLayout llMerchandiseInfo;
        @BindView(R.id.tv_merchandise_quantity)
        TextView tvMerchandiseQuantity;
        @BindView(R.id.tv_total_fee)
        TextView tvTotalFee;
        @BindView(R.id.fl_confirm)
        View flConfirm;
        @BindView(R.id.tv_remain_time)
        TextView tvRemainTime;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // This must come after bind, which assigns flConfirm; convert never makes the area
            // visible.
            flConfirm.setVisibility(View.GONE);
        }
    }
}
