/*
 * Looks up the segmented control and both RecyclerViews by id under a root view and stores them in
 * PraiseMeActivity's fields, then sets those fields back to null on unbind. The one-argument
 * constructor uses the window's decor view as that root.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.club.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class PraiseMeActivity_ViewBinding implements Unbinder {
  private PraiseMeActivity target;

  @UiThread
  public PraiseMeActivity_ViewBinding(PraiseMeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PraiseMeActivity_ViewBinding(PraiseMeActivity target, View source) {
    this.target = target;

    target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segmentedGroup, "field 'segmentedGroup'", SegmentedGroup.class);
    target.rvList1 = Utils.findRequiredViewAsType(source, R.id.rv_list1, "field 'rvList1'", RecyclerView.class);
    target.rvList2 = Utils.findRequiredViewAsType(source, R.id.rv_list2, "field 'rvList2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PraiseMeActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.segmentedGroup = null;
    target.rvList1 = null;
    target.rvList2 = null;
  }
}
