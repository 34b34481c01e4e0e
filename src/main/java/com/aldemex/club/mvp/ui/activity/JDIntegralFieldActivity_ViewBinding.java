/*
 * Finds the credits TextView and the three clickable views of JDIntegralFieldActivity and routes
 * every click to onViewClick through a debouncing listener. Each clickable view is stored in its
 * own field so unbind can detach its listener and drop the reference.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class JDIntegralFieldActivity_ViewBinding implements Unbinder {
  private JDIntegralFieldActivity target;

  /**
   * Holds the view found just below, so unbind can remove its click listener.
   */
  private View view2131296917;

  private View view2131296916;

  private View view2131296919;

  @UiThread
  public JDIntegralFieldActivity_ViewBinding(JDIntegralFieldActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JDIntegralFieldActivity_ViewBinding(final JDIntegralFieldActivity target, View source) {
    this.target = target;

    View view;
    target.tvIntegralNum = Utils.findRequiredViewAsType(source, R.id.tv_jd_integral_num, "field 'tvIntegralNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_jd_integral_field_change, "method 'onViewClick'");
    view2131296917 = view;
    // A DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not open a
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jd_change_order, "method 'onViewClick'");
    view2131296916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jd_integral_rule, "method 'onViewClick'");
    view2131296919 = view;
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
    JDIntegralFieldActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIntegralNum = null;

    // Removing the listeners drops their hold on the activity, and then the stored views are
    // released.
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
    view2131296916.setOnClickListener(null);
    view2131296916 = null;
    view2131296919.setOnClickListener(null);
    view2131296919 = null;
  }
}
