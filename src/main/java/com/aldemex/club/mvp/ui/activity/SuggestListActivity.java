/*
 * Shows the logged-in account's suggestions as a paged, pull-to-refresh list, with a button that
 * opens the add screen and row taps that open a detail screen. setupActivityComponent stores the
 * repository manager and error handler that loadMord needs, so it has to run before initData.
 * initData sets up the refresh layout and adapter and loads page 1. Refresh, load-more and the
 * error path all share mPage, and every fetch goes through loadMord.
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.mvp.model.api.service.OldService;
import com.aldemex.club.mvp.model.entity.SuggestEntity;
import com.aldemex.club.mvp.ui.adapter.SuggestListAdapter;
import com.aldemex.club.widget.RefreshHeaderLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class SuggestListActivity extends BaseActivity
    implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

  @BindView(R.id.refresh_layout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.rv_list)
  RecyclerView rvList;

  /**
   * One-based number of the last page asked for. It is reset to 1 on first load and on refresh,
   * incremented by load-more, and stepped back when that later page fails.
   */
  private int mPage;
  private IRepositoryManager repositoryManager;
  private RxErrorHandler rxErrorHandler;

  private SuggestListAdapter listAdapter;

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    repositoryManager = appComponent.repositoryManager();
    rxErrorHandler = appComponent.rxErrorHandler();
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_suggest_list;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    setTitle("建议咨询");
    refreshLayout.setRefreshHeader(new RefreshHeaderLayout(this));
    refreshLayout.setOnRefreshListener(this);

    listAdapter = new SuggestListAdapter();
    listAdapter.setOnItemClickListener(this);
    // Ties load-more to rvList, so the adapter calls onLoadMoreRequested when scrolling reaches
    // the end of the list.
    listAdapter.setOnLoadMoreListener(this, rvList);
    rvList.setLayoutManager(new LinearLayoutManager(this));
    rvList.setHasFixedSize(true);
    rvList.setAdapter(listAdapter);

    mPage = 1;
    loadMord(mPage);
  }

  @OnClick(R.id.btn_add_suggest)
  public void onViewClick(View v) {
    startActivity(new Intent(this, AddSuggestActivity.class));
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    mPage = 1;
    loadMord(mPage);
  }

  @Override
  public void onLoadMoreRequested() {
    mPage++;
    loadMord(mPage);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    Intent intent = new Intent(this, SuggestDetailActivity.class);
    // The tapped row's id is the only data passed on; the detail screen reads it under the
    // SUGGEST_ID extra.
    intent.putExtra("SUGGEST_ID",
        listAdapter.getItem(position).getId());
    startActivity(intent);
  }

  /**
   * Fetches one page of suggestions for the logged-in user's id on an IO thread and applies it on
   * the main thread. doFinally ends the refresh indicator after either success or error, so it
   * also runs after load-more requests. The lifecycle compose ties the subscription to this
   * activity. A failed page 1 only goes to the error handler, and the adapter is left as it was.
   */
  private void loadMord(final int page) {
    repositoryManager.obtainRetrofitService(OldService.class)
        .getSuggestList(App.getAccountInfo().getUserId(), page)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(refreshLayout::finishRefresh)
        .compose(RxLifecycleUtils.bindToLifecycle(this))
        .subscribe(new ErrorHandleSubscriber<List<SuggestEntity>>(rxErrorHandler) {
          @Override
          public void onNext(List<SuggestEntity> data) {
            // Page 1 replaces the list; a later page is appended, and an empty one ends load-more.
            if (page == 1) {
              listAdapter.setNewData(data);
            } else if (data.isEmpty()) {
              listAdapter.loadMoreEnd();
            } else {
              listAdapter.addData(data);
              listAdapter.loadMoreComplete();
            }
          }

          @Override
          public void onError(Throwable t) {
            super.onError(t);
            // A failed later page gives its number back and lets the adapter offer a retry.
            if (page > 1) {
              // Example: load-more asks for page 3, so mPage is 3. If that request fails while
              // mPage is still 3, mPage drops back to 2 and the next load-more asks for page 3
              // again. If a refresh has already reset mPage to 1, it is left alone.
              if (mPage == page) {
                mPage--;
              }
              listAdapter.loadMoreFail();
            }
          }
        });
  }
}
