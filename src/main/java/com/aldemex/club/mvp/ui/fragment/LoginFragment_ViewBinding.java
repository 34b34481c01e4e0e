/*
 * Binds the `LoginFragment` widget fields and click handlers to the inflated view. The constructor
 * looks up each view by id, assigns it to its field on the fragment, and attaches debounced click
 * listeners to three views that all forward to `onClick`. `unbind` reverses this by clearing the
 * fields and removing the listeners.
 */
package com.aldemex.club.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;
import com.aldemex.club.widget.CountDownButton;

/**
 * Created with the fragment and its root view; it holds the fragment until `unbind` releases it.
 */
public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Keeps references to the views that have click listeners, so that `unbind` can remove the
   * listeners.
   */
  private View cdbGetCaptchaView;
  private View tsChangeLoginTypeView;
  private View tvFindPasswordView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.login_parent, "field 'constraintLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cdb_get_captcha, "field 'cdbGetCaptcha' and method 'onClick'");
    target.cdbGetCaptcha = Utils.castView(view, R.id.cdb_get_captcha, "field 'cdbGetCaptcha'", CountDownButton.class);
    cdbGetCaptchaView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one from the
    // same frame is being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tsPwdCaptcha = Utils.findRequiredViewAsType(source, R.id.ts_pwd_captcha, "field 'tsPwdCaptcha'", TextSwitcher.class);
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'edtAccount'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    target.edtCaptcha = Utils.findRequiredViewAsType(source, R.id.edt_captcha, "field 'edtCaptcha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ts_change_login_type, "field 'tsChangeLoginType' and method 'onClick'");
    target.tsChangeLoginType = Utils.castView(view, R.id.ts_change_login_type, "field 'tsChangeLoginType'", TextSwitcher.class);
    tsChangeLoginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivAccountError = Utils.findRequiredView(source, R.id.iv_account_error, "field 'ivAccountError'");
    target.ivPasswordError = Utils.findRequiredView(source, R.id.iv_password_error, "field 'ivPasswordError'");
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    // This view only gets a click listener; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_find_password, "method 'onClick'");
    tvFindPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Calling it a second time throws, because the first call sets `target` to `null`.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayout = null;
    target.cdbGetCaptcha = null;
    target.tsPwdCaptcha = null;
    target.edtAccount = null;
    target.edtPassword = null;
    target.edtCaptcha = null;
    target.tsChangeLoginType = null;
    target.ivAccountError = null;
    target.ivPasswordError = null;
    target.btnLogin = null;

    // Removing the listeners stops the views from calling back into the released fragment.
    cdbGetCaptchaView.setOnClickListener(null);
    cdbGetCaptchaView = null;
    tsChangeLoginTypeView.setOnClickListener(null);
    tsChangeLoginTypeView = null;
    tvFindPasswordView.setOnClickListener(null);
    tvFindPasswordView = null;
  }
}
