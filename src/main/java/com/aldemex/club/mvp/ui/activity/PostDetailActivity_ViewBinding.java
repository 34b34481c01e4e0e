/*
 * Binds PostDetailActivity's views and click handlers from a root view and later clears them. The
 * constructor looks up each view by id and fails with a message naming the field if it is missing
 * or has the wrong type. It also wires five clickable views to onViewClick through a debouncing
 * listener. Those five views are kept in fields so unbind can remove their listeners. unbind nulls
 * every bound field and may run only once.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.club.R;
import com.aldemex.club.widget.IconTextView;
import com.aldemex.club.widget.photogrid.PhotoContents;

public class PostDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; when it is null, the bindings have already been released.
   */
  private PostDetailActivity target;

  /**
   * These five fields hold the clickable views only so unbind can detach their listeners.
   */
  private View view2131296872;

  private View view2131296973;

  private View view2131296968;

  private View view2131296970;

  private View view2131296818;

  @UiThread
  public PostDetailActivity_ViewBinding(PostDetailActivity target) {
    // Searches the window's whole decor view, so it must run after the content view is set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostDetailActivity_ViewBinding(final PostDetailActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup: findRequiredView fetches it as a plain View,
    // castView checks its type for the field, and the same object is kept for unbind.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.rvBadge = Utils.findRequiredViewAsType(source, R.id.rv_badge, "field 'rvBadge'", RecyclerView.class);
    target.tvSendpostTime = Utils.findRequiredViewAsType(source, R.id.tv_send_post_time, "field 'tvSendpostTime'", TextView.class);
    target.tvFromVillage = Utils.findRequiredViewAsType(source, R.id.tv_from_village, "field 'tvFromVillage'", TextView.class);
    target.tvInterestCircleName = Utils.findRequiredViewAsType(source, R.id.tv_interest_circle_name, "field 'tvInterestCircleName'", TextView.class);
    target.tvPostContent = Utils.findRequiredViewAsType(source, R.id.tv_post_content, "field 'tvPostContent'", TextView.class);
    target.photoContents = Utils.findRequiredViewAsType(source, R.id.photo_content, "field 'photoContents'", PhotoContents.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_tab, "field 'tvCommentTab' and method 'onViewClick'");
    target.tvCommentTab = Utils.castView(view, R.id.tv_comment_tab, "field 'tvCommentTab'", TextView.class);
    view2131296872 = view;
    // The debouncing listener ignores clicks that arrive right after one it has just handled, so a
    // burst of taps reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_praise_tab, "field 'tvPraiseTab' and method 'onViewClick'");
    target.tvPraiseTab = Utils.castView(view, R.id.tv_praise_tab, "field 'tvPraiseTab'", TextView.class);
    view2131296973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The tab indicator is bound without a listener, since displayFragment only toggles its
    // selected state.
    target.viewPostDetailTab = Utils.findRequiredView(source, R.id.view_post_detail_tab, "field 'viewPostDetailTab'");
    view = Utils.findRequiredView(source, R.id.tv_post_comment_num, "field 'tvPostComment' and method 'onViewClick'");
    target.tvPostComment = Utils.castView(view, R.id.tv_post_comment_num, "field 'tvPostComment'", IconTextView.class);
    view2131296968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_post_praise_num, "field 'tvPostPraise' and method 'onViewClick'");
    target.tvPostPraise = Utils.castView(view, R.id.tv_post_praise_num, "field 'tvPostPraise'", IconTextView.class);
    view2131296970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // toolbar_back has a handler but no field in the activity, so it is kept only here for unbind.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClick'");
    view2131296818 = view;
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
    PostDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind call hits this check and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.refreshLayout = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.rvBadge = null;
    target.tvSendpostTime = null;
    target.tvFromVillage = null;
    target.tvInterestCircleName = null;
    target.tvPostContent = null;
    target.photoContents = null;
    target.tvCommentTab = null;
    target.tvPraiseTab = null;
    target.viewPostDetailTab = null;
    target.tvPostComment = null;
    target.tvPostPraise = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    view2131296872.setOnClickListener(null);
    view2131296872 = null;
    view2131296973.setOnClickListener(null);
    view2131296973 = null;
    view2131296968.setOnClickListener(null);
    view2131296968 = null;
    view2131296970.setOnClickListener(null);
    view2131296970 = null;
    view2131296818.setOnClickListener(null);
    view2131296818 = null;
  }
}
