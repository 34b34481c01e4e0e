/*
 * Binds the RecyclerView and the empty-state ViewStub of MyHouseListActivity to its fields, and
 * clears them again on unbind.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class MyHouseListActivity_ViewBinding implements Unbinder {
  private MyHouseListActivity target;

  @UiThread
  public MyHouseListActivity_ViewBinding(MyHouseListActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHouseListActivity_ViewBinding(MyHouseListActivity target, View source) {
    this.target = target;

    // A required lookup fails at bind time if the id is absent or has the wrong view type, rather
    // than leaving a null field.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_house_list, "field 'rvList'", RecyclerView.class);
    target.vsNoHouse = Utils.findRequiredViewAsType(source, R.id.vs_no_house, "field 'vsNoHouse'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHouseListActivity target = this.target;
    // unbind may run only once; a second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.vsNoHouse = null;
  }
}
