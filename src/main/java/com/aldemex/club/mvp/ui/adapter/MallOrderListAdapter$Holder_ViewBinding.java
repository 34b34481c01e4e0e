/*
 * Connects each field of MallOrderListAdapter.Holder to a view inside one order row, and later
 * disconnects them. The constructor takes the holder and the row's root view, finds each view by
 * its resource id and stores it in the matching holder field. unbind nulls every field it set and
 * drops the holder reference. Each binding can be unbound once, and the holder's fields hold views
 * only between construction and unbind.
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

public class MallOrderListAdapter$Holder_ViewBinding implements Unbinder {
  private MallOrderListAdapter.Holder target;

  @UiThread
  public MallOrderListAdapter$Holder_ViewBinding(MallOrderListAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is absent from source or the view is not of the given
    // class; the quoted field name is what that failure message reports.
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.ivMerchandisePicture = Utils.findRequiredViewAsType(source, R.id.iv_merchandise_picture, "field 'ivMerchandisePicture'", ImageView.class);
    target.tvMerchandiseDesc = Utils.findRequiredViewAsType(source, R.id.tv_merchandise_desc, "field 'tvMerchandiseDesc'", TextView.class);
    target.llMerchandiseInfo = Utils.findRequiredViewAsType(source, R.id.ll_merchandise_info, "field 'llMerchandiseInfo'", LinearLayout.class);
    target.tvMerchandiseQuantity = Utils.findRequiredViewAsType(source, R.id.tv_merchandise_quantity, "field 'tvMerchandiseQuantity'", TextView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    // flConfirm is declared as a plain View, so the untyped lookup is used and no class check is
    // made.
    target.flConfirm = Utils.findRequiredView(source, R.id.fl_confirm, "field 'flConfirm'");
    target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tvRemainTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderListAdapter.Holder target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields ensures that any later unbind call hits the check
    // above, even if the field clearing below is interrupted.
    this.target = null;

    target.tvOrderNumber = null;
    target.tvOrderState = null;
    target.rvList = null;
    target.ivMerchandisePicture = null;
    target.tvMerchandiseDesc = null;
    target.llMerchandiseInfo = null;
    target.tvMerchandiseQuantity = null;
    target.tvTotalFee = null;
    target.tvConfirm = null;
    target.flConfirm = null;
    target.tvRemainTime = null;
  }
}
