/*
 * Binds the refresh layout, toolbar title, toolbar and post list of MyPostListActivity to its
 * fields by view id, and nulls them again on unbind.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.club.R;

public class MyPostListActivity_ViewBinding implements Unbinder {
  private MyPostListActivity target;

  @UiThread
  public MyPostListActivity_ViewBinding(MyPostListActivity target) {
    // With no explicit root, the lookups search the activity window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPostListActivity_ViewBinding(MyPostListActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, rather than
    // leaving the field null.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPostListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views after unbinding.
    target.refreshLayout = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.rvList = null;
  }
}
