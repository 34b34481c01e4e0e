/*
 * Butter Knife binding for FragmentIntegarCon. The constructor finds the refresh layout and the
 * recycler view by id in the inflated view and stores them in the fragment's fields, and it fails
 * if either is missing or has the wrong type. unbind nulls both fields and the target.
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

public class FragmentIntegarCon_ViewBinding implements Unbinder {
  private FragmentIntegarCon target;

  @UiThread
  public FragmentIntegarCon_ViewBinding(FragmentIntegarCon target, View source) {
    this.target = target;

    target.refresh_integra = Utils.findRequiredViewAsType(source, R.id.refresh_layout_integra, "field 'refresh_integra'", SmartRefreshLayout.class);
    target.integra_recycle = Utils.findRequiredViewAsType(source, R.id.integra_recycle, "field 'integra_recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentIntegarCon target = this.target;
    // A second unbind call throws, because the target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_integra = null;
    target.integra_recycle = null;
  }
}
