package com.aldemex.club.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.club.R;

/**
 * Binds each PostHolder field to its view id in the item layout, and clears them again on unbind.
 */
public class PostAdapter$PostHolder_ViewBinding implements Unbinder {
  private PostAdapter.PostHolder target;

  @UiThread
  public PostAdapter$PostHolder_ViewBinding(PostAdapter.PostHolder target, View source) {
    this.target = target;

    // Every lookup is required and throws an exception naming the field if the id is missing from
    // the layout, so every listed id must exist there.
    target.headerIcon = Utils.findRequiredViewAsType(source, R.id.header_icon_id, "field 'headerIcon'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.user_nickname_id, "field 'nickName'", TextView.class);
    target.sendTime = Utils.findRequiredViewAsType(source, R.id.send_post_time_tv, "field 'sendTime'", TextView.class);
    target.fromVillage = Utils.findRequiredViewAsType(source, R.id.from_village_tv, "field 'fromVillage'", TextView.class);
    target.circleTv = Utils.findRequiredViewAsType(source, R.id.circle_tv, "field 'circleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.post_content, "field 'contentTv'", TextView.class);
    target.imagesRv = Utils.findRequiredViewAsType(source, R.id.post_images, "field 'imagesRv'", RecyclerView.class);
    // praiseIv, commentLayout and praiseLayout are declared as plain View, so the found view is
    // assigned without a cast.
    target.praiseIv = Utils.findRequiredView(source, R.id.post_praise_iv, "field 'praiseIv'");
    target.commentNumTv = Utils.findRequiredViewAsType(source, R.id.post_comment_num_tv, "field 'commentNumTv'", TextView.class);
    target.praiseNumTv = Utils.findRequiredViewAsType(source, R.id.post_praise_num_tv, "field 'praiseNumTv'", TextView.class);
    target.commentLayout = Utils.findRequiredView(source, R.id.post_comment_layout, "field 'commentLayout'");
    target.praiseLayout = Utils.findRequiredView(source, R.id.post_praise_layout, "field 'praiseLayout'");
  }

  /**
   * Nulls every bound field so the holder no longer references the row's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    PostAdapter.PostHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerIcon = null;
    target.nickName = null;
    target.sendTime = null;
    target.fromVillage = null;
    target.circleTv = null;
    target.contentTv = null;
    target.imagesRv = null;
    target.praiseIv = null;
    target.commentNumTv = null;
    target.praiseNumTv = null;
    target.commentLayout = null;
    target.praiseLayout = null;
  }
}
