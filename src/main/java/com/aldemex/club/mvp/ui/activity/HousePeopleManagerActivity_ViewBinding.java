/*
 * Finds the activity's single RecyclerView under the window's decor view and assigns it to rvList.
 * Unbind clears that field and throws if it is called a second time.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.club.R;

/**
 * Binds the member list; the row actions are child clicks of its adapter.
 */
public class HousePeopleManagerActivity_ViewBinding implements Unbinder {
  private HousePeopleManagerActivity target;

  @UiThread
  public HousePeopleManagerActivity_ViewBinding(HousePeopleManagerActivity target) {
    // The search root is the decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HousePeopleManagerActivity_ViewBinding(HousePeopleManagerActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HousePeopleManagerActivity target = this.target;
    // A second unbind finds target already null and fails at once instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
