/*
 * Looks up the wallet detail screen's spinner and RecyclerView in a view tree and stores them in
 * the activity's fields; unbind clears them again.
 */
package com.aldemex.club.mvp.ui.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.club.R;
import com.aldemex.club.widget.materialspinner.MaterialSpinner;

public class WalletDetailActivity_ViewBinding implements Unbinder {
  private WalletDetailActivity target;

  @UiThread
  public WalletDetailActivity_ViewBinding(WalletDetailActivity target) {
    // When no view is given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletDetailActivity_ViewBinding(WalletDetailActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given type, naming the field in the
    // message.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletDetailActivity target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.rvList = null;
  }
}
