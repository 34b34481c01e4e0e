/*
 * Butter Knife binding for FragmentIntegar. It looks up refresh_layout_integra and integra_recycle
 * in the inflated view and stores them in the fragment, and it fails if either is missing or has
 * the wrong type. unbind clears both fields and throws on a second call, because the target is
 * nulled the first time.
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

public class FragmentIntegar_ViewBinding implements Unbinder {
  private FragmentIntegar target;

  @UiThread
  public FragmentIntegar_ViewBinding(FragmentIntegar target, View source) {
    this.target = target;

    target.refresh_integra = Utils.findRequiredViewAsType(source, R.id.refresh_layout_integra, "field 'refresh_integra'", SmartRefreshLayout.class);
    target.integra_recycle = Utils.findRequiredViewAsType(source, R.id.integra_recycle, "field 'integra_recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentIntegar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_integra = null;
    target.integra_recycle = null;
  }
}
