/*
 * Connects BalanceMallActivity's fields to views in its layout by id and routes clicks on the mode
 * icon and the back button to onViewClick. The constructor does all lookups at once, and unbind
 * undoes them: it clears the fields and listeners and allows only one call.
 */
package com.aldemex.club.mvp.ui.activity.new_version.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;
import com.aldemex.club.mvp.ui.activity.new_version.cusview.PagerSlidingTabStrip;

public class BalanceMallActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private BalanceMallActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View seleteImageView;

  private View activityBackView;

  @UiThread
  public BalanceMallActivity_ViewBinding(BalanceMallActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceMallActivity_ViewBinding(final BalanceMallActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing view or one of the wrong type raises an error naming the field.
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager_balance, "field 'viewPager'", ViewPager.class);
    // One lookup serves both as the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.selete_image, "field 'selete_image' and method 'onViewClick'");
    target.selete_image = Utils.castView(view, R.id.selete_image, "field 'selete_image'", AppCompatImageView.class);
    seleteImageView = view;
    // Debouncing listener, so rapid repeat taps do not reach onViewClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.activity_name = Utils.findRequiredViewAsType(source, R.id.activity_name_balance, "field 'activity_name'", TextView.class);
    target.number_text = Utils.findRequiredViewAsType(source, R.id.number_text_balance, "field 'number_text'", TextView.class);
    // The back button is not stored on the activity; only its click is wired.
    view = Utils.findRequiredView(source, R.id.activity_back_balance, "method 'onViewClick'");
    activityBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceMallActivity target = this.target;
    // A second unbind call fails here instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, which is what its null check on number_text
    // in onResume guards against.
    target.tabStrip = null;
    target.viewPager = null;
    target.selete_image = null;
    target.activity_name = null;
    target.number_text = null;

    // Listeners are removed so the views no longer call back into the activity.
    seleteImageView.setOnClickListener(null);
    seleteImageView = null;
    activityBackView.setOnClickListener(null);
    activityBackView = null;
  }
}
