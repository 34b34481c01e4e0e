/*
 * Shows interest-circle posts in a RecyclerView list through BaseQuickAdapter, with one Holder per
 * row. Dagger builds the adapter with an ImageLoader. createBaseViewHolder makes each Holder,
 * binds its views and hooks a PictureAdapter whose item clicks open PreviewPictureActivity for
 * that row's pictures. convert then fills a possibly recycled Holder from one CirclePostEntity and
 * registers the praise, comment, avatar and delete views so their clicks reach the base adapter's
 * child-click listener.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.mvp.model.entity.CirclePostEntity;
import com.aldemex.club.mvp.ui.activity.PreviewPictureActivity;
import com.aldemex.club.utils.DateUtil;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.widget.IconTextView;
import com.aldemex.club.widget.linktextview.LinkConsumableTextView;
import com.aldemex.club.widget.linktextview.TouchableMovementMethod;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import razerdp.github.com.widget.PhotoContents;

@ActivityScope
public class InterestCirclePostAdapter extends BaseQuickAdapter<CirclePostEntity, InterestCirclePostAdapter.Holder> {
    /**
     * Used only for avatars in convert; it is injected through the constructor, so it is set
     * before any row binds.
     */
    protected ImageLoader imageLoader;

    @Inject
    public InterestCirclePostAdapter(ImageLoader imageLoader) {
        // Passing null starts the adapter with no data, and the row layout is supplied through
        // mLayoutResId instead of through the constructor.
        super(null);
        mLayoutResId = R.layout.item_interest_circle_post;
        this.imageLoader = imageLoader;
    }

    /**
     * Runs on every bind, including for recycled holders, so each view is set in every case
     * (delete icon visible or invisible, an empty picture list) to avoid leftovers from the
     * previous post.
     */
    @Override
    protected void convert(Holder holder, CirclePostEntity item) {
        imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                .url(item.getAvatar())
                .isAvatar()
                .imageView(holder.civAvatar)
                .build());
        // The delete icon shows only when the post's author id equals the logged-in user's id.
        // INVISIBLE rather than GONE keeps its space, so the header layout does not shift between
        // rows.
        holder.ivDelete.setVisibility(TextUtils.equals(item.getAuthor_id(), App.getAccountInfo().getUserId()) ? View.VISIBLE : View.INVISIBLE);

        holder.tvNickName.setText(item.getNickname());
        holder.tvSendTime.setText(DateUtil.getTimeAgo(mContext, item.getCreateTime()));
        holder.tvFromVillage.setText(item.getFromVillage());
        holder.tvCircleName.setText(item.getInterestCircleName());

        holder.tvContent.setText(item.getContent());
        holder.tvCommentNum.setText(item.getCommentNum());

        holder.tvPraiseNum.setText(item.getPraiseNum());
        // The praise view's selected state follows item.isPraise() and is reset on every bind.
        holder.tvPraiseNum.setSelected(item.isPraise());

        List<String> pictures = item.getPictures();
        // A null picture list becomes an empty list, so a recycled row does not keep the previous
        // post's photos.
        if (pictures != null){
            holder.pictureAdapter.updateData(pictures);
        } else {
            holder.pictureAdapter.updateData(new ArrayList<String>());
        }

        String content = item.getEmojiContent();
        // The spanned emoji content from ProjectUtil.toSpanned replaces the plain content set
        // above. Only this text is visible once the bind ends.
        CharSequence charSequence = ProjectUtil.toSpanned(content, mContext);
        holder.tvContent.setText(charSequence);
        // The movement method lets touches reach the clickable spans inside the content text.
        holder.tvContent.setMovementMethod(TouchableMovementMethod.getInstance());
        // Registering these ids routes their clicks to the base adapter's item-child click
        // callback, together with this row's position.
        holder.addOnClickListener(R.id.tv_post_praise_num);
        holder.addOnClickListener(R.id.tv_post_comment_num);
        holder.addOnClickListener(R.id.iv_avatar);
        holder.addOnClickListener(R.id.iv_delete);
    }

    @Override
    protected Holder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        Holder holder =  new Holder(getItemView(layoutResId, parent));
        holder.pictureAdapter.setOnItemClickListener((view, pos) -> {
            // The position is read at click time because the holder is rebound to other rows.
            // NO_POSITION means the row is not currently laid out, so the click is ignored.
            int position = holder.getAdapterPosition();
            if (mContext instanceof Activity && position != RecyclerView.NO_POSITION) {
                CirclePostEntity item = getItem(position);
                if (item == null || item.getPictures() == null) {
                    return;
                }
                // Passes a copy of the picture list and the tapped index, e.g. tapping the third
                // photo opens the preview at index 2.
                PreviewPictureActivity.preview(mContext, new ArrayList<>(item.getPictures()), pos);
            }
        });
        return holder;
    }

    /**
     * Row holder whose annotated fields are filled by ButterKnife in its constructor.
     */
    public static class Holder extends BaseViewHolder{
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.iv_avatar)
        ImageView civAvatar;

        @BindView(R.id.tv_nickname)
        TextView tvNickName;
        @BindView(R.id.tv_send_post_time)
        TextView tvSendTime;
        @BindView(R.id.tv_from_village)
        TextView tvFromVillage;

        @BindView(R.id.tv_interest_circle_name)
        TextView tvCircleName;

        @BindView(R.id.tv_post_content)
        LinkConsumableTextView tvContent;

        @BindView(R.id.tv_post_comment_num)
        IconTextView tvCommentNum;
        @BindView(R.id.tv_post_praise_num)
        IconTextView tvPraiseNum;

        @BindView(R.id.rv_badge)
        RecyclerView rvBadge;

        @BindView(R.id.photo_content)
        PhotoContents photoContents;
        /**
         * Feeds photoContents; it is created once per holder and refilled by convert on each bind.
         */
        PictureAdapter pictureAdapter;

        public Holder(View itemView) {
            super(itemView);
            // bind must run before the picture adapter is attached, because photoContents is null
            // until then.
            ButterKnife.bind(this, itemView);
            pictureAdapter = new PictureAdapter(itemView.getContext());
            photoContents.setAdapter(pictureAdapter);
        }
    }
}
