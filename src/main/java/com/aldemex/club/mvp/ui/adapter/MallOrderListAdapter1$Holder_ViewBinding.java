/*
 * Connects each field of MallOrderListAdapter1.Holder to a view inside one order row, and later
 * disconnects them. The constructor finds every view in the row by id and stores it in the
 * matching holder field. unbind nulls those fields and drops the holder. This holder has no
 * tvConfirm field, so only the remaining views are looked up, and each binding can be unbound
 * once.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class MallOrderListAdapter1$Holder_ViewBinding implements Unbinder {
  private MallOrderListAdapter1.Holder target;

  @UiThread
  public MallOrderListAdapter1$Holder_ViewBinding(MallOrderListAdapter1.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has the wrong class; the
    // quoted field name appears in that failure message.
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.ivMerchandisePicture = Utils.findRequiredViewAsType(source, R.id.iv_merchandise_picture, "field 'ivMerchandisePicture'", ImageView.class);
    target.tvMerchandiseDesc = Utils.findRequiredViewAsType(source, R.id.tv_merchandise_desc, "field 'tvMerchandiseDesc'", TextView.class);
    target.llMerchandiseInfo = Utils.findRequiredViewAsType(source, R.id.ll_merchandise_info, "field 'llMerchandiseInfo'", LinearLayout.class);
    target.tvMerchandiseQuantity = Utils.findRequiredViewAsType(source, R.id.tv_merchandise_quantity, "field 'tvMerchandiseQuantity'", TextView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    // flConfirm is typed as a plain View, so it is fetched without a class check.
    target.flConfirm = Utils.findRequiredView(source, R.id.fl_confirm, "field 'flConfirm'");
    target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tvRemainTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderListAdapter1.Holder target = this.target;
    // Unbinding twice throws here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNumber = null;
    target.tvOrderState = null;
    target.rvList = null;
    target.ivMerchandisePicture = null;
    target.tvMerchandiseDesc = null;
    target.llMerchandiseInfo = null;
    target.tvMerchandiseQuantity = null;
    target.tvTotalFee = null;
    target.flConfirm = null;
    target.tvRemainTime = null;
  }
}
