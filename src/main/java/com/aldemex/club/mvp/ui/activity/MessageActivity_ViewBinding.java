/*
 * Connects a MessageActivity to its layout: the constructor finds the three preview texts and the
 * three red-dot views under a root view and assigns them to the activity's fields. It then gives
 * each of the three clickable rows a debounced listener that calls onViewClick with the tapped
 * view, so one method serves all rows and tells them apart by id. The row views are kept here so
 * that unbind can clear their listeners. unbind also nulls the activity's fields and may run only
 * once.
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

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * These three row views are held only so unbind can clear their listeners.
   */
  private View view2131296374;

  private View view2131296373;

  private View view2131296375;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.tvLatestNotice = Utils.findRequiredViewAsType(source, R.id.tv_latest_notice, "field 'tvLatestNotice'", TextView.class);
    // The dots are stored as plain View; findRequiredView still throws if the id is missing.
    target.viewNoticePoint = Utils.findRequiredView(source, R.id.iv_notice_red_point, "field 'viewNoticePoint'");
    target.tvLatestCommentMe = Utils.findRequiredViewAsType(source, R.id.tv_latest_comment_me, "field 'tvLatestCommentMe'", TextView.class);
    target.viewCommentMePoint = Utils.findRequiredView(source, R.id.iv_comment_me_red_point, "field 'viewCommentMePoint'");
    target.tvLatestPraiseMe = Utils.findRequiredViewAsType(source, R.id.tv_latest_praise_me, "field 'tvLatestPraiseMe'", TextView.class);
    target.viewPraiseMePoint = Utils.findRequiredView(source, R.id.iv_praise_me_red_point, "field 'viewPraiseMePoint'");
    // Each row gets its own listener instance, but all three call the same method with the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.click_notice, "method 'onViewClick'");
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_comment_me, "method 'onViewClick'");
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_praise_me, "method 'onViewClick'");
    view2131296375 = view;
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
    MessageActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLatestNotice = null;
    target.viewNoticePoint = null;
    target.tvLatestCommentMe = null;
    target.viewCommentMePoint = null;
    target.tvLatestPraiseMe = null;
    target.viewPraiseMePoint = null;

    // Clearing the listeners drops their captured reference to the activity along with the click
    // handling.
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
  }
}
