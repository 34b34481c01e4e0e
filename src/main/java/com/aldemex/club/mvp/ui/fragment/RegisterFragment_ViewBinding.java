package com.aldemex.club.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.club.R;

/**
 * Looks up each bound view in the inflated layout. A required id that is missing or has the wrong
 * type throws here, not later at first use.
 */
public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    target.edtNickname = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'edtNickname'", EditText.class);
    target.edtNewPwd = Utils.findRequiredViewAsType(source, R.id.edt_new_password, "field 'edtNewPwd'", EditText.class);
    target.edtNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.edt_new_password_again, "field 'edtNewPwdAgain'", EditText.class);
    target.viewPwdError = Utils.findRequiredView(source, R.id.iv_new_password_error, "field 'viewPwdError'");
    target.viewPwdAgainError = Utils.findRequiredView(source, R.id.iv_new_password_again_error, "field 'viewPwdAgainError'");
    target.viewNicknameError = Utils.findRequiredView(source, R.id.iv_nickname_error, "field 'viewNicknameError'");
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
  }

  /**
   * Nulls every view field. A second call throws because target is already cleared, and late
   * callbacks must not touch the views after this.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtNickname = null;
    target.edtNewPwd = null;
    target.edtNewPwdAgain = null;
    target.viewPwdError = null;
    target.viewPwdAgainError = null;
    target.viewNicknameError = null;
    target.btnRegister = null;
  }
}
