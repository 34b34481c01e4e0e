/*
 * Binds an order row. Glide loads the goods picture, the name is shown as given, and the price is
 * formatted by order type. The order state switches the row between a closed look and a normal one
 * with a detail entry.
 */
package com.aldemex.club.mvp.ui.activity.new_version.newadapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.club.R;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.MinOrderListEntity;
import com.aldemex.club.utils.StringUtils;

public class MineOrderAdapter extends BaseQuickAdapter<MinOrderListEntity, BaseViewHolder> {

    /**
     * The row layout is fixed here, so callers pass no layout or data.
     */
    public MineOrderAdapter() {
        super(R.layout.item_mine_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, MinOrderListEntity item) {
        //商品图片
        Glide.with(mContext).load(item.getGoods_pic()).into((ImageView) helper.getView(R.id.goods_pic_list));

        //商品名称
        helper.setText(R.id.goods_name_order,item.getGoods_name());

        //商品价格
        if(StringUtils.isNotEmpty(item.getOrder_type())){
            // Total price is parsed only when an order type exists. Type "1" shows truncated
            // points, e.g. 300.0 as "- 300积分". Any other type shows two decimals, e.g. 12.5 as "¥
            // 12.50".
            double price = Double.parseDouble(item.getTotal_price());
            if("1".equals(item.getOrder_type())){
                helper.setText(R.id.goods_price_order,"- "+new Double(price).intValue() + "积分");
            }else {
                helper.setText(R.id.goods_price_order,"¥ "+String.format("%.2f",price));
            }
        }

        // 状态4：订单已关闭
        if(StringUtils.isNotEmpty(item.getState())){
            if("4".equals(item.getState())){
                helper.setVisible(R.id.tv_close_order,true);
                helper.setVisible(R.id.order_detail,false);
                helper.setVisible(R.id.show_views_order,true);
                helper.setTextColor(R.id.goods_name_order, Color.parseColor("#C2C2C2"));
            }else {
                helper.setVisible(R.id.tv_close_order,false);
                helper.setVisible(R.id.order_detail,true);
                helper.setVisible(R.id.show_views_order,false);
                helper.setTextColor(R.id.goods_name_order, Color.parseColor("#333333"));
            }
        }else {
            // An empty state is styled like an open order, so the close label and overlay appear
            // only for state "4".
            helper.setVisible(R.id.tv_close_order,false);
            helper.setVisible(R.id.order_detail,true);
            helper.setVisible(R.id.show_views_order,false);
            helper.setTextColor(R.id.goods_name_order, Color.parseColor("#333333"));
        }

    }

}
