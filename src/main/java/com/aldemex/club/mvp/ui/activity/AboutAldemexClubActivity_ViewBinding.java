/*
 * Keeps the activity and the bound button so that unbind can undo exactly what the constructor
 * set. unbind may run once only; afterwards the activity's field is null and the button has no
 * listener.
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

/**
 * ButterKnife binding for AboutAldemexClubActivity. It finds the version label and wires the
 * agreement button's click.
 */
public class AboutAldemexClubActivity_ViewBinding implements Unbinder {
  private AboutAldemexClubActivity target;

  private View btnUseAgreement;

  @UiThread
  public AboutAldemexClubActivity_ViewBinding(AboutAldemexClubActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutAldemexClubActivity_ViewBinding(final AboutAldemexClubActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is missing from the layout, and the message names the field or
    // method being bound.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_use_agreement, "method 'onViewClick'");
    btnUseAgreement = view;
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
    AboutAldemexClubActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;

    btnUseAgreement.setOnClickListener(null);
    btnUseAgreement = null;
  }
}
