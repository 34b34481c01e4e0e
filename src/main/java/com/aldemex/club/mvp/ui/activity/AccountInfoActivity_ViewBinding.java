/*
 * Connects AccountInfoActivity to its layout. The constructor looks up three display widgets and
 * stores them in the activity's fields. It also finds three clickable rows and routes clicks on
 * each of them to the activity's single onViewClick method. The rows are kept in this object so
 * unbind can detach their listeners; unbind then clears every reference and may run only once.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  private AccountInfoActivity target;

  private View rlAvatarView;

  private View rlNicknameView;

  private View rlBirthdayView;

  @UiThread
  public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
    // With only an activity given, the window's decor view is the root searched for ids, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is absent or the view has
    // another type, rather than leaving a null field.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onViewClick'");
    rlAvatarView = view;
    // The debouncing listener ignores a click that arrives while a previous click is still being
    // handled, so a quick double tap on a row reaches onViewClick once. All three rows share this
    // handler, so onViewClick must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onViewClick'");
    rlNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onViewClick'");
    rlBirthdayView = view;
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
    AccountInfoActivity target = this.target;
    // A second unbind finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvBirthday = null;

    // Listeners are removed before the row references are dropped, so the rows no longer hold
    // anonymous classes that refer to the activity.
    rlAvatarView.setOnClickListener(null);
    rlAvatarView = null;
    rlNicknameView.setOnClickListener(null);
    rlNicknameView = null;
    rlBirthdayView.setOnClickListener(null);
    rlBirthdayView = null;
  }
}
