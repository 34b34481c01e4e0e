package com.aldemex.club.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.PraiseMe;
import com.aldemex.club.utils.DateUtil;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.utils.ProjectUtil;

/**
 * Praises the user received: who praised (avatar, name, house project), when, and the praised
 * content with its picture. Taps on the avatar and on the content reach the child-click listener.
 */
public class PraiseMeAdapter extends BaseQuickAdapter<PraiseMe, BaseViewHolder> {

    private ImageLoader imageLoader;

    public PraiseMeAdapter(ImageLoader imageLoader) {
        super(R.layout.praise_me_item);
        this.imageLoader = imageLoader;
    }

    @Override
    protected void convert(BaseViewHolder helper, PraiseMe item) {
        // Never null: a missing user or project comes back empty.
        PraiseMe.PraiseUserInfoEntity user = item.getPraiseUserInfo();
        String project = user.getProjectEntity().getName();

        imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                .url(user.getAvatar())
                .isAvatar()
                .imageView((ImageView) helper.getView(R.id.praise_me_icon_iv))
                .build());
        helper.setText(R.id.nickname_tv, user.getUser_nicename())
                .setText(R.id.praise_time_tv, DateUtil.getTimeAgo(mContext, item.getPraiseTime()))
                .setText(R.id.praise_from_tv, project == null ? "未关联房产" : project);

        TextView tvContent = helper.getView(R.id.souse_content_tv);
        tvContent.setText(ProjectUtil.toSpanned(ProjectUtil.emojiFormat(item.getContent()), mContext));

        // The picture is hidden when there is none, so a reused row does not keep an old one.
        if (TextUtils.isEmpty(item.getImg())) {
            helper.setGone(R.id.souse_icon, false);
        } else {
            helper.setGone(R.id.souse_icon, true);
            imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                    .url(item.getImg())
                    .imageView((ImageView) helper.getView(R.id.souse_icon))
                    .build());
        }
        helper.addOnClickListener(R.id.praise_me_icon_iv).addOnClickListener(R.id.souse_layout);
    }
}
