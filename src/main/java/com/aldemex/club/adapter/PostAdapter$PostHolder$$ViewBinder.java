/*
 * Connects each field of a PostAdapter.PostHolder to a view inside the item layout, and later
 * releases those links. bind looks up each id under the given source view and assigns the result
 * to the matching field. unbind clears the same twelve fields, so the holder no longer keeps the
 * views. bind must run before any code reads the holder's fields.
 */
package com.aldemex.club.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldemex.club.R;

/**
 * The type parameter lets one binder serve PostHolder and any subclass of it.
 */
public class PostAdapter$PostHolder$$ViewBinder<T extends PostAdapter.PostHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // missing, so every id looked up here must exist in the item layout.
    view = finder.findRequiredView(source, R.id.header_icon_id, "field 'headerIcon'");
    // castView converts the found view to the field's declared type, such as ImageView for
    // headerIcon.
    target.headerIcon = finder.castView(view, R.id.header_icon_id, "field 'headerIcon'");
    view = finder.findRequiredView(source, R.id.user_nickname_id, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.user_nickname_id, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.send_post_time_tv, "field 'sendTime'");
    target.sendTime = finder.castView(view, R.id.send_post_time_tv, "field 'sendTime'");
    view = finder.findRequiredView(source, R.id.from_village_tv, "field 'fromVillage'");
    target.fromVillage = finder.castView(view, R.id.from_village_tv, "field 'fromVillage'");
    view = finder.findRequiredView(source, R.id.circle_tv, "field 'circleTv'");
    target.circleTv = finder.castView(view, R.id.circle_tv, "field 'circleTv'");
    view = finder.findRequiredView(source, R.id.post_content, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.post_content, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.post_images, "field 'imagesRv'");
    target.imagesRv = finder.castView(view, R.id.post_images, "field 'imagesRv'");
    view = finder.findRequiredView(source, R.id.post_praise_iv, "field 'praiseIv'");
    // praiseIv, commentLayout and praiseLayout are declared as plain View, so the found view is
    // stored without a cast.
    target.praiseIv = view;
    view = finder.findRequiredView(source, R.id.post_comment_num_tv, "field 'commentNumTv'");
    target.commentNumTv = finder.castView(view, R.id.post_comment_num_tv, "field 'commentNumTv'");
    view = finder.findRequiredView(source, R.id.post_praise_num_tv, "field 'praiseNumTv'");
    target.praiseNumTv = finder.castView(view, R.id.post_praise_num_tv, "field 'praiseNumTv'");
    view = finder.findRequiredView(source, R.id.post_comment_layout, "field 'commentLayout'");
    target.commentLayout = view;
    view = finder.findRequiredView(source, R.id.post_praise_layout, "field 'praiseLayout'");
    target.praiseLayout = view;
  }

  @Override public void unbind(T target) {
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
