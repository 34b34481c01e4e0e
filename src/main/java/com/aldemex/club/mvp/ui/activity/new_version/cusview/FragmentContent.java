/*
 * Builds a two-column grid whose adapter shares the enList list, and pages through the server list
 * with page_go as the only cursor. initData, pull-to-refresh and the event all reset page_go to 1
 * and call getList. The adapter's load-more callback increments page_go and calls getList with the
 * new value. getList maps each response to its data list and either replaces the grid on page 1 or
 * appends on later pages. An empty page ends load-more, and a failed later page rolls page_go back
 * so the next load-more asks for that page again. Tapping an item opens the goods detail screen
 * with its goods id.
 */
package com.aldemex.club.mvp.ui.activity.new_version.cusview;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.club.R;
import com.aldemex.club.app.EventBusTags;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.ui.activity.new_version.IntegralMallActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.MallGoodsDetaActivity;
import com.aldemex.club.mvp.ui.activity.new_version.newadapter.IntegraMallAdapter;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.IntegraMallEntity;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.IntegraMallReson;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.MessEvent;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.widget.RefreshHeaderLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.Subscriber;

/**
 * Points mall page: a grid of points goods of the category in the "title" argument, loaded page by
 * page. A pull-to-refresh or a MessEvent reloads from page 1. The points counterpart of
 * FragmentContentBalance.
 */
public class FragmentContent extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, EventBusTags {
    @Inject
    protected IRepositoryManager repositoryManager;
    @Inject
    protected RxErrorHandler rxErrorHandler;
    @BindView(R.id.refresh_layout_integra)
    SmartRefreshLayout refresh_integra;
    @BindView(R.id.integra_recycle)
    RecyclerView integra_recycle;
    private IntegraMallAdapter mallAdapter;
    /**
     * The category id from the "title" argument, sent with every page request.
     */
    private String cradID;
    private List<IntegraMallEntity> enList = new ArrayList<>();
    /**
     * The 1-based page last requested, set back to 1 before each full reload.
     */
    private int page_go = 1;

    /**
     * The bundle must carry the category id as the "title" string.
     */
    public static Fragment getInstance(Bundle bundle) {
        FragmentContent fragment = new FragmentContent();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        repositoryManager = appComponent.repositoryManager();
        rxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                         @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmnet_layout, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null here, so the fragment has to be created with arguments,
        // as getInstance does with its bundle.
        cradID = getArguments().getString("title");
        mallAdapter = new IntegraMallAdapter(getActivity(), R.layout.integra_item, enList);
        mallAdapter.setOnItemClickListener(this);
        refresh_integra.setRefreshHeader(new RefreshHeaderLayout(getActivity()));
        // Pull-to-refresh restarts at page 1. That replaces the grid and ends the refresh
        // animation in doFinally.
        refresh_integra.setOnRefreshListener(refreshLayout -> {
            page_go = 1;
            getList(page_go);
        });
        // Load-more is tied to the RecyclerView, so reaching the end of the list calls
        // onLoadMoreRequested.
        mallAdapter.setOnLoadMoreListener(this, integra_recycle);
        mallAdapter.setEmptyView(ProjectUtil.getListEmptyView(getActivity(), "", R.mipmap.icon_list_empty));
        integra_recycle.setHasFixedSize(true);
        integra_recycle.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        integra_recycle.setAdapter(mallAdapter);
        page_go = 1;
        getList(page_go);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast relies on the adapter holding IntegraMallEntity items, since it is built over
        // enList.
        IntegraMallEntity data = (IntegraMallEntity) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), MallGoodsDetaActivity.class);
        intent.putExtra("GoodsDetalsID", data.getGoods_id());
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request, so onError can tell whether page_go still points at the
        // page that failed.
        page_go++;
        getList(page_go);
    }

    /**
     * Goods type "1" (points), in the mall's current filter mode.
     */
    private void getList(int index) {
        // Only a first-page load shows the blocking dialog. Later pages use the adapter's
        // load-more state instead.
        if (index == 1) {
            LoadingDialog.show(getActivity());
        }
        repositoryManager.obtainRetrofitService(ApiService.class)
                .getIntegraMallList(index, "1", cradID, IntegralMallActivity.PORT_TAGE)
                .map(IntegraMallReson::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Mirrors the show above: page 1 hides the dialog and ends the refresh. The
                    // null check covers a refresh layout field that has already been cleared.
                    if (index == 1) {
                        LoadingDialog.hide(getActivity());
                        if (refresh_integra != null) {
                            refresh_integra.finishRefresh();
                        }
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<IntegraMallEntity>>(rxErrorHandler) {
                    @Override
                    public void onNext(List<IntegraMallEntity> en) {
                        // On page 1, an empty result clears the grid so the empty view shows. On
                        // any page it also ends load-more; for example, an empty page 3 keeps
                        // pages 1 and 2 on screen.
                        if (en.isEmpty()) {
                            if (index == 1) {
                                mallAdapter.setNewData(en);
                            }
                            mallAdapter.loadMoreEnd();
                        } else if (index == 1) {
                            mallAdapter.setNewData(en);
                        } else {
                            mallAdapter.addData(en);
                            mallAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The cursor is rolled back only if no newer request has moved it since.
                        // For example, a failed page 3 with page_go still 3 sets it to 2, so the
                        // next load-more requests page 3 again. Page 1 is never rolled back.
                        if (index > 1 && page_go == index) {
                            page_go = index - 1;
                        }
                        mallAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * The mall's filter changed: reload from page 1 in the new mode.
     */
    @Subscriber
    public void up(MessEvent event) {
        // The same reset as pull-to-refresh, triggered through the event bus instead.
        page_go = 1;
        getList(page_go);
    }
}
