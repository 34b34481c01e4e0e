/*
 * Binds the activity's layout views to its fields and routes clicks on four views to onViewClick.
 * The constructor finds each required view by id and stores it in the target. It keeps the four
 * click views in fields so unbind can detach their listeners. unbind nulls the target's fields and
 * clears those listeners; it may run only once per binding.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.club.R;

public class InterestCircleActivity_ViewBinding implements Unbinder {
  private InterestCircleActivity target;

  private View tvVillageView;

  private View ivInterestSendTalkView;

  private View ivInterestSearchView;

  private View ivBackView;

  @UiThread
  public InterestCircleActivity_ViewBinding(InterestCircleActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterestCircleActivity_ViewBinding(final InterestCircleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivTitlePicture = Utils.findRequiredViewAsType(source, R.id.iv_title_picture, "field 'ivTitlePicture'", ImageView.class);
    // tv_village is both a field and a click target, so it is looked up once, cast into the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_village, "field 'tvInterestTitle' and method 'onViewClick'");
    target.tvInterestTitle = Utils.castView(view, R.id.tv_village, "field 'tvInterestTitle'", TextView.class);
    tvVillageView = view;
    // The debouncing listener drops a rapid second click, so a double tap starts a screen only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.rvPostList = Utils.findRequiredViewAsType(source, R.id.rv_post_list, "field 'rvPostList'", RecyclerView.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.btn_float, "field 'actionButton'", FloatingActionButton.class);
    // The send, search and back views are click targets only and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_interest_send_talk, "method 'onViewClick'");
    ivInterestSendTalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_interest_search, "method 'onViewClick'");
    ivInterestSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestCircleActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after the binding ends.
    target.refreshLayout = null;
    target.toolbar = null;
    target.ivTitlePicture = null;
    target.tvInterestTitle = null;
    target.tabLayout = null;
    target.rvPostList = null;
    target.actionButton = null;

    // Removing the listeners drops their references to the activity held by the anonymous click
    // handlers.
    tvVillageView.setOnClickListener(null);
    tvVillageView = null;
    ivInterestSendTalkView.setOnClickListener(null);
    ivInterestSendTalkView = null;
    ivInterestSearchView.setOnClickListener(null);
    ivInterestSearchView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
