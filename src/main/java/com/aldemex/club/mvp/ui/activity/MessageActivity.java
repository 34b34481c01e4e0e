/*
 * Shows the latest system notice, comment and praise message, each with a red dot when it is new,
 * and opens the matching list screen when its row is tapped. setupActivityComponent takes the
 * repository manager and error handler from the app component, initView supplies the layout and
 * initData sets the title. Each onResume fetches the message summary on the io scheduler and
 * writes it into the bound views on the main thread. Errors go to the shared RxErrorHandler and
 * leave the views as they were.
 */
package com.aldemex.club.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.api.service.OldService;
import com.aldemex.club.mvp.model.entity.MessageInfoEntity;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.fragment.NoticeFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class MessageActivity extends BaseActivity<CommonPresenter> {
    @BindView(R.id.tv_latest_notice)
    TextView tvLatestNotice;
    @BindView(R.id.tv_latest_praise_me)
    TextView tvLatestPraiseMe;
    @BindView(R.id.tv_latest_comment_me)
    TextView tvLatestCommentMe;
    /**
     * The red-dot markers are bound as plain View, because only their visibility changes.
     */
    @BindView(R.id.iv_praise_me_red_point)
    View viewPraiseMePoint;
    @BindView(R.id.iv_comment_me_red_point)
    View viewCommentMePoint;
    @BindView(R.id.iv_notice_red_point)
    View viewNoticePoint;


    private RxErrorHandler mRxErrorHandler;
    protected IRepositoryManager repositoryManager;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // onResume uses both fields, so they must be set before the first onResume.
        this.repositoryManager = appComponent.repositoryManager();
        this.mRxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_message;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so returning from a list screen refreshes
        // the previews and the dots.
        repositoryManager.obtainRetrofitService(OldService.class).getMessageInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<MessageInfoEntity>(mRxErrorHandler) {
                    @Override
                    public void onNext(MessageInfoEntity messageInfoEntity) {
                        tvLatestNotice.setText(messageInfoEntity.getSystemMessage().getContent());
                        // INVISIBLE rather than GONE keeps the dot's space, so the row's layout
                        // does not shift when the dot appears or disappears.
                        viewNoticePoint
                                .setVisibility(
                                        messageInfoEntity.getSystemMessage().isIsNew() ? View.VISIBLE : View.INVISIBLE);
                        tvLatestCommentMe.setText(messageInfoEntity.getComment().getContent());
                        viewCommentMePoint
                                .setVisibility(
                                        messageInfoEntity.getComment().isIsNew() ? View.VISIBLE : View.INVISIBLE);
                        tvLatestPraiseMe.setText(messageInfoEntity.getPraise().getContent());
                        viewPraiseMePoint
                                .setVisibility(
                                        messageInfoEntity.getPraise().isIsNew() ? View.VISIBLE : View.INVISIBLE);
                    }
                });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("我的消息");
    }

    /**
     * Bound to the three rows through the binding class; any other id falls to the default case
     * and does nothing.
     */
    @OnClick({R.id.click_notice, R.id.click_praise_me, R.id.click_comment_me})
    public void onViewClick(View view) {
        switch (view.getId()) {
            // The notice list opens in CommonVesselActivity, with a title and the NoticeFragment
            // class name passed in the extras under these two keys; the other two rows open their
            // own activities directly.
            case R.id.click_notice: {
                Intent intent = new Intent(this, CommonVesselActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("COMMON_VESSEL_TITLE", "通知");
                bundle.putString("COMMON_VESSEL_FRAGMENT_NAME", NoticeFragment.class.getName());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.click_praise_me: {
                startActivity(new Intent(this, PraiseMeActivity.class));
                break;
            }
            case R.id.click_comment_me:
                startActivity(new Intent(this, CommentMeActivity.class));
                break;
            default:
                break;
        }
    }
}
