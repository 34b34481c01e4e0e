package com.aldemex.club.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.PostComment;
import com.aldemex.club.utils.DateUtil;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.widget.linktextview.TouchableMovementMethod;

import javax.inject.Inject;

/**
 * Comments of a post, flat: top-level comments with their praise count (a tap on it is a child
 * click), and replies, which name the user they answer.
 */
public class PostCommentAdapter extends BaseQuickAdapter<PostComment, BaseViewHolder> {

    private ImageLoader imageLoader;

    @Inject
    public PostCommentAdapter(ImageLoader imageLoader) {
        super(R.layout.comment_item);
        this.imageLoader = imageLoader;
    }

    @Override
    protected void convert(BaseViewHolder helper, PostComment item) {
        imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                .url(item.getAvatar())
                .isAvatar()
                .imageView((ImageView) helper.getView(R.id.comment_icon_iv))
                .build());
        helper.setText(R.id.comment_name_tv, item.getNickname());
        helper.setText(R.id.comment_time_tv, DateUtil.getTimeAgo(mContext, item.getCommentTime()));

        // A reply starts with "回复<name>：", the name linking to the user it answers.
        String content = item.isComment() ? item.getEmojiContent()
                : ProjectUtil.getReplyContent(item.getToNickname(), item.getToUserId(), item.getEmojiContent());
        TextView tvContent = helper.getView(R.id.comment_content_tv);
        tvContent.setText(ProjectUtil.toSpanned(content, mContext));
        tvContent.setMovementMethod(TouchableMovementMethod.getInstance());
        // Comments here carry no house project.
        helper.setGone(R.id.comment_from_tv, false);

        // Only top-level comments can be praised; a praised one shows selected.
        helper.setGone(R.id.comment_praise_tv, item.isComment());
        if (item.isComment()) {
            helper.setText(R.id.comment_praise_tv, item.getPraiseNum());
            helper.getView(R.id.comment_praise_tv).setSelected(item.isMyPraise());
            helper.addOnClickListener(R.id.comment_praise_tv);
        }
    }
}
