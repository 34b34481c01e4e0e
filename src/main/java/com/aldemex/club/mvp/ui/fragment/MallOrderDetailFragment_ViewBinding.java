/*
 * Connects `MallOrderDetailFragment`'s annotated fields to views found by id under `source`.
 * Clicks on the cancel, back and confirm views are sent to `target.onClick` through debouncing
 * listeners. `unbind` reverses all of this once; a second call throws.
 */
package com.aldemex.club.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class MallOrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind` and used as the marker that bindings are already cleared.
   */
  private MallOrderDetailFragment target;

  /**
   * These views are kept only so `unbind` can remove their click listeners.
   */
  private View tvCancelOrderView;
  private View ivBackView;
  private View tvConfirmView;

  @UiThread
  public MallOrderDetailFragment_ViewBinding(final MallOrderDetailFragment target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws, naming the field and method in its message, if the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder' and method 'onClick'");
    target.tvCancelOrder = Utils.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'", TextView.class);
    tvCancelOrderView = view;
    // `DebouncingOnClickListener` filters rapid repeated taps before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvDefaultAddressTag = Utils.findRequiredViewAsType(source, R.id.tv_default_address_tag, "field 'tvDefaultAddressTag'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rvOrderDetail = Utils.findRequiredViewAsType(source, R.id.rv_order_detail, "field 'rvOrderDetail'", RecyclerView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    target.tvCreateOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_create_order_time, "field 'tvCreateOrderTime'", TextView.class);
    target.tvPayTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_pay_total_fee, "field 'tvPayTotalFee'", TextView.class);
    target.llGoPay = Utils.findRequiredViewAsType(source, R.id.ll_go_pay, "field 'llGoPay'", LinearLayout.class);
    // `iv_back` and `tv_confirm` have no fields; they are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderDetailFragment target = this.target;
    // Guards against a double unbind, which would otherwise hit null listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view references so it does not hold the destroyed view tree.
    target.tvCancelOrder = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvDefaultAddressTag = null;
    target.tvAddress = null;
    target.tvOrderNumber = null;
    target.rvList = null;
    target.rvOrderDetail = null;
    target.tvTotalFee = null;
    target.tvCreateOrderTime = null;
    target.tvPayTotalFee = null;
    target.llGoPay = null;

    // Removing the listeners drops the views' references to this binding and, through it, to the
    // fragment.
    tvCancelOrderView.setOnClickListener(null);
    tvCancelOrderView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
