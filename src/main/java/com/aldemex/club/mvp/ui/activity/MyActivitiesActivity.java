/*
 * Lists the user's activities in two sections, in progress and history, with pull-to-refresh,
 * paging on scroll, cancelling a registration and opening an evaluation screen. Page 1 from
 * getActivitiesByUserId replaces mActivityHome, and later pages append their finished and
 * unfinished lists to it. getList rebuilds the whole flat adapter list from mActivityHome, with a
 * header item before each non-empty section. mPage tracks the last requested page: refresh resets
 * it to 1, load-more raises it before loading, and a failed later page rolls it back.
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
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.aldemex.club.R;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.constant.Constant;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.entity.ActivityHomeEntity;
import com.aldemex.club.mvp.model.entity.ActivityListItem;
import com.aldemex.club.mvp.ui.adapter.MyActivityListAdapter;
import com.aldemex.club.mvp.ui.dialog.CommonDialog;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.utils.ToastUtil;
import com.aldemex.club.widget.RefreshHeaderLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class MyActivitiesActivity extends BaseActivity implements OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds header items as well as activity items, so adapter positions count the headers.
     */
    MyActivityListAdapter listAdapter;
    private int mPage;
    /**
     * Accumulated result of every page loaded since the last page-1 load; getList builds the
     * adapter list from it.
     */
    private ActivityHomeEntity mActivityHome;
    private ImageLoader imageLoader;
    private IRepositoryManager repositoryManager;
    private RxErrorHandler rxErrorHandler;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        imageLoader = appComponent.imageLoader();
        repositoryManager = appComponent.repositoryManager();
        rxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_activities;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("我的活动");

        refreshLayout.setRefreshHeader(new RefreshHeaderLayout(this));
        refreshLayout.setOnRefreshListener(this);

        listAdapter = new MyActivityListAdapter(imageLoader);
        // Shown when getList returns nothing, which happens when both sections are empty, because
        // then no headers are added either.
        listAdapter.setEmptyView(ProjectUtil.getListEmptyView(this, "", R.mipmap.icon_list_empty));
        listAdapter.setOnLoadMoreListener(this, rvList);
        listAdapter.setOnItemClickListener(this::onItemClick);
        listAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            ActivityListItem item = listAdapter.getItem(position);
            switch (view1.getId()) {
                case R.id.tv_option:
                    // Only statuses 2, 3 and 4 offer cancelling; for any other status the option
                    // button does nothing.
                    switch (item.getStatus()) {
                        case "2":
                        case "3":
                        case "4":
                            cancelApply(item, position);
                            break;
                    }
                    break;
                case R.id.tv_option_plus:
                    // Stores the clicked position so onActivityResult can update that row; request
                    // code 12 links the result to this launch.
                    evaluationIndex = position;
                    Intent intent = new Intent(MyActivitiesActivity.this, EvaluationActivity.class);
                    intent.putExtra("ACTIVITY_ID", item.getId());
                    intent.putExtra("APPLY_ID", item.getApplyId());
                    startActivityForResult(intent, 12);
                    break;
            }
        });


        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(listAdapter);

        mPage = 1;
        loadData(mPage);

    }

    /**
     * Adapter position set when the evaluation screen opens and read when it returns.
     */
    private int evaluationIndex;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from request 12 counts; the row's comment flag is set to "1" locally and
        // only that row is redrawn, without a reload.
        if (resultCode == RESULT_OK && requestCode == 12) {
            listAdapter.getItem(evaluationIndex).setComment("1");
            listAdapter.refreshNotifyItemChanged(evaluationIndex);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        // Resetting paging means the next load-more asks for page 2.
        mPage = 1;
        loadData(1);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ActivityListItem listItem = listAdapter.getItem(position);
        // Section headers are adapter items too; a tap on one is ignored.
        if (listItem.isHeader) {
            return;
        }
        ActivityDetailActivity.toSelf(this, listAdapter.getItem(position));
    }

    private void loadData(int page) {
        // The dialog shows for every page; doFinally hides it and ends the refresh animation after
        // success, error or disposal.
        LoadingDialog.show(this);
        repositoryManager.obtainRetrofitService(ApiService.class)
                .getActivitiesByUserId(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    LoadingDialog.hide(this);
                    refreshLayout.finishRefresh();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<ActivityHomeEntity>(rxErrorHandler) {
                    @Override
                    public void onNext(ActivityHomeEntity activityHomeEntity) {
                        // A null body is replaced by an empty entity, so the rest of onNext needs
                        // no null check on it.
                        if (activityHomeEntity == null) {
                            activityHomeEntity = new ActivityHomeEntity();
                        }
                        // The full list is rebuilt rather than appended, so the headers stay in
                        // place. Example: page 1 with two running and three finished gives header,
                        // 2, header, 3; a page 2 with one running item then gives header, 3,
                        // header, 3.
                        if (page == 1) {
                            mActivityHome = activityHomeEntity;
                            listAdapter.setNewData(getList());
                        } else {
                            // An empty later page ends paging, and loadMoreEnd stops further
                            // load-more requests.
                            if (activityHomeEntity.isEmpty()) {
                                listAdapter.loadMoreEnd();
                            } else {
                                mActivityHome.getFinished().addAll(activityHomeEntity.getFinished());
                                mActivityHome.getNo_finished().addAll(activityHomeEntity.getNo_finished());
                                listAdapter.setNewData(getList());
                                listAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Rolls back only if no newer request has moved mPage. Example: load-more
                        // sets mPage to 3, page 3 fails, mPage returns to 2, so the next load-more
                        // asks for page 3 again. A failed page 1 keeps mPage at 1.
                        if (page > 1 && mPage == page) {
                            mPage = page - 1;
                        }
                        listAdapter.loadMoreFail();
                    }
                });
    }

    private List<ActivityListItem> getList() {
        List<ActivityListItem> items = new ArrayList<>();
        // A section gets a header only when it is non-empty; each item is tagged with its section
        // type, and converData is run on it every time the list is rebuilt.
        if (mActivityHome.getNo_finished() != null && mActivityHome.getNo_finished().size() > 0) {
            items.add(new ActivityListItem(true, "活动进行中"));
            for (ActivityListItem item : mActivityHome.getNo_finished()) {
                item.setType(Constant.TYPE_ACTIVITING);
                item.converData();
                items.add(item);
            }
        }
        if (mActivityHome.getFinished() != null && mActivityHome.getFinished().size() > 0) {
            items.add(new ActivityListItem(true, "历史活动"));
            for (ActivityListItem item : mActivityHome.getFinished()) {
                item.setType(Constant.TYPE_HISTORY_ACTIVITY);
                item.converData();
                items.add(item);
            }
        }
        return items;
    }

    private void cancelApply(ActivityListItem item, int position) {
        new CommonDialog.Builder(this)
                .setHint("是否取消报名")
                .setNegativeName("关闭")
                .setPositiveName("确定")
                .setOnPositiveClick((dialog, which) -> {
                    // While the request runs, the button label changes and the dialog cannot be
                    // cancelled; doFinally dismisses the dialog either way.
                    dialog.setPositiveName("正在取消...",false);
                    dialog.setCancelable(false);
                    repositoryManager.obtainRetrofitService(ApiService.class)
                            .activityCancelApply(item.getId(), item.getApplyId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(dialog::dismiss)
                            .compose(RxLifecycleUtils.bindToLifecycle(this))
                            .subscribe(new ErrorHandleSubscriber<DefaultResponse>(rxErrorHandler) {
                                @Override
                                public void onNext(DefaultResponse s) {
                                    // The item is also removed from both stored lists, so a later
                                    // getList rebuild does not bring it back.
                                    listAdapter.remove(position);
                                    if (mActivityHome.getNo_finished() != null) {
                                        mActivityHome.getNo_finished().remove(item);
                                    }
                                    if (mActivityHome.getFinished() != null) {
                                        mActivityHome.getFinished().remove(item);
                                    }
                                    ToastUtil.showToast(MyActivitiesActivity.this, "取消成功");
                                }
                            });
                })
                .create()
                .show();
    }

    @Override
    public void onLoadMoreRequested() {
        // Pre-increment loads the page after the last one requested.
        loadData(++mPage);
    }
}
