/*
 * Looks up each view of an interest-circle post row by its layout id and stores it in the matching
 * field of an InterestCirclePostAdapter.Holder, then clears those fields again on unbind. The
 * constructor fills all eleven fields from the given root view. Utils.findRequiredViewAsType
 * throws if an id is missing or its view has another type, and puts the quoted field name in the
 * message. unbind works once per binding: it drops the stored target first, so a second call
 * throws instead of clearing twice.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.club.R;
import com.aldemex.club.widget.IconTextView;
import com.aldemex.club.widget.linktextview.LinkConsumableTextView;

import razerdp.github.com.widget.PhotoContents;

public class InterestCirclePostAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which is how an already-cleared binding is
   * detected.
   */
  private InterestCirclePostAdapter.Holder target;

  @UiThread
  public InterestCirclePostAdapter$Holder_ViewBinding(InterestCirclePostAdapter.Holder target,
      View source) {
    this.target = target;

    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    // The field name and the layout id differ here (civAvatar vs iv_avatar); only the id decides
    // which view is found, and the quoted string is used just for error messages.
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'civAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_post_time, "field 'tvSendTime'", TextView.class);
    target.tvFromVillage = Utils.findRequiredViewAsType(source, R.id.tv_from_village, "field 'tvFromVillage'", TextView.class);
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tv_interest_circle_name, "field 'tvCircleName'", TextView.class);
    // The declared type is checked at lookup, so changing this widget in the layout to a plain
    // TextView fails here rather than later in the adapter.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_post_content, "field 'tvContent'", LinkConsumableTextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_post_comment_num, "field 'tvCommentNum'", IconTextView.class);
    target.tvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_post_praise_num, "field 'tvPraiseNum'", IconTextView.class);
    target.rvBadge = Utils.findRequiredViewAsType(source, R.id.rv_badge, "field 'rvBadge'", RecyclerView.class);
    target.photoContents = Utils.findRequiredViewAsType(source, R.id.photo_content, "field 'photoContents'", PhotoContents.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestCirclePostAdapter.Holder target = this.target;
    // The target is read into a local and this.target is nulled before any field is cleared, so a
    // repeated unbind fails fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to its views, so they can be released even
    // if the holder object stays referenced.
    target.ivDelete = null;
    target.civAvatar = null;
    target.tvNickName = null;
    target.tvSendTime = null;
    target.tvFromVillage = null;
    target.tvCircleName = null;
    target.tvContent = null;
    target.tvCommentNum = null;
    target.tvPraiseNum = null;
    target.rvBadge = null;
    target.photoContents = null;
  }
}
