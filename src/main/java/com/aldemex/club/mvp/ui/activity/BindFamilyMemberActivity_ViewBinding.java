/*
 * Connects BindFamilyMemberActivity's root, two input fields and confirm view to views under a
 * root, and routes back-button clicks to onViewClick. unbind clears all of these and may be called
 * only once.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class BindFamilyMemberActivity_ViewBinding implements Unbinder {
  private BindFamilyMemberActivity target;

  private View view2131296342;

  @UiThread
  public BindFamilyMemberActivity_ViewBinding(BindFamilyMemberActivity target) {
    // The decor view is used as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindFamilyMemberActivity_ViewBinding(final BindFamilyMemberActivity target, View source) {
    this.target = target;

    View view;
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'viewRoot'", ConstraintLayout.class);
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'edtAccount'", EditText.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    // Found as a plain View. The activity attaches its own repeat-tap guard to it later, in
    // initData.
    target.viewConfirm = Utils.findRequiredView(source, R.id.tv_confirm, "field 'viewConfirm'");
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view2131296342 = view;
    // Rapid repeat taps on back are dropped, so finish is called at most once for each burst of
    // taps.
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
    BindFamilyMemberActivity target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.edtAccount = null;
    target.edtName = null;
    target.viewConfirm = null;

    // Removes the back button's listener before the stored view is dropped.
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
  }
}
