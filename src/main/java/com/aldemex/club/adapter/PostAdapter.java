/*
 * Shows a list of posts in a RecyclerView, extending RecyclerFootAdapter. createHolder inflates
 * item_post and wraps it in a PostHolder whose fields are bound when it is built. onBindData then
 * fills one holder from a PostBean: author avatar and name, time, location label, category,
 * counts, formatted content and an image grid. A single AwesomeTextHandler is shared by every row
 * and is pointed at each row's content view before its text is set.
 */
package com.aldemex.club.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldemex.club.R;
import com.aldemex.club.adapter.recy.RecyclerFootAdapter;
import com.aldemex.club.domain.PostBean;
import com.aldemex.club.utils.ImageUtil;
import com.aldemex.club.utils.T;
import com.aldemex.club.utils.awesome.AtShow;
import com.aldemex.club.utils.awesome.AwesomeTextHandler;
import com.aldemex.club.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends RecyclerFootAdapter<PostBean, PostAdapter.PostHolder> {

    /**
     * One handler serves all rows; it writes into whichever view setView gave it last.
     */
    private AwesomeTextHandler mTextHandler = new AwesomeTextHandler();

    public PostAdapter(Context context) {
        super(context);
        // Styles @-mentions wrapped in an anchor with a numeric href. The name may hold ASCII
        // letters, CJK ideographs or the digits 0 to 9.
        mTextHandler.addViewSpanRenderer("<a href=\"\\d+\"><font color='#009ff2'>@([A-Za-z]|[\\u4E00-\\u9FA5]|[0-9])+</font></a>", new AtShow());
    }

    @Override
    public void onBindData(PostHolder holder, final PostBean bean, int position) {
        PostBean.AuthorInfoEntity userInfo = bean.getAuthor_info();
        String village;
        // A post with no project shows the fixed label below in place of a project name.
        if (bean.getProject() == null) {
            village = "未关联房产";
        } else {
            village = bean.getProject().getName();
        }
        ImageUtil.setImage(mContext, userInfo.getAvatar(), holder.headerIcon);
        holder.nickName.setText(userInfo.getUser_nicename());
        holder.sendTime.setText(bean.getCreate_at());
        holder.fromVillage.setText(village);
        holder.circleTv.setText(bean.getCategoryInfo().getName());

        // The praise icon's selected state follows getMyPraise for this bean.
        holder.praiseIv.setSelected(bean.getMyPraise());
        holder.commentNumTv.setText(bean.getComment_number());
        holder.praiseNumTv.setText(bean.getPraise_number());

        // Both branches set visibility because holders are recycled; without the GONE branch, a
        // row with null or empty content would keep showing a previous row's text.
        if (bean.getContent() != null && bean.getContent().length() > 0) {
            holder.contentTv.setVisibility(View.VISIBLE);
            // setView must come before setText, so the formatted text lands in this row's view and
            // not in the view bound last.
            mTextHandler.setView(holder.contentTv);
            mTextHandler.setText(bean.getContent());
        } else {
            holder.contentTv.setVisibility(View.GONE);
        }

        setImages(holder.imagesRv, bean.getImages());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.headerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.contentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The listener reads getMyPraise at click time from the bean captured at bind, and shows a
        // short toast when it is true.
        holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getMyPraise()) {
                    T.show("赞过了", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Collects each image's file URL in list order and shows them through a new ImageAdapter in a
     * three-column FullyGridLayoutManager on every bind. A null or empty list hides the grid
     * instead.
     */
    private void setImages(RecyclerView imagesRv, List<PostBean.ImagesEntity> images) {
        if (images != null && images.size() != 0) {
            List<String> list = new ArrayList<String>();
            imagesRv.setVisibility(View.VISIBLE);
            for (int i = 0; i < images.size(); i++) {
                list.add(images.get(i).getFile_url());
            }
            imagesRv.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
            imagesRv.setAdapter(new ImageAdapter(mContext, list));
        } else {
            imagesRv.setVisibility(View.GONE);
        }
    }

    @Override
    public PostHolder createHolder(ViewGroup parent, int viewType) {
        // getItemView comes from the base adapter; the inflated item_post layout must contain
        // every id bound in PostHolder.
        View view = getItemView(R.layout.item_post, parent);
        return new PostHolder(view);
    }

    static class PostHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.header_icon_id)
        ImageView headerIcon;
        @Bind(R.id.user_nickname_id)
        TextView nickName;
        @Bind(R.id.send_post_time_tv)
        TextView sendTime;
        @Bind(R.id.from_village_tv)
        TextView fromVillage;
        @Bind(R.id.circle_tv)
        TextView circleTv;
        @Bind(R.id.post_content)
        TextView contentTv;

        @Bind(R.id.post_images)
        RecyclerView imagesRv;

        @Bind(R.id.post_praise_iv)
        View praiseIv;
        @Bind(R.id.post_comment_num_tv)
        TextView commentNumTv;
        @Bind(R.id.post_praise_num_tv)
        TextView praiseNumTv;
        @Bind(R.id.post_comment_layout)
        View commentLayout;
        @Bind(R.id.post_praise_layout)
        View praiseLayout;

        public PostHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
