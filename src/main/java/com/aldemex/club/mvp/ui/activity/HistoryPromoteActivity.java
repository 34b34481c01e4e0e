/*
 * Shows a paged list of past promotions that arrive from the server grouped under a time value.
 * loadData fetches one page. Page 1 replaces the cached groups in mHistoryPromote, and later pages
 * merge into them. getList then flattens the groups into header and item rows for the adapter.
 * Pull-to-refresh resets mPage to 1, and the adapter's load-more callback advances it, with a
 * failed load-more rolling it back. Tapping an item of type "2" or "3" first reports it as read,
 * then opens either its URL or a web page built from its ID; other types do nothing.
 */
package com.aldemex.club.mvp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.club.R;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.entity.HistoryPromoteEntity;
import com.aldemex.club.mvp.model.entity.PromoteEntity;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.adapter.HistoryPromoteAdapter;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.widget.RefreshHeaderLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class HistoryPromoteActivity extends BaseActivity<CommonPresenter> implements BaseQuickAdapter.RequestLoadMoreListener {

    @Inject
    protected HistoryPromoteAdapter promoteAdapter;
    @Inject
    RxErrorHandler rxErrorHandler;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @Inject
    IRepositoryManager repositoryManager;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * The groups loaded so far, in server order. Page 1 replaces this list, and later pages merge
     * into it, so it is the single source that getList rebuilds the adapter data from.
     */
    private List<HistoryPromoteEntity> mHistoryPromote;
    /**
     * The page number of the last request, starting at 1. onLoadMoreRequested increments it before
     * the request, and onError may decrement it again.
     */
    private int mPage;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_history_promote;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonActComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("历史推广");
        mRefreshLayout.setRefreshHeader(new RefreshHeaderLayout(this));
        // A refresh always restarts from page 1, and onNext then discards the cached groups.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            loadData(mPage);
        });
        promoteAdapter.setEmptyView(ProjectUtil.getListEmptyView(this, "", R.mipmap.icon_list_empty));
        promoteAdapter.setOnLoadMoreListener(this, rvList);
        promoteAdapter.setOnItemClickListener((adapter, view, position) -> {
            PromoteEntity item = promoteAdapter.getItem(position);
            // Items whose type is neither "2" nor "3", including the header rows that getList
            // inserts, fall through the switch and do nothing on tap.
            switch (item.getType()) {
                case "2":
                    read(item.getId());
                    Uri uri = Uri.parse(item.getUrl());
                    startActivity(new Intent("com.cdvanke.club.action.VIEW", uri));
                    break;
                case "3":
                    read(item.getId());
                    // The item ID is substituted into the query, so ID "42" yields the path
                    // "api/view/SystemMsglistInfo?id=42&b_type=1" before getHtmlUrl resolves it.
                    WebActivity.loadWeb(HistoryPromoteActivity.this,
                            ProjectUtil.getHtmlUrl(String.format("api/view/SystemMsglistInfo?id=%s&b_type=1",
                                    item.getId())));
                    break;
            }
        });
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(promoteAdapter);
        mPage = 1;
        loadData(mPage);
    }

    /**
     * The page argument is captured by the callbacks. onNext and onError can then tell a
     * first-page load from a load-more, even if mPage changes while the request is in flight.
     */
    private void loadData(int page) {
        repositoryManager.obtainRetrofitService(ApiService.class)
                .getHistoryPromote(page)
                .map(new Function<List<HistoryPromoteEntity>, List<HistoryPromoteEntity>>() {
                    @Override
                    public List<HistoryPromoteEntity> apply(List<HistoryPromoteEntity> historyPromoteEntities) throws Exception {
                        // A null body becomes an empty list. This keeps onNext null-free, and on
                        // pages after the first an empty list is what signals the end of the data.
                        return historyPromoteEntities == null ? new ArrayList<>() : historyPromoteEntities;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRefreshLayout.finishRefresh())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<HistoryPromoteEntity>>(rxErrorHandler) {
                    @Override
                    public void onNext(List<HistoryPromoteEntity> list) {
                        // The first page replaces the cache outright, and an empty first page
                        // leaves the adapter showing its empty view.
                        if (page == 1) {
                            mHistoryPromote = list;
                            promoteAdapter.setNewData(getList());
                        } else if (!list.isEmpty()) {
                            // merge items of an already loaded group into it, otherwise append the group
                            for (HistoryPromoteEntity nextData : list) {
                                // Groups are matched through HistoryPromoteEntity.equals. A group
                                // on page 2 that equals one already held has its items appended to
                                // that group, so one header is not split across two pages.
                                int index = mHistoryPromote.indexOf(nextData);
                                if (index >= 0) {
                                    mHistoryPromote.get(index).getPromoteList().addAll(nextData.getPromoteList());
                                } else {
                                    mHistoryPromote.add(nextData);
                                }
                            }
                            promoteAdapter.setNewData(getList());
                        } else {
                            // An empty later page tells the adapter that no more pages exist,
                            // which stops further load-more callbacks.
                            promoteAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The page is rolled back only for load-more and only if no newer request
                        // changed mPage. For example, if page 3 fails while mPage is 3, mPage
                        // returns to 2, so the next load-more retries page 3. A failed page 1
                        // keeps mPage at 1.
                        if (page > 1 && mPage == page) {
                            mPage--;
                        }
                        promoteAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Each group contributes one header row built with true and its time, followed by its items.
     * For example, two groups holding 2 and 3 items give 7 rows: header, 2 items, header, 3 items.
     */
    private List<PromoteEntity> getList() {
        List<PromoteEntity> list = new ArrayList<>();
        for (HistoryPromoteEntity entity : mHistoryPromote) {
            list.add(new PromoteEntity(true, entity.getTime()));
            list.addAll(entity.getPromoteList());
        }
        return list;
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, so onError's rollback restores it when this
        // request fails.
        mPage++;
        loadData(mPage);
    }

    /**
     * Reports an item as read and ignores the response. The tap handler opens the page right away
     * without waiting for this call.
     */
    private void read(String bannerId) {
        repositoryManager.obtainRetrofitService(ApiService.class)
                .bannerRead(bannerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Functions.emptyConsumer());
    }
}
