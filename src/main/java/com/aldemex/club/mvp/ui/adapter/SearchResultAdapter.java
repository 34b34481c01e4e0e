/*
 * Binds search results into a sectioned list that mixes activity items and news items, each item
 * type with its own layout. Section headers go through convertHead, while convert reads either the
 * activity or the news part of a SearchResultEntity depending on its type. Ongoing activities with
 * status "1" start a CountDownTimer measured from the time base that setNewData resets. Timers are
 * kept in a SparseArray so each rebind of a view and cancelAllTimers can stop them. Running
 * countdowns continue until the same timer view is bound again or cancelAllTimers is called.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.os.CountDownTimer;
import android.os.SystemClock;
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
import com.aldemex.club.mvp.model.entity.NewsEntity;
import com.aldemex.club.mvp.model.entity.SearchResultEntity;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.utils.ProjectUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * 搜索结果适配器
 */

public class SearchResultAdapter extends BaseSectionMultiItemQuickAdapter<SearchResultEntity, BaseViewHolder> {

    /**
     * Injected loader used for every picture in every item type.
     */
    private ImageLoader imageLoader;
    /**
     * Running countdowns, keyed by the hash code of the timer TextView they update. A recycled
     * view therefore finds its previous countdown under the same key and cancels it before a new
     * one starts.
     */
    private SparseArray<CountDownTimer> timerSparseArray = new SparseArray<>();
    /**
     * Reference time taken when the adapter is created and again whenever new data is set.
     * Countdowns subtract the time elapsed since then from each item's limit.
     */
    private long timer = SystemClock.elapsedRealtime();

    @Inject
    public SearchResultAdapter(ImageLoader imageLoader) {
        // The section header layout is passed here, and the data starts as null until setNewData
        // fills it.
        super(R.layout.section_head_activities, null);
        this.imageLoader = imageLoader;
        // Each item type maps to its own layout, so convert only touches view ids that exist in
        // that type's layout.
        addItemType(Constant.TYPE_ACTIVITING, R.layout.item_activity_list);
        addItemType(Constant.TYPE_HISTORY_ACTIVITY, R.layout.item_activity_history_list);
        addItemType(3, R.layout.item_news_list1);
        addItemType(5, R.layout.item_news_list2);
        addItemType(4, R.layout.item_news_list3);
    }

