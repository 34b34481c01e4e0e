/*
 * Fills rows of a list of ActivityListItem entries using the item_my_activities layout. convert
 * picks one of two row shapes from the apply type. Type "1" shows a grouped block with a clickable
 * QR code, a start time and an address. Any other type shows a waiting-list position and a
 * combined time-and-address text. Both shapes then load the activity picture and set the title.
 * The ImageLoader is supplied by dependency injection through the constructor.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.ActivityListItem;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.utils.ProjectUtil;

import javax.inject.Inject;

public class MyActivitiesAdapter extends BaseQuickAdapter<ActivityListItem, BaseViewHolder> {

    private ImageLoader imageLoader;

    @Inject
    public MyActivitiesAdapter(ImageLoader imageLoader) {
        // Only null data reaches the superclass, so the row layout is assigned to mLayoutResId
        // directly on the next lines.
        super(null);
        this.imageLoader = imageLoader;
        mLayoutResId = R.layout.item_my_activities;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityListItem item) {

        // TextUtils.equals accepts null, so a missing apply type simply falls to the else branch.
        if (TextUtils.equals("1", item.getApplyType())) {
            // setGone with false hides a view and with true shows it, so this branch shows only
            // the group and hides both info texts.
            helper.setGone(R.id.tv_apply_info, false);
            helper.setGone(R.id.tv_activity_info, false);
            helper.setGone(R.id.group, true);
            ImageView imageView = helper.getView(R.id.iv_activity_qr_code);
            imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                    .url(item.getQrCode())
                    .imageView(imageView)
                    .isAvatar()
                    .build());
            // The QR image is registered as a child click target, so taps on it reach the
            // adapter's child-click listener.
            helper.addOnClickListener(R.id.iv_activity_qr_code);
            helper.setText(R.id.tv_activity_time, ProjectUtil.activityTimeFormat(item.getActStartTime(), "开始"));
            helper.setText(R.id.tv_activity_place, item.getAddress());
        } else {
            helper.setGone(R.id.group, false);
            helper.setGone(R.id.tv_activity_info, true);
            helper.setGone(R.id.tv_apply_info, true);
            // The candidate index must be non-null, because formatApplyInfo wraps it in a
            // SpannableString.
            helper.setText(R.id.tv_apply_info, formatApplyInfo(item.getCandidateMyIndex()));
            // The time and the address are joined with a newline so that they sit on two lines in
            // one TextView.
            helper.setText(R.id.tv_activity_info, ProjectUtil.activityTimeFormat(item.getActStartTime(), "开始") + "\n" + item.getAddress());
        }

        // The picture is loaded for both row shapes, after the branch has set visibility.
        imageLoader.loadImage(mContext,
                ImageConfigImpl.builder()
                        .imageView(helper.getView(R.id.iv_activity_picture))
                        .setFixed(true)
                        .setLimit(0)
                        .url(item.getPicture())
                        .build());
        helper.setText(R.id.tv_activity_title, item.getActivityName());
    }

    /**
     * Builds the waiting-list text by enlarging the whole content to 1.5 times the surrounding
     * size and putting it between the prefix and the "位" suffix. For example, content "3" reads as
     * the prefix, a larger "3", then "位".
     */
    private CharSequence formatApplyInfo(String content) {
        SpannableString number = new SpannableString(content);
        number.setSpan(new RelativeSizeSpan(1.5f),
                0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannableStringBuilder()
                .append("正在候补，您前面还有")
                .append(number)
                .append("位");
    }
}
