/*
 * Connects the IntegralMallActivity layout to its fields. It attaches debounced click listeners to
 * three views: the balance entry, the filter icon and the back button. All three send the clicked
 * view to the activity's onViewClick. The constructors look up every view, and each lookup throws
 * if an id is missing or the view has the wrong type. unbind may run only once. It clears the
 * fields and detaches all three listeners.
 */
package com.aldemex.club.mvp.ui.activity.new_version;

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

@SuppressWarnings("ALL")
public class IntegralMallActivity_ViewBinding implements Unbinder {
  private IntegralMallActivity target;

  /**
   * These three fields keep the clickable views so that unbind can remove their listeners. Two of
   * those views are also stored in fields on the target.
   */
  private View view2131296703;

  private View view2131296875;

  private View view2131296315;

  @UiThread
  public IntegralMallActivity_ViewBinding(IntegralMallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralMallActivity_ViewBinding(final IntegralMallActivity target, View source) {
    this.target = target;

    View view;
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.my_money_area, "field 'my_money_area' and method 'onViewClick'");
    target.my_money_area = Utils.castView(view, R.id.my_money_area, "field 'my_money_area'", TextView.class);
    view2131296703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onViewClick can pick its branch by id.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selete_image, "field 'selete_image' and method 'onViewClick'");
    target.selete_image = Utils.castView(view, R.id.selete_image, "field 'selete_image'", AppCompatImageView.class);
    view2131296875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.activity_name = Utils.findRequiredViewAsType(source, R.id.activity_name, "field 'activity_name'", TextView.class);
    target.number_text = Utils.findRequiredViewAsType(source, R.id.number_text, "field 'number_text'", TextView.class);
    // The back button is bound only for its click. The activity has no field for it, so only the
    // view held here is kept.
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onViewClick'");
    view2131296315 = view;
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
    IntegralMallActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabStrip = null;
    target.viewPager = null;
    target.my_money_area = null;
    target.selete_image = null;
    target.activity_name = null;
    target.number_text = null;

    // The listeners hold the activity, so detaching them releases it.
    view2131296703.setOnClickListener(null);
    view2131296703 = null;
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
  }
}
