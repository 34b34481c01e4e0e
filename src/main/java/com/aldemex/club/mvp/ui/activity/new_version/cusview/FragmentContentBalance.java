/*
 * Shows a paged list of mall items in a two-column pull-to-refresh grid that loads more rows as
 * the user scrolls. initView reads the "title" argument, wires the adapter, refresh header and
 * load-more listener, then requests page 1. getList handles every request: the first load,
 * pull-to-refresh, load-more and a MessEventBlan event. The shared page_go counter holds the last
 * page asked for. Load-more advances it, refresh and events reset it to 1, and a failed later page
 * rolls it back.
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
import com.aldemex.club.mvp.ui.activity.new_version.activity.BalanceMallActivity;
import com.aldemex.club.mvp.ui.activity.new_version.activity.MallGoodsDetaActivity;
import com.aldemex.club.mvp.ui.activity.new_version.newadapter.IntegraMallAdapter;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.IntegraMallEntity;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.IntegraMallReson;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.MessEventBlan;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.widget.RefreshHeaderLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.Subscriber;

public class FragmentContentBalance extends BaseFragment  implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, EventBusTags  {
    private String TAG ="FragmentContentBalance";
    @Inject
    protected IRepositoryManager repositoryManager;
    @Inject
    protected RxErrorHandler rxErrorHandler;
    @BindView(R.id.refresh_layout_integra_bla)
    SmartRefreshLayout refresh_integra;
    @BindView(R.id.integra_recycle_bla)
    RecyclerView integra_recycle;
    private IntegraMallAdapter mallAdapter;
    private String cradID;
    /**
     * The bundle should carry the "title" string. initView calls getArguments() without a null
     * check, and the value is sent with every page request.
     */
    public static Fragment getInstance(Bundle bundle){
        FragmentContentBalance fragmentOne=new FragmentContentBalance();
        fragmentOne.setArguments(bundle);
        return fragmentOne;
    }

    /**
     * Starts empty and is given to the adapter before any response arrives. From then on,
     * setNewData and addData fill the adapter from response lists.
     */
    private List<IntegraMallEntity> enList=new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row's goods id goes to the detail screen under the extra key GoodsDetalsID.
        IntegraMallEntity data = (IntegraMallEntity) adapter.getItem(position);
        Intent intent  =new Intent(getActivity(),MallGoodsDetaActivity.class);
        intent.putExtra("GoodsDetalsID",data.getGoods_id());
        startActivity(intent);
    }
    private int page_go = 1;
    @Override
    public void onLoadMoreRequested() {
        // Advances before the request is made. A failed request steps it back; a refresh or an
        // event sets the page back to 1.
        page_go++;
        getList(page_go);
    }

    @Override
    public void setData(@Nullable Object data) {

    }
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

        // getList uses both values on its first call from initView, so they must be set before
        // initData runs.
        repositoryManager=appComponent.repositoryManager();
        rxErrorHandler=appComponent.rxErrorHandler();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmnet_layout_blan, container, false);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
       initView();
    }

    private void initView() {
        cradID = getArguments().getString("title");
        mallAdapter = new IntegraMallAdapter(getActivity(),R.layout.integra_item,enList);
        mallAdapter.setOnItemClickListener(this);
        RefreshHeaderLayout headerLayout  =new RefreshHeaderLayout(getActivity());
        refresh_integra.setRefreshHeader(headerLayout);
        // Pull-to-refresh restarts at page 1, which replaces the grid and shows the loading
        // dialog.
        refresh_integra.setOnRefreshListener(refreshLayout -> {
            page_go=1;
            getList(page_go);
        });

        // Ties load-more to this RecyclerView, so reaching the end calls onLoadMoreRequested.
        mallAdapter.setOnLoadMoreListener(this, integra_recycle);
        // The adapter shows this view while its data is empty, for example after an empty page 1.
        mallAdapter.setEmptyView(ProjectUtil.getListEmptyView(getActivity(),"", R.mipmap.icon_list_empty));
        integra_recycle.setHasFixedSize(true);
        integra_recycle.setLayoutManager(new GridLayoutManager(getActivity(),2));
        integra_recycle.setAdapter(mallAdapter);
        // The first request must be page 1 so that it replaces the grid instead of appending.
        page_go=1;
        getList(page_go);
    }

    private void getList(int index) {
        // Only page 1 opens the blocking dialog. Later pages load behind the list.
        if(index==1){
            LoadingDialog.show(getActivity());
        }
        repositoryManager.obtainRetrofitService(ApiService.class)
                .getIntegraMallList(index,"2",cradID,BalanceMallActivity.PORT_TAGE_PUT)
                .map(new Function<IntegraMallReson, List<IntegraMallEntity>>() {
                    @Override
                    public List<IntegraMallEntity> apply(IntegraMallReson integraMallReson) throws Exception {
                        // Only the item list inside the response reaches onNext.
                        return integraMallReson.getData();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    if(index==1){
                        LoadingDialog.hide(getActivity());
                        if(refresh_integra!=null){
                            refresh_integra.finishRefresh();
                        }
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<IntegraMallEntity>>(rxErrorHandler) {
                    @Override
                    public void onNext(List<IntegraMallEntity> en) {
                        // An empty page means there is no more data. On page 1 the grid is cleared
                        // so the empty view appears, and in both cases load-more is ended.
                        if(en.isEmpty()){
                            if(index==1){
                                mallAdapter.setNewData(en);
                            }
                            mallAdapter.loadMoreEnd();
                        }else {
                            // Page 1 replaces the rows. Later pages append and re-arm load-more.
                            if(index==1){
                                mallAdapter.setNewData(en);
                            }else {
                                mallAdapter.addData(en);
                                mallAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Rolls back only if nothing reset the counter in the meantime. Example:
                        // page_go goes from 1 to 2 and page 2 fails, so page_go returns to 1 and
                        // the next load-more asks for 2 again. If a refresh set page_go to 1 while
                        // page 2 was loading, page_go is no longer 2, so it is left alone instead
                        // of dropping to 0.
                        if(index>1 && page_go==index){
                            page_go--;
                        }
                        // Also reached when page 1 fails. The rows already shown stay in place.
                        mallAdapter.loadMoreFail();
                    }
                });
    }
    /**
     * Every delivered MessEventBlan reloads from page 1. The event's contents are not read.
     */
    @Subscriber
    public void up(MessEventBlan of){
        page_go=1;
        getList(page_go);
    }
}
