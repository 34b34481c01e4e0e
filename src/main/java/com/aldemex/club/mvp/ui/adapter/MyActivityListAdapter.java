/*
 * Binds ActivityListItem rows to two row layouts and a header layout. convertHead fills section
 * headers with their header text, and convert picks the layout by item type and fills it. Clicks
 * on the option views are not handled here: addOnClickListener registers them so that the list's
 * child-click listener receives them.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.R;
import com.aldemex.club.constant.Constant;
import com.aldemex.club.mvp.model.entity.ActivityListItem;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.utils.ProjectUtil;

/**
 * The user's own activities in two sections: type 1 rows are activities still running (with a
 * cancel option while the sign-up can be withdrawn), type 2 rows are past ones (with an evaluate
 * option until they have been evaluated). Both options reach the child-click listener.
 */
public class MyActivityListAdapter extends BaseSectionMultiItemQuickAdapter<ActivityListItem, BaseViewHolder> {

    private ImageLoader imageLoader;

    public MyActivityListAdapter(ImageLoader imageLoader) {
        // The list starts with no data; rows are supplied to the base adapter later.
        super(R.layout.section_head_activities, null);
        this.imageLoader = imageLoader;
        // Each item type needs a registered layout, or the base adapter has nothing to inflate for
        // it.
        addItemType(Constant.TYPE_ACTIVITING, R.layout.item_activity_list);
        addItemType(Constant.TYPE_HISTORY_ACTIVITY, R.layout.item_activity_history_list);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ActivityListItem item) {
        helper.setText(R.id.tv_section, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityListItem item) {
        switch (item.getItemType()) {
            case Constant.TYPE_ACTIVITING:
                imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                        .url(item.getPicture())
                        .imageView((ImageView) helper.getView(R.id.iv_activity_picture))
                        .setFixed(true)
                        .setLimit(0)
                        .build());
                helper.setText(R.id.tv_activity_title, ProjectUtil.formatActivityTitle(item.getTitle()));
                helper.setText(R.id.tv_activity_content, ProjectUtil.formatActivityName(mContext, item.getActivityName(), item.getActivityPower()));
                helper.setText(R.id.tv_activity_info, item.getActivityInfo());
                // In BaseViewHolder, setGone's flag means visible: false hides the timer, and true
                // shows the status.
                helper.setGone(R.id.tv_timer, false);
                helper.setGone(R.id.tv_activity_status, true).setText(R.id.tv_activity_status, item.getStatusAlias());
                // Statuses "2", "3" and "4" are the ones the sign-up can still be cancelled in.
                boolean cancelable = "2".equals(item.getStatus()) || "3".equals(item.getStatus())
                        || "4".equals(item.getStatus());
                // Any other status, including null, hides the option. The click listener is still
                // attached, but a hidden view cannot be tapped.
                helper.setGone(R.id.tv_option, cancelable).setText(R.id.tv_option, "取消报名");
                helper.addOnClickListener(R.id.tv_option);
                break;
            case Constant.TYPE_HISTORY_ACTIVITY:
                imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                        .url(item.getPicture())
                        .imageView((ImageView) helper.getView(R.id.iv_activity_picture_thn))
                        .build());
                // History rows show the plain name, without the title and power formatting that
                // running rows get.
                helper.setText(R.id.tv_activity_content, item.getActivityName());
                helper.setText(R.id.tv_activity_participation_num, item.getApplyInfo());
                // The end time comes in seconds.
                helper.setText(R.id.tv_activity_time, ProjectUtil.timeFormat(item.getActEndTime() * 1000L, "yyyy-MM-dd"));
                // History rows never show the cancel option.
                helper.setGone(R.id.tv_option, false);
                // Evaluating is offered until the activity has been evaluated (is_comment "1").
                View evaluate = helper.getView(R.id.tv_option_plus);
                // Checked because a layout without this view gives null here, and then the
                // evaluate option is skipped.
                if (evaluate != null) {
                    // TextUtils.equals accepts null, so a missing is_comment counts as not
                    // evaluated and the option is shown.
                    helper.setGone(R.id.tv_option_plus, !TextUtils.equals("1", item.getIsComment()))
                            .setText(R.id.tv_option_plus, "评价");
                    helper.addOnClickListener(R.id.tv_option_plus);
                }
                break;
        }
    }
}
