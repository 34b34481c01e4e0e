/*
 * Shows a paged list of comments addressed to the user, with pull to refresh, load-more at the end
 * of the list and per-item actions. loadData fetches one page. Page 1 replaces the list; a later
 * page either appends or, when empty, ends paging; a later page that fails steps mPage back so the
 * same page is asked for again. The "more" action opens the comment list for the item's post. The
 * reply action opens an input pop whose text reply posts; on success, a local reply entry is put
 * first in that item's reply list and only that row is redrawn.
 */
package com.aldemex.club.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.aldemex.club.R;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.mvp.model.api.service.OldService;
import com.aldemex.club.mvp.model.entity.CommentMeEntity;
import com.aldemex.club.mvp.ui.adapter.CommentMeAdapter;
import com.aldemex.club.mvp.ui.pop.InputCommentPop;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.widget.RefreshHeaderLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 描述：评论我的
 */
public class CommentMeActivity extends BaseActivity implements OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private IRepositoryManager repositoryManager;
    private RxErrorHandler rxErrorHandler;
    private CommentMeAdapter adapter;
    /**
     * Last page asked for; pages start at 1.
     */
    private int mPage;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_comment_me;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The adapter must exist before initData, which configures it.
        this.adapter = new CommentMeAdapter(appComponent.imageLoader());
        this.repositoryManager = appComponent.repositoryManager();
        this.rxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("评论我的");
        refreshLayout.setRefreshHeader(new RefreshHeaderLayout(this));
        refreshLayout.setOnRefreshListener(this);
        // Shown in place of the list when it has no items.
        adapter.setEmptyView(ProjectUtil.getListEmptyView(this, "", R.mipmap.icon_list_empty));
        adapter.setOnItemChildClickListener(this);
        // Load-more is tied to rvList and calls onLoadMoreRequested as the list end is reached.
        adapter.setOnLoadMoreListener(this, rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setHasFixedSize(true);
        rvList.setAdapter(adapter);
        mPage = 1;
        loadData(mPage);

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 1 makes loadData replace the list rather than append to it.
        mPage = 1;
        loadData(mPage);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes this.adapter's data, the same adapter that raised the click.
        CommentMeEntity commentMeEntity = this.adapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_more_comment:
                Bundle bundle = new Bundle();
                // The opened screen receives the post's id under INTEREST_CIRCLE_POST_ID.
                bundle.putString("INTEREST_CIRCLE_POST_ID", commentMeEntity.getCircleContent().getId());
                Intent intent = new Intent(this, PostCommentListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_reply:
                // The item and its position are captured when the pop opens, and reply uses them
                // once the text is sent.
                new InputCommentPop(this, "回复:")
                        .setOnInputPopListener((pop, text, content) -> reply(commentMeEntity, pop, content, position))
                        .showPopupWindow(rvList);
                break;
        }
    }

    /**
     * Builds the reply entry shown locally after a reply succeeds: the sender fields are empty
     * strings, and the recipient is copied from the given user.
     */
    private CommentMeEntity.ReplyListEntity getReplyInfo(String content, CommentMeEntity.CommentUserInfoEntity toUserInfo) {
        CommentMeEntity.ReplyListEntity replyList = new CommentMeEntity.ReplyListEntity();
        replyList.setFromUserInfo(new CommentMeEntity.ReplyListEntity.FromUserInfoEntity("", "", "", ""));
        replyList.setReplyContent(content);
        replyList.setToUserInfo(new CommentMeEntity.ReplyListEntity.ToUserInfoEntity(toUserInfo.getId(), toUserInfo.getRank_id(),
                toUserInfo.getUser_nicename(), toUserInfo.getAvatar()));
        return replyList;
    }

    private void reply(CommentMeEntity commentMeEntity, InputCommentPop pop, String content, int position) {
        // doFinally below dismisses the pop whether the request succeeds or fails.
        pop.setButtonText("发送中...");
        // Sends the comment id, the commenter's user id, "0" and the typed text.
        repositoryManager.obtainRetrofitService(OldService.class)
                .addCommentReply(commentMeEntity.getCommentInfo().getId(), commentMeEntity.getCommentUserInfo().getId(), "0", content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(pop::dismiss)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<DefaultResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(DefaultResponse defaultResponse) {
                        // Index 0 puts the new reply first; the response body is not checked
                        // before it is added.
                        commentMeEntity.getReplyList().add(0, getReplyInfo(content, commentMeEntity.getCommentUserInfo()));
                        CommentMeActivity.this.adapter.notifyItemChanged(position);
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // The pre-increment advances before the call, so going from page 1 passes 2 to loadData.
        loadData(++mPage);
    }

    private void loadData(int page) {
        // doFinally stops the refresh animation on success and on failure alike.
        repositoryManager.obtainRetrofitService(OldService.class)
                .getCommentMe(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> refreshLayout.finishRefresh())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<CommentMeEntity>>(rxErrorHandler) {
                    @Override
                    public void onNext(List<CommentMeEntity> commentMeEntities) {
                        // Page 1 covers both the first load and a pull to refresh.
                        if (page == 1) {
                            adapter.setNewData(commentMeEntities);
                        } else {
                            // An empty later page ends load-more for this list.
                            if (commentMeEntities.isEmpty()) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.addData(commentMeEntities);
                                adapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A failed page 1 leaves the current list as it is.
                        if (page > 1) {
                            // mPage moves back only if no later request has moved it; if page 3
                            // fails while mPage is 3, mPage becomes 2 and the next load-more asks
                            // for 3 again.
                            if (mPage == page) {
                                mPage = page - 1;
                            }
                            adapter.loadMoreFail();
                        }
                    }
                });
    }
}
