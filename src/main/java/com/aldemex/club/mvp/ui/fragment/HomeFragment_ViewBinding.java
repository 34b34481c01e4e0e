/*
 * Binds HomeFragment's layout views to its fields, routes seven clickable views to its onClick,
 * and undoes all of it on unbind. The constructor looks up each view in the given root and fails
 * if a required one is missing or has the wrong type. The seven view fields keep the clickable
 * views so that unbind can detach their listeners after clearing the fragment's fields. unbind may
 * be called only once; a second call throws.
 */
package com.aldemex.club.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.club.R;
import com.aldemex.club.widget.badge.BadgeImageView;
import com.aldemex.club.widget.banner.BannerView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; null means the bindings are already released.
   */
  private HomeFragment target;

  /**
   * These clickable views are held only so unbind can remove their listeners.
   */
  private View view2131296517;

  private View view2131296516;

  private View view2131296902;

  private View view2131296906;

  private View view2131296438;

  private View view2131296437;

  private View view2131296439;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // stated class. The string names the field in that error.
    target.homeRoot = Utils.findRequiredViewAsType(source, R.id.home_root, "field 'homeRoot'", SmartRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.home_appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // The search and message icons are both a field and a click source, so each is found once,
    // cast, stored and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_home_search, "field 'viewSearch' and method 'onClick'");
    target.viewSearch = Utils.castView(view, R.id.iv_home_search, "field 'viewSearch'", AppCompatImageView.class);
    view2131296517 = view;
    // The debouncing listener drops a click that follows a handled one too quickly, then forwards
    // to the fragment's onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_message, "field 'viewMessage' and method 'onClick'");
    target.viewMessage = Utils.castView(view, R.id.iv_home_message, "field 'viewMessage'", BadgeImageView.class);
    view2131296516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.home_ctl, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.rvService = Utils.findRequiredViewAsType(source, R.id.rv_home_service, "field 'rvService'", RecyclerView.class);
    target.rvActivities = Utils.findRequiredViewAsType(source, R.id.rv_home_activities, "field 'rvActivities'", RecyclerView.class);
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_home_news, "field 'rvNews'", RecyclerView.class);
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", BannerView.class);
    target.activityGroup = Utils.findRequiredViewAsType(source, R.id.home_activity_group, "field 'activityGroup'", Group.class);
    target.tvHomeGreetings = Utils.findRequiredViewAsType(source, R.id.tv_home_greetings, "field 'tvHomeGreetings'", TextView.class);
    // These four views have click handlers only, so no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_home_activity_more, "method 'onClick'");
    view2131296902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_news_more, "method 'onClick'");
    view2131296906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_home_my_interests, "method 'onClick'");
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_home_historical_promotion, "method 'onClick'");
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_home_points_change, "method 'onClick'");
    view2131296439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Makes unbind single-use: target is cleared right after this check, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so it stops holding the views; the homeBanner null checks
    // in onHiddenChanged depend on this.
    target.homeRoot = null;
    target.appBarLayout = null;
    target.viewSearch = null;
    target.viewMessage = null;
    target.toolbarLayout = null;
    target.rvService = null;
    target.rvActivities = null;
    target.rvNews = null;
    target.homeBanner = null;
    target.activityGroup = null;
    target.tvHomeGreetings = null;

    // Removes each listener so the views no longer refer back to the fragment through their click
    // callbacks.
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131296516.setOnClickListener(null);
    view2131296516 = null;
    view2131296902.setOnClickListener(null);
    view2131296902 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
  }
}
