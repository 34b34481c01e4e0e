/*
 * Butter Knife binding that fills CommentMeActivity's two view fields from a root view and clears
 * them again. The lookups require the layout to be in place when the constructor runs. unbind may
 * run only once.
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
 * Binds CommentMeActivity's refresh layout and list; unbind releases them.
 */
public class CommentMeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, so it also serves as the flag that the views
   * are still bound.
   */
  private CommentMeActivity target;

  @UiThread
  public CommentMeActivity_ViewBinding(CommentMeActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentMeActivity_ViewBinding(CommentMeActivity target, View source) {
    this.target = target;

    // Both lookups are required: a missing id, or a view of another class, throws and names the
    // field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentMeActivity target = this.target;
    // Calling unbind twice throws here, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to these views.
    target.refreshLayout = null;
    target.rvList = null;
  }
}
