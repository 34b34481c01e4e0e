/*
 * Shows the balance history as a paged list filtered by a spinner. loadData fetches one page on
 * the io scheduler, parses the JSON "data" array into entities and delivers the list on the main
 * thread. mType and mPage describe the most recent request, and responses for any other type or
 * page are ignored. Load-more moves to the next page, and a filter change restarts at page 1.
 */
package com.aldemex.club.mvp.ui.activity.wallet;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.entity.BalanceDetailEntity;
import com.aldemex.club.mvp.ui.adapter.BalanceDetailAdapter;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.widget.materialspinner.MaterialSpinner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONObject;

public class WalletDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
    MaterialSpinner.OnItemSelectedListener<String> {

  @BindView(R.id.spinner) MaterialSpinner spinner;
  @BindView(R.id.rv_list) RecyclerView rvList;
  /**
   * loadData dereferences both, so setupActivityComponent must have set them before the first
   * load.
   */
  private IRepositoryManager repositoryManager;
  private RxErrorHandler rxErrorHandler;
  private BalanceDetailAdapter adapter;
  /**
   * One-based page number of the request most recently issued.
   */
  private int mPage;
  /**
   * 0, 1 and 2 match the spinner labels for all, income and expense, as mapped in onItemSelected.
   */
  private int mType;

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_wallet_detail;
  }

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    repositoryManager = appComponent.repositoryManager();
    rxErrorHandler = appComponent.rxErrorHandler();
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    setTitle("余额明细");
    spinner.setOnItemSelectedListener(this);
    spinner.setItems(new String[]{"全部", "收入", "支出"});

    adapter = new BalanceDetailAdapter();
    adapter.setEmptyView(ProjectUtil.getListEmptyView(this, "", R.mipmap.icon_list_empty));
    adapter.setOnLoadMoreListener(this, rvList);
    rvList.setLayoutManager(new LinearLayoutManager(this));
    rvList.setHasFixedSize(true);
    rvList.setAdapter(adapter);
    mType = 0;
    mPage = 1;
    loadData(mType, mPage);
  }

  private void loadData(int type, int page) {
    repositoryManager.obtainRetrofitService(ApiService.class)
        .getPointDetail("2", type, page)
        .map(response -> {
          JSONObject json = new JSONObject(response.dataString);
          Type listType = new TypeToken<List<BalanceDetailEntity>>() {
          }.getType();
          List<BalanceDetailEntity> list = new Gson().fromJson(json.getString("data"), listType);
          return list == null ? new ArrayList<BalanceDetailEntity>() : list;
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycleUtils.bindToLifecycle(this))
        .subscribe(new ErrorHandleSubscriber<List<BalanceDetailEntity>>(rxErrorHandler) {
          @Override
          public void onNext(List<BalanceDetailEntity> list) {
            // Example: page 2 of type 0 is in flight and the user picks income, so mType is 1 and
            // mPage is 1; the late page-2 result is dropped.
            if (type != mType || page != mPage) return;
            // Page 1 replaces the whole list, also after a filter change.
            if (page == 1) adapter.setNewData(list);
            else {
              // An empty later page ends paging; a non-empty one is appended and reopens
              // load-more.
              if (list.isEmpty()) adapter.loadMoreEnd();
              else {
                adapter.addData(list);
                adapter.loadMoreComplete();
              }
            }
          }

          @Override
          public void onError(Throwable t) {
            super.onError(t);
            // A failed page 1 changes nothing. A failed later page steps mPage back, so with mPage
            // 3 failing it returns to 2 and the next load-more asks for page 3 again.
            if (type != mType || page != mPage || page == 1) return;
            mPage--;
            adapter.loadMoreFail();
          }
        });
  }

  @Override
  public void onLoadMoreRequested() {
    // mPage is raised before the request so it names the page in flight, which the stale check in
    // loadData relies on.
    mPage++;
    loadData(mType, mPage);
  }

  @Override
  public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
    // An unrecognised label falls back to type 0, the same as selecting all.
    switch (item) {
      case "全部":
        mType = 0;
        break;
      case "收入":
        mType = 1;
        break;
      case "支出":
        mType = 2;
        break;
      default:
        mType = 0;
        break;
    }
    mPage = 1;
    loadData(mType, mPage);
  }
}
