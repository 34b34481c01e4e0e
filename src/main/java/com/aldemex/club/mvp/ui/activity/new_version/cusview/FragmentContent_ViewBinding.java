/*
 * Links FragmentContent's refresh layout and list fields to the views with ids
 * refresh_layout_integra and integra_recycle, the same ids FragmentIntegar binds. Lookup fails at
 * construction if a view is absent or of the wrong type. unbind clears both fields and the stored
 * target, and a second call throws IllegalStateException.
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

public class FragmentContent_ViewBinding implements Unbinder {
  private FragmentContent target;

  @UiThread
  public FragmentContent_ViewBinding(FragmentContent target, View source) {
    this.target = target;

    target.refresh_integra = Utils.findRequiredViewAsType(source, R.id.refresh_layout_integra, "field 'refresh_integra'", SmartRefreshLayout.class);
    target.integra_recycle = Utils.findRequiredViewAsType(source, R.id.integra_recycle, "field 'integra_recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentContent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_integra = null;
    target.integra_recycle = null;
  }
}
