/*
 * Looks up the five views UserHomePageActivity needs by id and stores them in its fields, then
 * clears them again on unbind. Construct it once the content view is set, and call unbind at most
 * once.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.club.R;

public class UserHomePageActivity_ViewBinding implements Unbinder {
  private UserHomePageActivity target;

  @UiThread
  public UserHomePageActivity_ViewBinding(UserHomePageActivity target) {
    // Searches from the window's decor view, so the layout must already be set or the
    // required-view lookups will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserHomePageActivity_ViewBinding(UserHomePageActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // The view with id tv_level is stored as a plain View with no type cast, so any view class in
    // the layout fits.
    target.viewLevel = Utils.findRequiredView(source, R.id.tv_level, "field 'viewLevel'");
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHomePageActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ivAvatar = null;
    target.rvList = null;
    target.viewLevel = null;
    target.tvNickname = null;
  }
}
