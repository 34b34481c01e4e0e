/*
 * Shows the products of one order as rows with image, name, quantity, attributes, express info,
 * status and price. Each row also has action views whose visibility depends on per-product flags
 * and on isJD. All action views share one View.OnClickListener from the caller and carry the row
 * position as their tag, so the listener finds the tapped product by reading the tag. The
 * ImageLoader is fetched from the App component when the adapter is attached to a RecyclerView,
 * which must happen before any row is bound.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.aldemex.club.app.App;
import com.aldemex.club.mvp.model.entity.MallOrderDetail;
import com.aldemex.club.utils.ImageConfigImpl;

public class MallOrderDetailMerchandiseListAdapter extends BaseQuickAdapter<MallOrderDetail.ProductListBean, MallOrderDetailMerchandiseListAdapter.Holder> {
    /**
     * Fixed at construction and the same for every row; it decides which actions and labels rows
     * get.
     */
    private boolean isJD;
    private ImageLoader imageLoader;
    /**
     * The shared click handler for every action view; it tells rows apart by their Integer
     * position tag.
     */
    private View.OnClickListener onClickListener;

    public MallOrderDetailMerchandiseListAdapter(boolean isJD, View.OnClickListener listener) {
        super(R.layout.item_mall_confirm_order_list);
        this.isJD = isJD;
        this.onClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        Application application = (Application) recyclerView.getContext().getApplicationContext();
        if (application instanceof App) {
            imageLoader = ((App) application).getAppComponent().imageLoader();
        }
    }

    @Override
    protected void convert(Holder holder, MallOrderDetail.ProductListBean item) {

        // Captured once and stored as the tag on each action view, e.g. the second product's
        // cancel view carries tag 1.
        int position = holder.getAdapterPosition();
        imageLoader.loadImage(mContext, ImageConfigImpl.builder().url(item.getProduct_image_url()).imageView(holder.ivMerchandisePicture).build());
        holder.tvMerchandiseDesc.setText(item.getProduct_name());
        // The quantity gets an x prefix, e.g. 2 becomes "x2".
        holder.tvQuantity.setText("x" + item.getProduct_number());
        holder.tvMerchandiseAttrs.setText(item.getProduct_attribute());
        holder.tvExpressInfo.setText(item.getExpress_info());
        holder.tvState.setText(item.getOrder_product_status_ps());
        // The ￥ sign is prepended to the price string as given.
        holder.tvMerchandisePrice.setText("￥" + item.getProduct_price());
        // The return view appears only when is_returned is "1" and isJD is set. Otherwise it is
        // set to GONE, which also hides it on recycled rows.
        if (TextUtils.equals(item.getIs_returned(), "1") && isJD) {
            holder.tvReturnExcMerchandise.setVisibility(View.VISIBLE);
            holder.tvReturnExcMerchandise.setText(isJD ? "售后服务" : "退换货");
            holder.tvReturnExcMerchandise.setOnClickListener(onClickListener);
            holder.tvReturnExcMerchandise.setTag(position);
        } else {
            holder.tvReturnExcMerchandise.setVisibility(View.GONE);
        }
        // The cancel view shows only when is_cancel is "1"; otherwise it is GONE.
        if (TextUtils.equals(item.getIs_cancel(), "1")) {
            holder.tvCancelOrder.setVisibility(View.VISIBLE);
            holder.tvCancelOrder.setOnClickListener(onClickListener);
            holder.tvCancelOrder.setTag(position);
        } else {
            holder.tvCancelOrder.setVisibility(View.GONE);
        }
        // Shown whenever isJD is set. Since isJD is the same for every row, recycled rows never
        // mix the two states.
        if (isJD) {
            holder.tvLogisticsInfo.setVisibility(View.VISIBLE);
            holder.tvLogisticsInfo.setTag(position);
            holder.tvLogisticsInfo.setOnClickListener(onClickListener);
        }
        // tvOption always gets the tag and the listener, even when the switch below hides it.
        holder.tvOption.setTag(position);
        holder.tvOption.setOnClickListener(onClickListener);
        // Status "3" shows a selected receipt-confirmation button only when isJD is not set.
        // Status "4" shows an unselected evaluation button in both cases. Every other status hides
        // the button, and each branch resets both selected and visibility so recycled rows carry
        // nothing over.
        switch (item.getOrder_product_status()) {
            case "3":
                if (!isJD) {
                    holder.tvOption.setSelected(true);
                    holder.tvOption.setVisibility(View.VISIBLE);
                    holder.tvOption.setText("确认收货");
                } else {
                    holder.tvOption.setSelected(false);
                    holder.tvOption.setVisibility(View.GONE);
                }
                break;
            case "4":
                holder.tvOption.setSelected(false);
                holder.tvOption.setVisibility(View.VISIBLE);
                holder.tvOption.setText("去评价");
                break;
            default:
                holder.tvOption.setSelected(false);
                holder.tvOption.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected Holder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return new Holder(getItemView(layoutResId, parent));
    }

    /**
     * Row holder whose annotated fields ButterKnife fills from the item view in the constructor.
     */
    public static class Holder extends BaseViewHolder {
        @BindView(R.id.iv_merchandise_picture)
        ImageView ivMerchandisePicture;
        @BindView(R.id.tv_merchandise_desc)
        TextView tvMerchandiseDesc;
        @BindView(R.id.tv_quantity)
        TextView tvQuantity;
        @BindView(R.id.tv_merchandise_attrs)
        TextView tvMerchandiseAttrs;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_merchandise_price)
        TextView tvMerchandisePrice;
        @BindView(R.id.tv_return_exc_merchandise)
        TextView tvReturnExcMerchandise;
        @BindView(R.id.tv_option)
        TextView tvOption;
        @BindView(R.id.tv_express_info)
        TextView tvExpressInfo;

        @BindView(R.id.ll_option)
        LinearLayout llOption;
        @BindView(R.id.tv_cancel_order)
        TextView tvCancelOrder;
        @BindView(R.id.tv_logistics_info)
        TextView tvLogisticsInfo;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
