/*
 * Finds the activity's RecyclerView and SmartRefreshLayout by id in its view tree and writes them
 * into the activity's fields. Unbind clears those fields again. Binding has to happen on the UI
 * thread after the content view is set, and unbind may run only once.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.club.R;

/**
 * Binds the list and its refresh layout of HistoryPromoteActivity.
 */
public class HistoryPromoteActivity_ViewBinding implements Unbinder {
  private HistoryPromoteActivity target;

  @UiThread
  public HistoryPromoteActivity_ViewBinding(HistoryPromoteActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryPromoteActivity_ViewBinding(HistoryPromoteActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryPromoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.mRefreshLayout = null;
  }
}
