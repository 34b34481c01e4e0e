/*
 * Binds the home activity list: each row loads a picture, shows a formatted title and switches its
 * apply button and status text according to the status code. Rows in status "1" run a per-row
 * CountDownTimer, measured from the time the data was last set. setNewData resets that baseline
 * and cancels every timer before handing over the new list.
 */
package com.aldemex.club.mvp.ui.adapter;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.entity.ActivityListItem;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.utils.ProjectUtil;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class HomeActivitiesAdapter extends BaseQuickAdapter<ActivityListItem, BaseViewHolder> {

    /**
     * Live countdowns keyed by the hashCode of a row's status TextView, so each row view holds at
     * most one entry, replaced when that view is rebound.
     */
    private SparseArray<CountDownTimer> timerSparseArray = new SparseArray<>();
    /**
     * elapsedRealtime at the last data load; each item's getLimitApplyTime is counted down from
     * this moment.
     */
    private long timer = SystemClock.elapsedRealtime();
    private ImageLoader imageLoader;

    @Inject
    public HomeActivitiesAdapter(ImageLoader imageLoader) {
        super(R.layout.item_home_activity_list);
        this.imageLoader = imageLoader;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityListItem item) {

        ImageView imageView = helper.getView(R.id.iv_activity_picture);
        imageLoader.loadImage(mContext, ImageConfigImpl
                .builder()
                .imageView(imageView)
                .setFixed(true)
                .setLimit(0)
                .url(item.getPicture())
                .build());

        helper.setText(R.id.tv_activity_title, ProjectUtil.formatActivityTitle(item.getTitle()));

        // Row views are recycled, so any countdown left from the view's previous item is stopped
        // before the new item is bound, whatever its status.
        CountDownTimer rowTimer = timerSparseArray.get(helper.getView(R.id.tv_activity_status).hashCode());
        if (rowTimer != null) {
            rowTimer.cancel();
        }

        switch (item.getStatus()) {
            case "1": //倒计时到报名开始
                TextView tvTime = helper.getView(R.id.tv_activity_status);
                CountDownTimer preCountDown = timerSparseArray.get(tvTime.hashCode());
                if(preCountDown != null){
                    preCountDown.cancel();
                }
                // Remaining time is the limit minus the time elapsed since the load. Example: a
                // limit of 90000 ms with 30000 ms elapsed since setNewData leaves a 60000 ms
                // countdown that ticks once a second.
                long preTime = item.getLimitApplyTime() - (SystemClock.elapsedRealtime() - timer);
                if (preTime > 0) {
                    tvTime.setVisibility(View.VISIBLE);
                    helper.setGone(R.id.tv_apply, false);
                    CountDownTimer countDownTimer = new CountDownTimer(preTime, 1000) {
                        public void onTick(long millisUntilFinished) {
                            tvTime.setText("即将报名 " + ProjectUtil.getMinuteSecond(millisUntilFinished));
                        }

                        // When the countdown ends, the item moves to status "2" and its row is
                        // rebound, which brings up the apply button.
                        public void onFinish() {
                            item.setStatus("2");
                            refreshNotifyItemChanged(helper.getAdapterPosition());
                        }
                    }.start();
                    timerSparseArray.put(tvTime.hashCode(), countDownTimer);
                } else {
                    tvTime.setVisibility(View.GONE);
                    helper.setGone(R.id.tv_apply, true).setText(R.id.tv_apply, "立即报名");
                }
                break;
            case "3":
                helper.setText(R.id.tv_apply, item.getStatusAlias());
                helper.setGone(R.id.tv_apply, true);
                helper.setGone(R.id.tv_activity_status, false);
                break;
            case "2":
            case "4":
                helper.setText(R.id.tv_apply,"立即报名");
                helper.setGone(R.id.tv_apply, true);
                helper.setGone(R.id.tv_activity_status, false);
                break;
            // Any other status hides the apply button and shows the status alias text instead.
            default:
                helper.setGone(R.id.tv_apply, false);
                helper.setGone(R.id.tv_activity_status, true).setText(R.id.tv_activity_status, item.getStatusAlias());
        }
    }

    public void cancelAllTimers() {
        if (timerSparseArray == null) {
            return;
        }
        // Cancels each stored timer, then empties the map; a second call finds an empty map and
        // does nothing.
        for (int i = 0, length = timerSparseArray.size(); i < length; i++) {
            CountDownTimer cdt = timerSparseArray.get(timerSparseArray.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
        timerSparseArray.clear();
    }

    @Override
    public void setNewData(@Nullable List<ActivityListItem> data) {
        // The baseline is reset and the old timers are cancelled before the new list is bound, so
        // no countdown from the previous data keeps writing into recycled views.
        timer = SystemClock.elapsedRealtime();
        cancelAllTimers();
        super.setNewData(data);
    }
}
