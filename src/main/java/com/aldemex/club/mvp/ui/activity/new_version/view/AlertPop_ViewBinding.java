/*
 * ButterKnife binder for AlertPop: the constructor looks up each annotated id inside the inflated
 * view and assigns it to the popup's fields, and unbind() clears those fields again.
 */
package com.aldemex.club.mvp.ui.activity.new_version.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class AlertPop_ViewBinding implements Unbinder {
  private AlertPop target;

  @UiThread
  public AlertPop_ViewBinding(AlertPop target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type throws, naming the field in the
    // message.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.tv_msg_info = Utils.findRequiredViewAsType(source, R.id.msg_info, "field 'tv_msg_info'", TextView.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.left, "field 'tv_left'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.right, "field 'tv_right'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.reWe = Utils.findRequiredViewAsType(source, R.id.re_we, "field 'reWe'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertPop target = this.target;
    // A second unbind() throws because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.message = null;
    target.tv_msg_info = null;
    target.tv_left = null;
    target.tv_right = null;
    target.line = null;
    target.reWe = null;
  }
}
