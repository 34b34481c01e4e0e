/*
 * Finds the four settings buttons in SettingActivity's view tree, sends their clicks to its
 * onViewClick, and removes those listeners again in unbind. It sets no fields on the activity, so
 * unbind only has to clear the view references it holds.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind's null check turns a second call into an
   * IllegalStateException.
   */
  private SettingActivity target;

  private View view2131296339;

  private View view2131296338;

  private View view2131296345;

  private View view2131296351;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the activity window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The field a view is stored in does not follow click order: btn_clear_cache goes into
    // view2131296345 and btn_about into view2131296338, and unbind clears them through these same
    // fields.
    view = Utils.findRequiredView(source, R.id.btn_account_info, "method 'onViewClick'");
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_cache, "method 'onViewClick'");
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_about, "method 'onViewClick'");
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClick'");
    view2131296351 = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The constructor sets all four fields, so none is null here on a first unbind.
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
  }
}
