/*
 * Shows a paged list of news items with pull-to-refresh and load-more, and opens a tapped item in
 * WebActivity. initData sets up the refresh layout and adapter and requests page 1. loadData
 * fetches one page through the injected repository and sets the first-item and picture fields on
 * an IO thread. Back on the main thread it either replaces the adapter data (page 1) or appends to
 * it. The field mPage is shared by the refresh listener, onLoadMoreRequested and the failure path,
 * which rolls it back so the next load-more asks for the same page again.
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
import com.aldemex.club.R;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.entity.NewsEntity;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.adapter.NewsListAdapter;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.ColorDividerItemDecoration;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.widget.RefreshHeaderLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 最新资讯列表
 */
public class NewsListActivity extends BaseActivity<CommonPresenter> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

  @BindView(R.id.refresh_layout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.rv_news_list)
  RecyclerView rvList;
  @Inject
  protected NewsListAdapter newsAdapter;
  @Inject
  protected IRepositoryManager repositoryManager;
  /**
   * mPage is read by onError, which only steps it back when it still equals the page that failed.
   */
  @Inject
  protected RxErrorHandler rxErrorHandler;
  /**
   * Page number last requested, starting at 1. It is reset to 1 on start and on pull-to-refresh,
   * and goes up by one for each load-more request and back down when that request fails.
   */
  private int mPage;


  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    DaggerCommonActComponent.builder().appComponent(appComponent).build().inject(this);
  }

  @Override
  public int initView(@Nullable Bundle bundle) {
    return R.layout.activity_news_list;
  }


  @Override
  public void initData(@Nullable Bundle bundle) {

    setTitle("最新资讯");
    refreshLayout.setRefreshHeader(new RefreshHeaderLayout(this));
    // Pull-to-refresh restarts paging at 1; the refresh header is closed by loadData's doFinally,
    // which only does that for page 1.
    refreshLayout.setOnRefreshListener(refreshLayout1 -> {
      mPage = 1;
      loadData(mPage);
    });
    newsAdapter.setEmptyView(ProjectUtil.getListEmptyView(this, "", R.mipmap.icon_list_empty));
    newsAdapter.setOnItemClickListener(this);
    // Binding the listener to rvList lets the adapter call onLoadMoreRequested when the list is
    // scrolled to its end.
    newsAdapter.setOnLoadMoreListener(this, rvList);
    rvList.setHasFixedSize(true);
    rvList.setLayoutManager(new LinearLayoutManager(this));
    rvList.addItemDecoration(new ColorDividerItemDecoration(this));
    rvList.setAdapter(newsAdapter);
    mPage = 1;
    loadData(mPage);
  }

  @OnClick(R.id.iv_back)
  public void onViewClick(View v) {
    finish();
  }

  /**
   * Page 1 is a full reload: it shows the loading dialog, later hides it and ends the refresh
   * animation, and replaces the adapter data. Later pages append their data and report load-more
   * state instead.
   */
  private void loadData(int page) {
    if (page == 1) {
      LoadingDialog.show(this);
    }
    repositoryManager
      .obtainRetrofitService(ApiService.class)
      .getNewsList(page)
      .map(new Function<List<NewsEntity>, List<NewsEntity>>() {
        @Override
        public List<NewsEntity> apply(List<NewsEntity> newsEntities) throws Exception {

          // Runs on the IO thread before results reach the UI; it changes the entities in place
          // and returns the same list.
          for (int i = 0; i < newsEntities.size(); i++) {
            NewsEntity model = newsEntities.get(i);
            // getPictures() must not be null here; an empty list only means no picture field is
            // set.
            boolean isPicture = !model.getPictures().isEmpty();

            //处理列表头部item显示
            if (i == 0) {
              // The index restarts for every fetched page, so the first item of page 2 and later
              // is also flagged. That item also gets its first picture as the big picture.
              model.setFirst(true);
              if (isPicture) {
                model.setBigPicture(model.getPictures().get(0));
              }
            }

            //处理单图item显示
            if (model.getItemType() == 4 && isPicture) {
              // An item can be both first and type 4, and then it gets both the big picture and
              // the single picture, each from picture 0.
              String picUrl = model.getPictures().get(0);
              model.setSingPicture(picUrl);
            }

          }

          return newsEntities;
        }
      })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> {
        // doFinally runs after success and after error, so the dialog and refresh header are
        // cleared either way. Later pages set their load-more state in onNext or onError instead.
        if (page == 1) {
          LoadingDialog.hide(this);
          refreshLayout.finishRefresh();
        }
      })
      .compose(RxLifecycleUtils.bindToLifecycle(this))
      .subscribe(new ErrorHandleSubscriber<List<NewsEntity>>(rxErrorHandler) {
        @Override
        public void onNext(List<NewsEntity> newsList) {
          // An empty page ends load-more; on page 1 it also clears the current data.
          if (newsList.isEmpty()) {
            if (page == 1) {
              newsAdapter.setNewData(newsList);
            }
            newsAdapter.loadMoreEnd();
          } else {
            //第一次请求需要重新设置数据,后续追加即可
            if (page == 1) {
              newsAdapter.setNewData(newsList);
            } else {
              newsAdapter.addData(newsList);
              newsAdapter.loadMoreComplete();
            }
          }

        }

        @Override
        public void onError(Throwable e) {
          super.onError(e);
          // Example: page 3 fails while mPage is still 3, so mPage goes back to 2 and the next
          // load-more asks for 3 again. If a refresh has already reset mPage to 1, it is left
          // alone.
          if (page > 1 && mPage == page) {
            mPage--;
          }
          // This also runs when page 1 fails, which puts the adapter's load-more footer into its
          // failed state.
          newsAdapter.loadMoreFail();
        }
      });
  }


  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    //资讯ID
    String newsId = newsAdapter.getItem(position).getId();
    Intent intent = new Intent(this, WebActivity.class);
    Bundle bundle = new Bundle();
    // The item id is added as a query parameter to a relative page path. ProjectUtil.getHtmlUrl
    // turns that path into the URL, and WebActivity receives it under WEB_URL.
    bundle.putString("WEB_URL", ProjectUtil.getHtmlUrl("aldemex/newsInfo.html?id=" + newsId));
    intent.putExtras(bundle);
    startActivity(intent);
  }

  @Override
  public void onLoadMoreRequested() {
    // mPage goes up before the request so that onError can compare it with the page that failed.
    mPage++;
    loadData(mPage);
  }
}
