/*
 * Binds SplashActivity's splash image, go button and guide banner to its fields and sends
 * go-button clicks to onViewClick. unbind clears all three fields and the listener.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;
import com.aldemex.club.widget.banner.BannerView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View view2131296897;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.mIvSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'mIvSplash'", ImageView.class);
    // tv_go is fetched as a plain View because viewToMain is declared as View, and the same
    // reference also gets the click listener.
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'viewToMain' and method 'onViewClick'");
    target.viewToMain = view;
    view2131296897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.bvGlide = Utils.findRequiredViewAsType(source, R.id.bv_glide, "field 'bvGlide'", BannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSplash = null;
    target.viewToMain = null;
    target.bvGlide = null;

    view2131296897.setOnClickListener(null);
    view2131296897 = null;
  }
}
