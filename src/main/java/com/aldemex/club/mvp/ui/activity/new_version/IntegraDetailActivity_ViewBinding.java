/*
 * Connects the views of the IntegraDetailActivity layout to the activity's fields and sends clicks
 * on the back image to the activity's onClick. The one-argument constructor searches the window's
 * decor view, and the two-argument constructor searches any root it is given. Each lookup throws
 * if its id is missing or the view has the wrong type. unbind clears every bound field and
 * detaches the click listener. A second call to unbind throws.
 */
package com.aldemex.club.mvp.ui.activity.new_version;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;
import com.aldemex.club.mvp.ui.activity.new_version.cusview.PagerSlidingTabStrip;

@SuppressWarnings("ALL")
public class IntegraDetailActivity_ViewBinding implements Unbinder {
  private IntegraDetailActivity target;

  /**
   * Holds the back view so that unbind can remove its click listener, because the target's own
   * field is nulled before that step.
   */
  private View view2131296559;

  @UiThread
  public IntegraDetailActivity_ViewBinding(IntegraDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegraDetailActivity_ViewBinding(final IntegraDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.integral_datail_back, "field 'integralDatailBack' and method 'onClick'");
    target.integralDatailBack = Utils.castView(view, R.id.integral_datail_back, "field 'integralDatailBack'", AppCompatImageView.class);
    view2131296559 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier click
    // is still being dispatched, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.integralTitleDatail = Utils.findRequiredViewAsType(source, R.id.integral_title_datail, "field 'integralTitleDatail'", RelativeLayout.class);
    target.text00100 = Utils.findRequiredViewAsType(source, R.id.text00100, "field 'text00100'", TextView.class);
    target.text00200 = Utils.findRequiredViewAsType(source, R.id.text00200, "field 'text00200'", TextView.class);
    target.text00300 = Utils.findRequiredViewAsType(source, R.id.text00300, "field 'text00300'", TextView.class);
    target.integraltabs = Utils.findRequiredViewAsType(source, R.id.integraltabs, "field 'integraltabs'", PagerSlidingTabStrip.class);
    target.integralpager = Utils.findRequiredViewAsType(source, R.id.integralpager, "field 'integralpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegraDetailActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here instead of running the
    // cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integralDatailBack = null;
    target.integralTitleDatail = null;
    target.text00100 = null;
    target.text00200 = null;
    target.text00300 = null;
    target.integraltabs = null;
    target.integralpager = null;

    // Removing the listener here also releases the anonymous listener's hold on the activity.
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
  }
}
