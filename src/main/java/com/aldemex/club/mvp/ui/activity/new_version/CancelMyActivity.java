/*
 * Loads pages of CancelActiData from ApiService.getCancelActivity into a RecyclerView inside a
 * SmartRefreshLayout, with pull-to-refresh and scroll-to-end paging. The initial load, the refresh
 * listener and the load-more callback all drive getList through the shared page_go counter. Page 1
 * shows a loading dialog and replaces the list, while later pages append to it. An empty page ends
 * paging, and a failed later page steps the counter back. Tapping a row opens
 * ActivityDetailActivity for that row's activity id.
 */
package com.aldemex.club.mvp.ui.activity.new_version;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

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
import com.aldemex.club.mvp.model.entity.ActivityListItem;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.activity.ActivityDetailActivity;
import com.aldemex.club.mvp.ui.activity.new_version.newadapter.CancelAcrivirtAdapter;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.CancelActiBean;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.CancelActiData;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.utils.ToastUtil;
import com.aldemex.club.widget.RefreshHeaderLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class CancelMyActivity extends BaseActivity<CommonPresenter> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.cancel_back)
    RelativeLayout cancelBack;
    @BindView(R.id.cancel_list)
    RecyclerView cancelList;
    @BindView(R.id.refresh_cancel)
    SmartRefreshLayout refreshCancel;
    @Inject
    protected RxErrorHandler rxErrorHandler;
    @Inject
    protected IRepositoryManager repositoryManager;
    private CancelAcrivirtAdapter acrivirtAdapter;
    /**
     * Starts empty and is handed to the adapter at construction, so the empty view set in initData
     * can show before the first page arrives.
     */
    private List<CancelActiData> dataList = new ArrayList<>();

    /**
     * Last page number requested: initData and refresh set it to 1, onLoadMoreRequested increments
     * it, and onError on a failed later page decrements it.
     */
    private int page_go = 1;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonActComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_cancel_my;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        acrivirtAdapter = new CancelAcrivirtAdapter(this, R.layout.item_activity_cancel_list, dataList);
        acrivirtAdapter.setOnItemClickListener(this);
        refreshCancel.setRefreshHeader(new RefreshHeaderLayout(this));
        // A refresh restarts at page 1, so its result replaces the list instead of appending to
        // it.
        refreshCancel.setOnRefreshListener(refreshLayout -> {
            page_go = 1;
            getList(page_go);
        });
        // Binding load-more to cancelList makes the adapter call onLoadMoreRequested when the list
        // is scrolled to its end.
        acrivirtAdapter.setOnLoadMoreListener(this, cancelList);
        acrivirtAdapter.setEmptyView(ProjectUtil.getListEmptyView(this, "", R.mipmap.icon_list_empty));
        cancelList.setHasFixedSize(true);
        cancelList.setLayoutManager(new LinearLayoutManager(this));
        cancelList.setAdapter(acrivirtAdapter);
        page_go = 1;
        getList(page_go);
    }

    @OnClick(R.id.cancel_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CancelActiData data = (CancelActiData) adapter.getItem(position);
        // A null item or a missing activity id shows a toast and opens nothing.
        if (data == null) {
            ToastUtil.showToast(CancelMyActivity.this, "数据错误");
            return;
        }
        if (data.getActivity_id() == null) {
            ToastUtil.showToast(CancelMyActivity.this, "数据错误");
            return;
        }
        // The detail screen receives an ActivityListItem that carries only the id.
        ActivityListItem item = new ActivityListItem();
        item.setId(data.getActivity_id());
        ActivityDetailActivity.toSelf(this, item);
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter advances before the fetch. For example, after pages 1 and 2 have loaded,
        // this requests page 3.
        page_go++;
        getList(page_go);
    }

    /**
     * The page argument, not page_go, decides dialog handling and replace-versus-append, so each
     * response is handled as the page it asked for. The list is taken out of CancelActiBean on the
     * IO thread, and the subscription is bound to the activity lifecycle.
     */
    private void getList(int page) {
        if (page == 1) {
            LoadingDialog.show(this);
        }
        repositoryManager.obtainRetrofitService(ApiService.class)
                .getCancelActivity(page)
                .map(new Function<CancelActiBean, List<CancelActiData>>() {
                    @Override
                    public List<CancelActiData> apply(CancelActiBean restData) throws Exception {
                        return restData.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Only page 1 showed the dialog, so only page 1 hides it and stops the refresh
                    // animation. The null check covers refreshCancel already being cleared by
                    // unbinding.
                    if (page == 1) {
                        LoadingDialog.hide(this);
                        if (refreshCancel != null) {
                            refreshCancel.finishRefresh();
                        }
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<CancelActiData>>(rxErrorHandler) {
                    @Override
                    public void onNext(List<CancelActiData> model) {
                        // An empty page 1 clears the list. Any empty page tells the adapter that
                        // there is nothing more to load.
                        if (model.isEmpty()) {
                            if (page == 1) {
                                acrivirtAdapter.setNewData(model);
                            }
                            acrivirtAdapter.loadMoreEnd();
                        } else {
                            // Page 1 replaces the data. Later pages append and then call
                            // loadMoreComplete so the next scroll to the end can trigger another
                            // load.
                            if (page == 1) {
                                acrivirtAdapter.setNewData(model);
                            } else {
                                acrivirtAdapter.addData(model);
                                acrivirtAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Steps the counter back so a retry requests the same page again.
                        if (page > 1 && page_go == page) {
                            page_go--;
                        }
                        acrivirtAdapter.loadMoreFail();
                    }
                });
    }
}
