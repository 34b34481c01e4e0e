/*
 * Links FragmentContentBalance's refresh layout and list fields to the views with the _bla ids
 * inside the inflated layout, and clears them on unbind. The constructor fails if either view is
 * missing or of another type, and the message names the field. unbind nulls both fields and its
 * own target, so a second call throws, and code running after unbind must null-check the fields.
 */
package com.aldemex.club.mvp.ui.activity.new_version.cusview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.club.R;

public class FragmentContentBalance_ViewBinding implements Unbinder {
  private FragmentContentBalance target;

  @UiThread
  public FragmentContentBalance_ViewBinding(FragmentContentBalance target, View source) {
    this.target = target;

    target.refresh_integra = Utils.findRequiredViewAsType(source, R.id.refresh_layout_integra_bla, "field 'refresh_integra'", SmartRefreshLayout.class);
    target.integra_recycle = Utils.findRequiredViewAsType(source, R.id.integra_recycle_bla, "field 'integra_recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentContentBalance target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_integra = null;
    target.integra_recycle = null;
  }
}
