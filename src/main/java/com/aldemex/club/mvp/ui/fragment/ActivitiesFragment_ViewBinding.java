/*
 * Wires ActivitiesFragment to its inflated layout by looking up the required views and assigning
 * them to the fragment's bound fields. Clicks on the search and my-activities views are forwarded
 * to onViewClick through debouncing listeners. It keeps those two views so that unbind can detach
 * their listeners, and unbind then clears every reference.
 */
package com.aldemex.club.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.club.R;

public class ActivitiesFragment_ViewBinding implements Unbinder {
  private ActivitiesFragment target;

  /**
   * Kept so that unbind can remove this view's click listener.
   */
  private View view2131296843;

  private View view2131296941;

  @UiThread
  public ActivitiesFragment_ViewBinding(final ActivitiesFragment target, View source) {
    this.target = target;

    View view;
    // A required view that is missing makes the lookup throw, with this description in the
    // message.
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_activities, "field 'rvList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_search, "method 'onViewClick'");
    view2131296843 = view;
    // The debouncing listener drops a repeated click that follows too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_activities, "method 'onViewClick'");
    view2131296941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesFragment target = this.target;
    // Unbinding a second time throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatusBar = null;
    target.rvList = null;
    target.mRefreshLayout = null;

    view2131296843.setOnClickListener(null);
    view2131296843 = null;
    view2131296941.setOnClickListener(null);
    view2131296941 = null;
  }
}
