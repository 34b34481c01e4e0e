/*
 * Binds the nickname screen's views. The constructor looks up the new-nickname text field and the
 * save view inside a source view, and sends clicks on the save view through a debouncing listener
 * to the activity's onViewClick. unbind undoes all of this and may run only once: a second call
 * throws, because the target has already been cleared.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class ChangeNicknameActivity_ViewBinding implements Unbinder {
  private ChangeNicknameActivity target;

  private View viewSave;

  @UiThread
  public ChangeNicknameActivity_ViewBinding(ChangeNicknameActivity target) {
    // With no source given, views are looked up anywhere in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNicknameActivity_ViewBinding(final ChangeNicknameActivity target, View source) {
    this.target = target;

    View view;
    target.edtNewNickname = Utils.findRequiredViewAsType(source, R.id.edt_new_nickname, "field 'edtNewNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClick'");
    viewSave = view;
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
    ChangeNicknameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtNewNickname = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
