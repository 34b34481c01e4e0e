/*
 * Binding for PostCommentListFragment. Construction finds rv_list in the source view as a
 * RecyclerView and stores it in the fragment's rvList. Unbinding clears rvList and the stored
 * target, and may happen only once.
 */
package com.aldemex.club.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.club.R;

/**
 * Binds the fragment's list to the inflated layout; unbind releases it.
 */
public class PostCommentListFragment_ViewBinding implements Unbinder {
  private PostCommentListFragment target;

  @UiThread
  public PostCommentListFragment_ViewBinding(PostCommentListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when rv_list is absent from the layout or is not a
    // RecyclerView. The message names the rvList field.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostCommentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
