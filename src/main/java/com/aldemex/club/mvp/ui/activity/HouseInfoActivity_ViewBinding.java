/*
 * Connects HouseInfoActivity's fields to views in its layout and sends clicks on three of those
 * views to the activity's onViewClick, and unbind undoes all of it. The one-argument constructor
 * passes the window's decor view to the two-argument one, which does the lookups; each required
 * lookup fails if its id is absent. The three View fields keep the clickable views so unbind can
 * detach their listeners. unbind works once: a second call throws.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class HouseInfoActivity_ViewBinding implements Unbinder {
  private HouseInfoActivity target;

  private View tvOptionView;
  private View peopleManagerView;
  private View ivBackView;

  @UiThread
  public HouseInfoActivity_ViewBinding(HouseInfoActivity target) {
    // Using the decor view means every view in the activity's window can be found, not just the
    // content area.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseInfoActivity_ViewBinding(final HouseInfoActivity target, View source) {
    this.target = target;

    View view;
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    target.ivHousePicture = Utils.findRequiredViewAsType(source, R.id.iv_house_picture, "field 'ivHousePicture'", ImageView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.tvHouseInfo = Utils.findRequiredViewAsType(source, R.id.tv_house_info, "field 'tvHouseInfo'", TextView.class);
    target.tabHouse = Utils.findRequiredViewAsType(source, R.id.tab_house, "field 'tabHouse'", TabLayout.class);
    // tv_option is both stored on the activity and given a listener, so the raw view is also kept
    // in tvOptionView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_option, "field 'tvOption' and method 'onViewClick'");
    target.tvOption = Utils.castView(view, R.id.tv_option, "field 'tvOption'", TextView.class);
    tvOptionView = view;
    // DebouncingOnClickListener runs doClick for a single click and drops a repeat click that
    // arrives while the first is still being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_people_management, "field 'viewManager' and method 'onViewClick'");
    target.viewManager = view;
    peopleManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // iv_back gets only a click handler and no field on the activity, so ivBackView is the
    // binding's only reference to it.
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
    HouseInfoActivity target = this.target;
    // A null target means the bindings were already cleared, so calling unbind a second time
    // throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStatusBar = null;
    target.ivHousePicture = null;
    target.tvProject = null;
    target.tvHouseInfo = null;
    target.tabHouse = null;
    target.tvOption = null;
    target.viewManager = null;

    // Clearing each listener removes the anonymous handlers that capture the activity, and then
    // the stored view is dropped.
    tvOptionView.setOnClickListener(null);
    tvOptionView = null;
    peopleManagerView.setOnClickListener(null);
    peopleManagerView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
