/*
 * Looks up four views of the draw screen by id and stores them on ShowHaveDrawActivity's fields,
 * and sends taps on the back image to the activity's no-argument onClick. The one-argument
 * constructor searches from the window's decor view. The clickable view is also kept here so that
 * unbind can detach its listener. unbind nulls every bound field and the listener; a second call
 * throws IllegalStateException.
 */
package com.aldemex.club.mvp.ui.activity.new_version;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;
import com.aldemex.club.mvp.ui.activity.new_version.view.CommWebView;

public class ShowHaveDrawActivity_ViewBinding implements Unbinder {
  private ShowHaveDrawActivity target;

  /**
   * Holds the back image separately from the activity field because unbind nulls that field before
   * it removes this view's click listener.
   */
  private View backImaWebView;

  @UiThread
  public ShowHaveDrawActivity_ViewBinding(ShowHaveDrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowHaveDrawActivity_ViewBinding(final ShowHaveDrawActivity target, View source) {
    this.target = target;

    View view;
    target.webviewDraw = Utils.findRequiredViewAsType(source, R.id.webviewDraw, "field 'webviewDraw'", CommWebView.class);
    view = Utils.findRequiredView(source, R.id.back_ima_web, "field 'backImaWeb' and method 'onClick'");
    target.backImaWeb = Utils.castView(view, R.id.back_ima_web, "field 'backImaWeb'", AppCompatImageView.class);
    backImaWebView = view;
    // The debouncing listener drops a tap that arrives while an earlier tap is still pending, so a
    // quick double tap cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tv_info_title = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tv_info_title'", TextView.class);
    target.back_re_show = Utils.findRequiredViewAsType(source, R.id.back_re_show, "field 'back_re_show'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowHaveDrawActivity target = this.target;
    // Because target is cleared on the next line, any later call fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewDraw = null;
    target.backImaWeb = null;
    target.tv_info_title = null;
    target.back_re_show = null;

    backImaWebView.setOnClickListener(null);
    backImaWebView = null;
  }
}
