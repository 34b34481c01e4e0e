/*
 * Shows the user's own posts as a paged list with pull-to-refresh and load-more. The mPage field
 * is shared by every load: refresh and onResume reset it to 1, load-more increments it before
 * requesting, and a failed later page rolls it back. loadData fetches a page with retries,
 * prepares the emoji content and pictures of each post off the main thread, then either replaces
 * or appends the adapter data. Row clicks open the post detail. Child clicks open the comments,
 * add a praise (counted at once and undone on failure), or delete the post after a confirmation
 * prompt.
 */
package com.aldemex.club.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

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
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.service.OldService;
import com.aldemex.club.mvp.model.entity.CirclePostEntity;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.adapter.MyPostAdapter;
import com.aldemex.club.mvp.ui.dialog.DialogUtil;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.utils.ToastUtil;
import com.aldemex.club.widget.RefreshHeaderLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 我的帖子
 */
public class MyPostListActivity extends BaseActivity<CommonPresenter>
        implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.toolbar_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * These three fields are filled by the DaggerCommonActComponent injection in
     * setupActivityComponent, before initData uses the adapter.
     */
    @Inject
    protected RxErrorHandler mErrorHandler;
    @Inject
    protected IRepositoryManager repositoryManager;
    @Inject
    protected MyPostAdapter postAdapter;

    /**
     * The last page requested, counting from 1; loadData compares it with the page of a failed
     * request.
     */
    private int mPage;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonActComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_post_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("我的帖子");
        refreshLayout.setRefreshHeader(new RefreshHeaderLayout(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts from page 1, so the adapter's data is replaced
                // rather than appended.
                mPage = 1;
                loadData(mPage);
            }
        });

        toolbar.setNavigationOnClickListener(v -> finish());

        // The adapter shows this empty view whenever its data is empty, for example after an empty
        // page 1.
        postAdapter.setEmptyView(ProjectUtil.getListEmptyView(this, "没有发表帖子", R.mipmap.icon_list_empty));
        // Load-more is tied to rvList; the adapter calls onLoadMoreRequested when the list is
        // scrolled near its end.
        postAdapter.setOnLoadMoreListener(this, rvList);
        postAdapter.setOnItemClickListener(this);
        postAdapter.setOnItemChildClickListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(postAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so already loaded later pages are replaced by the
        // first page.
        mPage = 1;
        loadData(mPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pre-increment: after page 1 has loaded, mPage becomes 2 and page 2 is requested.
        loadData(++mPage);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CirclePostEntity item = postAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("INTEREST_CIRCLE_POST_ID", item.getId());
        Intent intent = new Intent(this, PostDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CirclePostEntity item = postAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_post_comment_num:
                Intent intent = new Intent(this, PostCommentListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("INTEREST_CIRCLE_POST_ID", item.getId());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_post_praise_num:
                // A post already praised only shows a toast; no request is sent.
                if (item.isPraise()) {
                    ToastUtil.showToast(this, "已赞");
                    return;
                }

                // The praise is counted locally before the request. On success the row is redrawn,
                // and on failure cancelPraise undoes the count; that onError does not call super,
                // so rxErrorHandler is not notified.
                item.addPraise();

                repositoryManager.obtainRetrofitService(OldService.class)
                        .addPostPraise(item.getId(),item.getAuthor_id())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleUtils.bindToLifecycle(this))
                        .subscribe(new ErrorHandleSubscriber<DefaultResponse>(mErrorHandler) {
                            @Override
                            public void onNext(DefaultResponse data) {
                                adapter.refreshNotifyItemChanged(position);
                            }

                            @Override
                            public void onError(Throwable t) {
                                item.cancelPraise();
                            }
                        });
                break;
            case R.id.iv_delete:
                // The delete request starts only after the prompt is confirmed, and the same
                // dialog stays open with its button relabelled while the request runs.
                DialogUtil.createPromptDialog(this, "是否删除？", (dialog, which) -> {
                    dialog.setPositiveName("正在删除...", false);
                    repositoryManager.obtainRetrofitService(OldService.class)
                            .deletePost(item.getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(dialog::dismiss)
                            .compose(RxLifecycleUtils.bindToLifecycle(this))
                            .subscribe(new ErrorHandleSubscriber<DefaultResponse>(mErrorHandler) {
                                @Override
                                public void onNext(DefaultResponse data) {
                                    // Removes the row at the position captured when it was
                                    // clicked.
                                    postAdapter.remove(position);
                                }
                            });
                }).show();
                break;
        }
    }

    private void loadData(int page) {
        repositoryManager.obtainRetrofitService(OldService.class)
                .getMyPostList(page)
                .retryWhen(new RetryWithDelay(2, 2))
                .map(circlePostEntities -> {
                    for (CirclePostEntity circlePost : circlePostEntities) {
                        circlePost.initEmojiContent();
                        circlePost.initPictures();
                    }
                    return circlePostEntities;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Stops the refresh header after every page load, whether it succeeded or
                        // failed, including loads started by load-more or onResume.
                        refreshLayout.finishRefresh();
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<CirclePostEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(List<CirclePostEntity> circlePostEntities) {
                        // An empty page ends load-more. An empty page 1 also clears the list.
                        if (circlePostEntities.isEmpty()) {
                            if (page == 1) {
                                postAdapter.setNewData(circlePostEntities);
                            }
                            postAdapter.loadMoreEnd();
                        } else {
                            // Page 1 replaces the list; later pages are appended and then mark
                            // load-more as complete, so the next one can be requested.
                            if (page == 1) {
                                postAdapter.setNewData(circlePostEntities);
                            } else {
                                postAdapter.addData(circlePostEntities);
                                postAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Only later pages roll back. For example, if page 3 fails while mPage is
                        // 3, mPage returns to 2 and the next load-more asks for page 3 again. If a
                        // refresh has meanwhile reset mPage to 1, it is left alone.
                        if (page > 1) {
                            if (page == mPage) {
                                mPage--;
                            }
                            postAdapter.loadMoreFail();
                        }
                    }
                });
    }

}