    @Override
    public void setNewData(List<SearchResultEntity> data) {
        // The time base is reset before the superclass call, so any bind caused by the new data
        // measures elapsed time from this moment.
        timer = SystemClock.elapsedRealtime();
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultEntity item) {
        // The two activity types read the ActivityListItem, and every other type is treated as
        // news and reads the NewsEntity.
        if (item.getItemType() == Constant.TYPE_ACTIVITING || item.getItemType() == Constant.TYPE_HISTORY_ACTIVITY) {
            ActivityListItem activityListItem = item.getActivityListItem();
            switch (item.getItemType()) {
                case Constant.TYPE_ACTIVITING:
                    imageLoader.loadImage(mContext, ImageConfigImpl
                            .builder()
                            .url(activityListItem.getPicture())
                            .imageView(helper.getView(R.id.iv_activity_picture))
                            .setFixed(true)
                            .setLimit(0)
                            .build());
                    helper.setText(R.id.tv_activity_title, ProjectUtil.formatActivityTitle(activityListItem.getTitle()));
                    helper.setText(R.id.tv_activity_content, ProjectUtil.formatActivityName(mContext, activityListItem.getActivityName(), activityListItem.getActivityPower()));
                    helper.setText(R.id.tv_activity_info, activityListItem.getActivityInfo());
                    // The status-dependent timer, button and label are set after the common
                    // activity fields.
                    setupActiviting(helper, activityListItem);
                    break;
                case Constant.TYPE_HISTORY_ACTIVITY:
                    // History items show only a thumbnail, the name, the apply info and the start
                    // time.
                    setupHistoryActivity(helper, activityListItem);
            }
        } else {
            NewsEntity newsEntity = item.getNewsEntity();
            helper.setText(R.id.tv_news_title, newsEntity.getTitle());
            // Title, view count and time are shared by all news layouts, and only the picture
            // binding differs by type.
            helper.setText(R.id.tv_news_view_num, newsEntity.getViewNum());
            helper.setText(R.id.tv_news_time, newsEntity.getTime());
            switch (item.getItemType()) {
                case 3:
                    imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                            .url(newsEntity.getBigPicture())
                            .imageView(helper.getView(R.id.iv_news_big_picture))
                            .build());
                    break;
                case 5:
                    // picture views are named iv_news_picture1, iv_news_picture2, ...
                    for (int i = 0; i < newsEntity.getPictures().size(); i++) {
                        int index = i + 1;
                        String layName = "iv_news_picture" + index;
                        // The id is resolved by name at runtime, and getIdentifier returns 0 for a
                        // missing name. Two pictures use iv_news_picture1 and iv_news_picture2, so
                        // the list must not hold more pictures than the layout has numbered views.
                        int id = mContext.getResources().getIdentifier(layName, "id", mContext.getPackageName());
                        ImageView imageView = helper.getView(id);
                        imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                                .url(newsEntity.getPictures().get(i))
                                .imageView(imageView)
                                .build());
                    }
                    break;
                case 4:
                    imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                            .url(newsEntity.getSingPicture())
                            .imageView(helper.getView(R.id.iv_news_picture))
                            .build());
                    break;
            }
        }
    }

    /**
     * 设置历史活动
     */
    private void setupHistoryActivity(BaseViewHolder helper, ActivityListItem activityListItem) {
        // History pictures go into their own thumbnail view with the loader's default settings.
        imageLoader.loadImage(mContext, ImageConfigImpl.builder()
                .url(activityListItem.getPicture())
                .imageView(helper.getView(R.id.iv_activity_picture_thn))
                .build());
        helper.setText(R.id.tv_activity_content, activityListItem.getActivityName());
        helper.setText(R.id.tv_activity_participation_num, activityListItem.getApplyInfo());
        // The start time is formatted with "开始" appended by ProjectUtil.
        helper.setText(R.id.tv_activity_time, ProjectUtil.activityTimeFormat(activityListItem.getActStartTime(), "开始"));
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SearchResultEntity item) {
        // The header text comes straight from the entity's header field.
        helper.setText(R.id.tv_section, item.header);
    }

    /**
     * 正在进行中的活动
     */
    private void setupActiviting(BaseViewHolder helper, ActivityListItem activityListItem) {
        // The status string decides which of the countdown, the option button and the status label
        // are visible.
        switch (activityListItem.getStatus()) {
            case "1":
                helper.setGone(R.id.tv_option, false);
                TextView tvTime = helper.getView(R.id.tv_timer);
                tvTime.setVisibility(View.VISIBLE);
                // The view may have been recycled from another item, so its old countdown is
                // stopped before this item's one is started.
                CountDownTimer timer = timerSparseArray.get(tvTime.hashCode());
                if (timer != null) {
                    timer.cancel();
                }
                // Remaining milliseconds. For example, a limit of 60000 with 15000 elapsed since
                // the data was set gives a 45000 ms countdown, ticking every second.
                long seconds = activityListItem.getLimitApplyTime() - (SystemClock.elapsedRealtime() - this.timer);
                // A positive remainder starts a countdown. Zero or negative means the limit has
                // passed, so the sign-up button shows instead.
                if (seconds > 0) {
                    // The status label with "即将报名" stays visible while the countdown runs.
                    helper.setGone(R.id.tv_activity_status, true).setText(R.id.tv_activity_status, "即将报名");
                    long finalSeconds = seconds;
                    timer = new CountDownTimer(finalSeconds, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tvTime.setText(ProjectUtil.getMinuteSecond(millisUntilFinished));
                        }

                        @Override
                        public void onFinish() {
                            // Rebinding this position once time is up makes the remainder zero or
                            // negative. For example, with a limit of 60000 and more than 60000 ms
                            // elapsed, the else branch then shows the button.
                            refreshNotifyItemChanged(helper.getAdapterPosition());
                        }
                    }.start();
                    // The timer is stored so that a later bind of the same view, or
                    // cancelAllTimers, can stop it.
                    timerSparseArray.put(tvTime.hashCode(), timer);
                } else {
                    tvTime.setVisibility(View.GONE);
                    helper.setGone(R.id.tv_option, true).setText(R.id.tv_option, "立即报名")
                            .setGone(R.id.tv_activity_status, false);
                }
                break;
            // Status "3" hides the timer and shows the option button with "候补报名".
            case "3":
                helper.setGone(R.id.tv_timer, false).setGone(R.id.tv_option, true).setText(R.id.tv_option, "候补报名")
                        .setGone(R.id.tv_activity_status, false);
                break;
            case "2":
            // Statuses "2" and "4" share the same "立即报名" button with no timer.
            case "4":
                helper.setGone(R.id.tv_timer, false).setGone(R.id.tv_option, true).setText(R.id.tv_option, "立即报名")
                        .setGone(R.id.tv_activity_status, false);
                break;
            // Any other status shows the item's own statusAlias as a label, with no button and no
            // timer.
            default:
                helper.setGone(R.id.tv_timer, false).setGone(R.id.tv_option, false)
                        .setGone(R.id.tv_activity_status, true)
                        .setText(R.id.tv_activity_status, activityListItem.getStatusAlias());
                break;
        }

    }

    /**
     * 取消所有的定时任务
     */
    public void cancelAllTimers() {
        if (timerSparseArray == null) {
            return;
        }
        int size = timerSparseArray.size();
        // Every stored timer is cancelled, but the entries stay in the array until the same view
        // key is bound again.
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = timerSparseArray.get(timerSparseArray.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }
}
