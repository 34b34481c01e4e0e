/*
 * Looks up each view of an order-detail merchandise row by layout id and stores it in the matching
 * field of MallOrderDetailMerchandiseListAdapter.Holder, then sets those fields back to null on
 * unbind. The constructor fills all twelve fields from the given root view. A missing id or a view
 * of the wrong type makes Utils.findRequiredViewAsType throw, with the quoted field name in its
 * message. unbind works once: it clears target first, so a second call throws.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class MallOrderDetailMerchandiseListAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is null after unbind, which is how a repeated unbind is detected.
   */
  private MallOrderDetailMerchandiseListAdapter.Holder target;

  @UiThread
  public MallOrderDetailMerchandiseListAdapter$Holder_ViewBinding(
      MallOrderDetailMerchandiseListAdapter.Holder target, View source) {
    this.target = target;

    // Lookups run in this order, so the first id missing from the layout is the one reported.
    target.ivMerchandisePicture = Utils.findRequiredViewAsType(source, R.id.iv_merchandise_picture, "field 'ivMerchandisePicture'", ImageView.class);
    target.tvMerchandiseDesc = Utils.findRequiredViewAsType(source, R.id.tv_merchandise_desc, "field 'tvMerchandiseDesc'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tvQuantity'", TextView.class);
    target.tvMerchandiseAttrs = Utils.findRequiredViewAsType(source, R.id.tv_merchandise_attrs, "field 'tvMerchandiseAttrs'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvMerchandisePrice = Utils.findRequiredViewAsType(source, R.id.tv_merchandise_price, "field 'tvMerchandisePrice'", TextView.class);
    target.tvReturnExcMerchandise = Utils.findRequiredViewAsType(source, R.id.tv_return_exc_merchandise, "field 'tvReturnExcMerchandise'", TextView.class);
    target.tvOption = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'", TextView.class);
    target.tvExpressInfo = Utils.findRequiredViewAsType(source, R.id.tv_express_info, "field 'tvExpressInfo'", TextView.class);
    target.llOption = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'llOption'", LinearLayout.class);
    target.tvCancelOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'tvCancelOrder'", TextView.class);
    target.tvLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.tv_logistics_info, "field 'tvLogisticsInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderDetailMerchandiseListAdapter.Holder target = this.target;
    // The exception stops a binding from being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to its views.
    target.ivMerchandisePicture = null;
    target.tvMerchandiseDesc = null;
    target.tvQuantity = null;
    target.tvMerchandiseAttrs = null;
    target.tvState = null;
    target.tvMerchandisePrice = null;
    target.tvReturnExcMerchandise = null;
    target.tvOption = null;
    target.tvExpressInfo = null;
    target.llOption = null;
    target.tvCancelOrder = null;
    target.tvLogisticsInfo = null;
  }
}
