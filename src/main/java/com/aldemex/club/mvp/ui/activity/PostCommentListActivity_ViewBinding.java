/*
 * Connects PostCommentListActivity's two clickable views, tv_comment and toolbar_back, to its
 * single onClick method, which tells them apart by view id. Both use debouncing listeners. unbind
 * removes the listeners once and throws if the bindings were already cleared.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class PostCommentListActivity_ViewBinding implements Unbinder {
  private PostCommentListActivity target;

  private View view7f080236;

  private View view7f080232;

  @UiThread
  public PostCommentListActivity_ViewBinding(PostCommentListActivity target) {
    // Looks views up under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostCommentListActivity_ViewBinding(final PostCommentListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
    view7f080236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Reuses the same local variable; each view is also kept in its own field so unbind can reach
    // it.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view7f080232 = view;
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
    PostCommentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners means the views no longer reach the activity through their click
    // callbacks.
    view7f080236.setOnClickListener(null);
    view7f080236 = null;
    view7f080232.setOnClickListener(null);
    view7f080232 = null;
  }
}
