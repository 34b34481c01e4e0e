/*
 * Binds SetupPwdFragment's annotated fields to views found by id in the inflated layout, and
 * routes confirm clicks to its onClick. The constructor keeps the target and the button view so
 * that unbind can clear every bound field and detach the listener later.
 */
package com.aldemex.club.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class SetupPwdFragment_ViewBinding implements Unbinder {
  private SetupPwdFragment target;

  private View btnConfirmView;

  @UiThread
  public SetupPwdFragment_ViewBinding(final SetupPwdFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup fails with the quoted field description if the layout lacks that
    // id.
    target.edtNewPwd = Utils.findRequiredViewAsType(source, R.id.edt_new_password, "field 'edtNewPwd'", EditText.class);
    target.edtNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.edt_new_password_again, "field 'edtNewPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // DebouncingOnClickListener filters out rapid repeated taps before forwarding to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivNewPwdAgainError = Utils.findRequiredView(source, R.id.iv_new_password_again_error, "field 'ivNewPwdAgainError'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SetupPwdFragment target = this.target;
    // A second call to unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtNewPwd = null;
    target.edtNewPwdAgain = null;
    target.btnConfirm = null;
    target.ivNewPwdAgainError = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
