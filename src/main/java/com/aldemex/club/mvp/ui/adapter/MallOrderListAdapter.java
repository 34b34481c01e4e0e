/*
 * Shows mall orders in a RecyclerView, one row per MallOrderListEntity, using the
 * item_mall_order_list layout. onCreateDefViewHolder wraps each inflated row in Holder, whose
 * constructor binds the views and hides the confirm area, and convert then fills the row from the
 * entity. An order with exactly one product shows that product's picture and name in
 * llMerchandiseInfo. Any other count shows every product picture in the nested horizontal rvList
 * through ChildAdapter. The ImageLoader given to the constructor is shared by the rows and by each
 * ChildAdapter they create.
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

public class MallOrderListAdapter extends BaseQuickAdapter<MallOrderListEntity, MallOrderListAdapter.Holder> {
    private ImageLoader imageLoader;

    public MallOrderListAdapter(ImageLoader imageLoader) {
        super(R.layout.item_mall_order_list);
        this.imageLoader = imageLoader;
    }

    @Override
    protected void convert(Holder helper, MallOrderListEntity item) {
        // Plain concatenation, so a null order number shows as the text "null" after the label.
        helper.tvOrderNumber.setText("订单编号:" + item.getOrder_sn());
        helper.tvOrderState.setText(item.getOrder_status_ps());
        // equals is called on the literal, so the state view is selected only for status "0" and a
        // null status just gives false.
        helper.tvOrderState.setSelected("0".equals(item.getOrder_status()));
        // The product list is dereferenced, so it must be non-null; an empty list takes the else
        // branch and shows an empty nested list.
        if (item.getProduct_list().size() == 1) {
            helper.llMerchandiseInfo.setVisibility(View.VISIBLE);
            // Rows are recycled, so this removes a child adapter left by an earlier multi-product
            // order; without it, those pictures would stay visible in rvList beside the
            // single-product info.
            helper.rvList.setAdapter(null);
            imageLoader.loadImage(mContext, ImageConfigImpl.builder().url(item.getProduct_list().get(0).getProduct_image_url())
                    .imageView(helper.ivMerchandisePicture)
                    .setHandleMode("_1e_1c")
                    .build());

            helper.tvMerchandiseDesc.setText(item.getProduct_list().get(0).getProduct_name());
        } else {
            helper.llMerchandiseInfo.setVisibility(View.GONE);
            // A new ChildAdapter and a horizontal LinearLayoutManager are built on every bind, so
            // the pictures scroll sideways within the row.
            helper.rvList.setAdapter(new ChildAdapter(item.getProduct_list(), imageLoader));
            helper.rvList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
        helper.tvRemainTime.setText(item.getAead_time());
        helper.tvMerchandiseQuantity.setText("共" + item.getProduct_num() + "件商品");
        // The total follows the label and currency sign; for example, a total_price of 12.5 gives
        // "合计:￥12.5".
        helper.tvTotalFee.setText("合计:" + "￥" + item.getTotal_price());
    }

    @Override
    protected Holder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The loading footer is left to the base class, and every other view type gets a Holder so
        // that the binding in its constructor runs.
        if (viewType == LOADING_VIEW) {
            return super.onCreateDefViewHolder(parent, viewType);
        }
        return new Holder(getItemView(mLayoutResId, parent));
    }

    /**
     * Shows one picture per product in the nested list. The constructor passes only the data list,
     * so item views are built in code in onCreateDefViewHolder instead of being inflated from a
     * layout.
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
            // DisplayUtil turns 88 dp into pixels so each cell is an 88 dp square; the padding
            // below is given in raw pixels.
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
     * Keeps the bare ImageView so that convert can load into it without a view lookup.
     */
    private static class ChildHolder extends BaseViewHolder {
        ImageView imageView;
        public ChildHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor and read by convert on every
     * bind.
     */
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
        @BindView(R.id.tv_confirm)
        TextView tvConfirm;
        @BindView(R.id.fl_confirm)
        View flConfirm;
        @BindView(R.id.tv_remain_time)
        TextView tvRemainTime;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // This has to follow bind, because flConfirm is null until bind assigns it; convert
            // never shows the area, so it stays hidden on every row.
            flConfirm.setVisibility(View.GONE);
        }
    }
}
