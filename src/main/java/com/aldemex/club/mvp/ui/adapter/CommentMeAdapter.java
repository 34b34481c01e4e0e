/*
 * Binds "comment on me" items: the commenter's avatar, name and place, the comment text and the
 * post it belongs to. A row also shows the post's first image, if there is one, and up to three
 * replies rendered as HTML. Missing commenter info falls back to an empty name and a null avatar
 * URL. Missing place info falls back to a fixed label. Comment, post content, images, reply list
 * and each reply's target user are read without null checks, so every item has to carry them.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.CommentMeEntity;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.widget.linktextview.TouchableMovementMethod;

import java.util.List;

/**
 * 评论我的adapter
 */
public class CommentMeAdapter extends BaseQuickAdapter<CommentMeEntity, BaseViewHolder> {
    private ImageLoader imageLoader;
    public CommentMeAdapter(ImageLoader imageLoader) {
        super(R.layout.item_comment_me);
        this.imageLoader = imageLoader;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentMeEntity item) {
        CommentMeEntity.CommentUserInfoEntity commentUserInfoEntity = item.getCommentUserInfo();
        CommentMeEntity.CircleContentEntity circleContentEntity = item.getCircleContent();
        CommentMeEntity.CommentInfoEntity commentInfoEntity = item.getCommentInfo();
        List<CommentMeEntity.ReplyListEntity> replyListEntityList = item.getReplyList();
        String placeName = null;
        if (commentUserInfoEntity != null && commentUserInfoEntity.getHouseProjectEntity() != null) {
            placeName = commentUserInfoEntity.getHouseProjectEntity().getName();
        }
        // isAvatar is set even when the URL is null, so rows without commenter info still go
        // through the avatar loading path.
        imageLoader.loadImage(mContext, ImageConfigImpl.builder().url(commentUserInfoEntity == null ? null : commentUserInfoEntity.getAvatar()).isAvatar().imageView((ImageView) helper.getView(R.id.iv_avatar)).build());
        helper.setText(R.id.tv_nickname, commentUserInfoEntity == null ? "" : commentUserInfoEntity.getUser_nicename())
                .setText(R.id.tv_send_post_time,item.getCommentTime())
                .setText(R.id.tv_from_village, placeName == null ? "未关联房产" : placeName)
                .setText(R.id.tv_comment_content, ProjectUtil.toSpanned(ProjectUtil.emojiFormat(commentInfoEntity.getComment()), mContext));

        TextView postContent = helper.getView(R.id.tv_post_content);
        // The text goes through emojiFormat and toSpanned. TouchableMovementMethod is set so that
        // links inside the rendered text respond to touch.
        postContent.setText(ProjectUtil.toSpanned(ProjectUtil.emojiFormat(circleContentEntity.getContent()), mContext));
        postContent.setMovementMethod(new TouchableMovementMethod());


        // Only the first image is shown as the thumbnail, however many the post has.
        if (item.getImages().size() == 0){
            helper.setGone(R.id.iv_post_picture, false);
        } else {
            helper.setGone(R.id.iv_post_picture, true);
            imageLoader.loadImage(mContext, ImageConfigImpl.builder().url(item.getImages().get(0).getFile_url()).imageView(((ImageView)helper.getView(R.id.iv_post_picture))).build());
        }

        // At most three replies are shown. Example: five replies show the first three, and two
        // replies show both.
        int replyCount = 0;
        if (replyListEntityList.size() < 3){
            replyCount = replyListEntityList.size();
        } else {
            replyCount = 3;
        }

        StringBuilder replyContent = new StringBuilder();
        for (int i=0; i<replyCount; i++){
            CommentMeEntity.ReplyListEntity listEntity = replyListEntityList.get(i);
            if (i > 0){
                // Replies are separated by HTML line breaks because the joined string is later
                // parsed by toSpanned.
                replyContent.append("<br/>");
            }
            String reply = listEntity.getReplyContent();
            String otherUserId = listEntity.getToUserInfo().getId();
            replyContent.append(ProjectUtil.getReplyContent(listEntity.getToUserInfo().getUser_nicename(), otherUserId, ProjectUtil.emojiFormat(reply)));
        }


        // With no replies the view is hidden below and not rewritten, so any text left from a
        // recycled row stays invisible.
        if (replyCount > 0){
            TextView replyText = helper.getView(R.id.tv_comment_reply);
            replyText.setText(ProjectUtil.toSpanned(replyContent.toString(), mContext));
            replyText.setMovementMethod(new TouchableMovementMethod());
        }
        helper.setGone(R.id.tv_comment_reply, replyCount > 0);
        // Shown when three or more replies exist, which includes exactly three, where nothing is
        // left unseen.
        helper.setGone(R.id.tv_more_comment, replyCount >= 3);
        helper.addOnClickListener(R.id.tv_more_comment);
        helper.addOnClickListener(R.id.tv_reply);
    }
}
