/*
 * Binds the suggestion list's refresh layout and RecyclerView into the activity's fields, and
 * sends add-suggestion button clicks to onViewClick. Because the button view is kept here, unbind
 * can remove its listener as well as clear the fields.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.club.R;

public class SuggestListActivity_ViewBinding implements Unbinder {
  private SuggestListActivity target;

  /**
   * Held only so unbind can take the click listener off the button; the activity has no field for
   * it.
   */
  private View btnAddSuggest;

  @UiThread
  public SuggestListActivity_ViewBinding(SuggestListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestListActivity_ViewBinding(final SuggestListActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add_suggest, "method 'onViewClick'");
    btnAddSuggest = view;
    // DebouncingOnClickListener passes clicks on through doClick, so onViewClick receives the
    // clicked button.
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
    SuggestListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvList = null;

    // Removing the listener drops the anonymous listener that holds the activity, so the button no
    // longer refers to it after unbind.
    btnAddSuggest.setOnClickListener(null);
    btnAddSuggest = null;
  }
}
