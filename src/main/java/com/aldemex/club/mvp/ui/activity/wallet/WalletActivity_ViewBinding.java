/*
 * Binds WalletActivity's balance text view and wires the balance-detail view's clicks to
 * onViewClick. On unbind it clears the field and removes the listener. A second unbind throws.
 */
package com.aldemex.club.mvp.ui.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View viewBalanceDetail;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    viewBalanceDetail = Utils.findRequiredView(source, R.id.tv_wallet_balance_detail, "method 'onViewClick'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not open
    // the detail screen twice.
    viewBalanceDetail.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;

    // Removing the listener drops the anonymous class's reference to the activity, which the
    // captured target would otherwise keep alive.
    viewBalanceDetail.setOnClickListener(null);
    viewBalanceDetail = null;
  }
}
