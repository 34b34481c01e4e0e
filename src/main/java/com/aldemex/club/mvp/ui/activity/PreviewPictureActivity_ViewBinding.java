/*
 * Binds the ViewPager with id vp_preview_picture into PreviewPictureActivity.viewPager and sets
 * the field back to null on unbind. When no root is given, the window's decor view is used as the
 * root.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class PreviewPictureActivity_ViewBinding implements Unbinder {
  private PreviewPictureActivity target;

  @UiThread
  public PreviewPictureActivity_ViewBinding(PreviewPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewPictureActivity_ViewBinding(PreviewPictureActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_preview_picture, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewPictureActivity target = this.target;
    // Unbinding twice throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
