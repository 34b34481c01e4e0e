/*
 * Shows a paged list of the user's orders, fetched through OldService.getMyOrderList with the
 * fixed argument "100", and opens MallOrderDetailActivity for a tapped order. initData loads page
 * 1, pull-to-refresh resets mPage to 1, and the adapter's load-more callback increments it.
 * onLoadData parses the response and keeps only entries whose order source type equals "4". It
 * then updates the adapter on the main thread. mPage is the single paging state shared by all
 * these paths.
 */
package com.aldemex.club.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.aldemex.club.mvp.model.api.service.OldService;
import com.aldemex.club.mvp.model.entity.MallOrderListEntity;
import com.aldemex.club.mvp.ui.adapter.MallOrderListAdapter;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.widget.RefreshHeaderLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONObject;

/**
 * @Describe 京东订单列表
 */
public class JDOrderListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private ImageLoader imageLoader;
    private IRepositoryManager repositoryManager;
    private RxErrorHandler rxErrorHandler;

    private MallOrderListAdapter mAdapter;
    /**
     * Page most recently requested; a failed load-more steps it back so the same page is requested
     * again.
     */
    private int mPage;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        this.imageLoader = appComponent.imageLoader();
        this.repositoryManager = appComponent.repositoryManager();
        this.rxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("我的订单");
        mAdapter = new MallOrderListAdapter(imageLoader);
        mAdapter.setEmptyView(ProjectUtil.getListEmptyView(this, "暂无订单", R.mipmap.icon_list_empty));
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, rvList);
        refreshLayout.setRefreshHeader(new RefreshHeaderLayout(this));
        refreshLayout.setOnRefreshListener(this);
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        mPage = 1;
        onLoadData(mPage);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem reads the adapter's current data, so position refers to the rows as displayed.
        MallOrderListEntity item = mAdapter.getItem(position);
        Intent intent = new Intent(this, MallOrderDetailActivity.class);
        // The detail screen receives the order id and the entry's own source type under the keys
        // ORDER_ID and ORDER_SOURCE_TYPE.
        intent.putExtra("ORDER_ID", item.getOrder_id());
        intent.putExtra("ORDER_SOURCE_TYPE", item.getOrder_source_type());
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // E.g. from 1 to 2 the first time the list is scrolled to its end.
        mPage++;
        onLoadData(mPage);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Page 1 makes onLoadData replace the rows rather than append to them.
        mPage = 1;
        onLoadData(mPage);
    }

    public void onLoadData(final int page) {
        repositoryManager.obtainRetrofitService(OldService.class)
                .getMyOrderList(page, "100")
                .map(new Function<DefaultResponse, List<MallOrderListEntity>>() {
                    @Override
                    public List<MallOrderListEntity> apply(DefaultResponse response) throws Exception {
                        Type token = new TypeToken<List<MallOrderListEntity>>() {
                        }.getType();
                        // getData() is parsed as a JSON object; if it lacks "product_list",
                        // getString throws and onError handles it.
                        JSONObject obj = new JSONObject(response.getData());
                        List<MallOrderListEntity> list = new Gson().fromJson(obj.getString("product_list"), token);
                        // A null result from Gson becomes an empty list, so the filter step below
                        // can iterate it.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        return list;
                    }
                })
                .map(new Function<List<MallOrderListEntity>, List<MallOrderListEntity>>() {
                    @Override
                    public List<MallOrderListEntity> apply(List<MallOrderListEntity> list) throws Exception {
                        // Builds a new list of the entries whose source type is "4" and removes
                        // the others from the incoming list, which only this chain holds; e.g.
                        // source types [4, 2, 4] yield two entries.
                        Iterator<MallOrderListEntity> iterator;
                        iterator = list.iterator();
                        List<MallOrderListEntity> dataList = new ArrayList<>();
                        while (iterator.hasNext()) {
                            MallOrderListEntity entity = iterator.next();
                            if (!TextUtils.equals(entity.getOrder_source_type(), "4")) {
                                iterator.remove();
                            } else {
                                dataList.add(entity);
                            }
                        }
                        return dataList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> refreshLayout.finishRefresh())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<MallOrderListEntity>>(rxErrorHandler) {
                    @Override
                    public void onNext(List<MallOrderListEntity> list) {
                        // The check runs on the filtered list, so a page whose entries all have
                        // other source types ends load-more; on page 1 the rows already shown stay
                        // as they are.
                        if (list.isEmpty()) {
                            mAdapter.loadMoreEnd();
                        } else {
                            if (page == 1) {
                                mAdapter.setNewData(list);
                            } else {
                                mAdapter.addData(list);
                                mAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Hands the error to rxErrorHandler for reporting.
                        super.onError(t);
                        // Page 1 failures change no paging state and keep the current rows; the
                        // refresh header stops through doFinally.
                        if (page > 1) {
                            // Steps back only if no refresh or other load-more has moved mPage
                            // since; e.g. a failed page 2 with mPage still 2 sets it to 1.
                            if (page == mPage) {
                                mPage--;
                            }
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_jd_order_list;
    }
}
