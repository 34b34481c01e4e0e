/*
 * Shows activities as a sectioned list with one header layout and two row layouts, one for current
 * activities and one for past ones. convert picks the row by item type and convertHead fills the
 * headers. Rows for current activities in status "1" run a countdown. The countdown is measured
 * from a baseline taken when the adapter is built and again whenever setNewData loads a list.
 * Timers are kept per time TextView, so a recycled view cancels its old countdown before a new one
 * starts. cancelAllTimers stops and forgets every timer that is still kept.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.R;
import com.aldemex.club.constant.Constant;
import com.aldemex.club.mvp.model.entity.ActivityListItem;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.utils.ProjectUtil;

import java.util.List;

public class ActivityListAdapter extends BaseSectionMultiItemQuickAdapter<ActivityListItem, BaseViewHolder>{
    /**
     * Keyed by the hashCode of the time TextView rather than by position, so a recycled row finds
     * and cancels the timer that still writes into its view.
     */
    private SparseArray<CountDownTimer> timerSparseArray = new SparseArray<>();
    /**
     * elapsedRealtime when the current list was set; the elapsed time since then is subtracted
     * from each item's limitApplyTime.
     */
    private long timer;

    private ImageLoader imageLoader;

    public ActivityListAdapter(ImageLoader imageLoader) {
        // The section header layout, with no initial data; the lists arrive through setNewData.
        super(R.layout.section_head_activities, null);
        timer = SystemClock.elapsedRealtime();
        this.imageLoader = imageLoader;
        addItemType(Constant.TYPE_ACTIVITING, R.layout.item_activity_list);
        addItemType(Constant.TYPE_HISTORY_ACTIVITY, R.layout.item_activity_history_list);
    }

    /**
     * Header rows never reach this method because convertHead fills them. Item types other than
     * the two registered ones bind nothing here.
     */
    @Override
    protected void convert(BaseViewHolder holder, ActivityListItem item) {
        switch (item.getItemType()) {
            case Constant.TYPE_ACTIVITING:
                //热门活动
                imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                        .url(item.getPicture())
                        .imageView((ImageView) holder.getView(R.id.iv_activity_picture))
                        .setFixed(true)
                        .setLimit(0)
                        .build());
                holder.setText(R.id.tv_activity_title, ProjectUtil.formatActivityTitle(item.getTitle()));
                holder.setText(R.id.tv_activity_content, ProjectUtil.formatActivityName(mContext, item.getActivityName(), item.getActivityPower()));
                holder.setText(R.id.tv_activity_info, item.getActivityInfo());
                setupActiviting(holder, item);
                break;
            case Constant.TYPE_HISTORY_ACTIVITY:
                //历史活动
                setupHistoryActivity(holder, item);
                break;
        }
    }


    /**
     * Picks what the status column shows from the status string. Only "1" runs a countdown, and
     * statuses that aren't listed show their statusAlias text.
     */
    private void setupActiviting(final BaseViewHolder helper, final ActivityListItem item) {
        switch (item.getStatus()) {
            case "1":
                //准备报名
                helper.setGone(R.id.tv_option, false);
                final TextView tvTime = helper.getView(R.id.tv_timer);
                tvTime.setVisibility(View.VISIBLE);
                // Cancel any countdown left on this view by a previous binding; otherwise two
                // timers would write into the same TextView.
                CountDownTimer timer = timerSparseArray.get(tvTime.hashCode());
                if (timer != null) {
                    timer.cancel();
                }
                // Example: limitApplyTime 60000 with 15000 ms gone since the list was set gives
                // 45000 ms, which shows as a 45-second countdown ticking once per second.
                long limitTime = item.getLimitApplyTime() - (SystemClock.elapsedRealtime() - this.timer);
                if (limitTime > 0) {
                    helper.setGone(R.id.tv_activity_status, true).setText(R.id.tv_activity_status, "即将报名");
                    CountDownTimer countDownTimer = new CountDownTimer(limitTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tvTime.setText(ProjectUtil.getMinuteSecond(millisUntilFinished));
                        }

                        @Override
                        public void onFinish() {
                            // Rebinds the row when the countdown ends. limitTime is then no longer
                            // positive, so the else branch hides the timer and shows the option
                            // button.
                            refreshNotifyItemChanged(helper.getAdapterPosition());
                        }
                    }.start();
                    timerSparseArray.put(tvTime.hashCode(), countDownTimer);
                } else {
                    tvTime.setVisibility(View.GONE);
                    helper.setGone(R.id.tv_option, true).setText(R.id.tv_option, "立即报名")
                            .setGone(R.id.tv_activity_status, false);
                }
                break;
            case "2":
            case "4":
                helper.setGone(R.id.tv_timer, false).setGone(R.id.tv_option, true).
                        setText(R.id.tv_option, "立即报名").setGone(R.id.tv_activity_status, false);
                break;
            case "3":
                helper.setGone(R.id.tv_timer, false).setGone(R.id.tv_option, true)
                        .setText(R.id.tv_option, "候补报名").setGone(R.id.tv_activity_status, false);
                break;
            default:
                helper.setGone(R.id.tv_timer, false).setGone(R.id.tv_option, false).setGone(R.id.tv_activity_status, true).setText(R.id.tv_activity_status, item.getStatusAlias());
                break;
        }
    }

    private void setupHistoryActivity(BaseViewHolder holder, ActivityListItem item) {
        imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                .url(item.getPicture())
                .imageView((ImageView) holder.getView(R.id.iv_activity_picture_thn))
                .build());
        holder.setText(R.id.tv_activity_content, item.getActivityName());
        holder.setText(R.id.tv_activity_participation_num, item.getApplyInfo());
        // actEndTime is in seconds and is multiplied by 1000 to get the milliseconds that
        // timeFormat takes.
        holder.setText(R.id.tv_activity_time, ProjectUtil.timeFormat(item.getActEndTime()*1000L, "yyyy-MM-dd"));
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ActivityListItem item) {
        helper.setText(R.id.tv_section, item.header);
    }

    /**
     * Cancels each stored countdown and empties the map, so that no timer keeps ticking into views
     * or calling refreshNotifyItemChanged after this.
     */
    public void cancelAllTimers() {
        if (timerSparseArray == null) {
            return;
        }
        int length = timerSparseArray.size();
        for (int i = 0; i < length; i++) {
            CountDownTimer timer = timerSparseArray.get(timerSparseArray.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
        timerSparseArray.clear();
    }

    @Override
    public void setNewData(@Nullable List<ActivityListItem> data) {
        // The baseline is reset before super binds the new rows, so countdowns are measured from
        // when this list arrived and not from an older one.
        timer = SystemClock.elapsedRealtime();
        super.setNewData(data);
    }
}
