/*
 * Shows a pull-to-refresh list of grouped rows fetched with getUserDetailList: each fetched
 * HeadOneData becomes one header row built from getM(), followed by one child row for each entry
 * of getArr(). initView sets up the refresh layout and the adapter, then loads page 1 through
 * getList. getList runs the request on an IO thread, turns a null result into an empty list and
 * delivers it on the main thread. A non-empty result is flattened on a separate thread and posted
 * back through the Handler as message 2, where handleMessage refills enList and gives it to the
 * adapter.
 */
package com.aldemex.club.mvp.ui.activity.new_version.cusview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.ui.activity.new_version.newadapter.IntegraDateil02Adapter;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.ExamCourseSection;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.HeadOneData;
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

/**
 * Implements Handler.Callback so that handleMessage receives the rows that the worker thread in
 * getList posts through the handler.
 */
public class FragmentIntegarCon extends BaseFragment implements Handler.Callback {
    private String TAG = "FragmentIntegarCon";
    /**
     * Also assigned by setupFragmentComponent from the AppComponent; getList uses it to obtain the
     * ApiService.
     */
    @Inject
    protected IRepositoryManager repositoryManager;
    @Inject
    protected RxErrorHandler rxErrorHandler;

    @BindView(R.id.refresh_layout_integra)
            SmartRefreshLayout refresh_integra;

    @BindView(R.id.integra_recycle)
            RecyclerView integra_recycle;
    private IntegraDateil02Adapter mallAdapter;
    /**
     * The single list instance held by mallAdapter; it is cleared and refilled in place on every
     * load and never replaced.
     */
    private ArrayList<ExamCourseSection> enList = new ArrayList<>();
    /**
     * Reset to 1 by both the first load and a pull-to-refresh; only page 1 shows the loading
     * dialog and finishes the refresh animation.
     */
    private int page_go = 1;

    /**
     * Created in initData with this fragment as its callback; the worker thread posts built rows
     * to it, and onDestroyView drops any message still pending.
     */
    private Handler handler;
    private String cradID;

    /**
     * initView reads the "title" string from these arguments, so callers must pass a non-null
     * bundle.
     */
    public static Fragment getInstance(Bundle bundle) {
        Fragment fragmentIntegar = new FragmentIntegarCon();
        fragmentIntegar.setArguments(bundle);
        return fragmentIntegar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Taking both objects straight from the AppComponent means they are set before initData
        // starts the first request.
        this.repositoryManager = appComponent.repositoryManager();
        rxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmnet_layout, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The handler has to exist before initView runs, because initView starts the first request
        // and its worker thread posts to this handler.
        handler = new Handler(this);
        initView();
    }


    private void initView() {
        // IntegarAdapter stores the page title under the "title" key.
        cradID = getArguments().getString("title");
        mallAdapter = new IntegraDateil02Adapter(R.layout.item_dateil_layout, R.layout.item_dateil_layout02, enList);
        refresh_integra.setRefreshHeader(new RefreshHeaderLayout(getActivity()));
        // A pull-to-refresh always reloads page 1, which replaces the shown rows.
        refresh_integra.setOnRefreshListener(refreshLayout -> {
            page_go = 1;
            getList(page_go);
        });
        // With load-more disabled, the shown code only ever requests page 1.
        refresh_integra.setEnableLoadMore(false);
        // The empty view appears whenever enList holds no rows, for example after an empty
        // response.
        mallAdapter.setEmptyView(ProjectUtil.getListEmptyView(getActivity(), "", R.mipmap.icon_list_empty));
        mallAdapter.addFooterView(View.inflate(getActivity(), R.layout.item_footview_layout, null));

        integra_recycle.setHasFixedSize(true);
        integra_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        integra_recycle.setAdapter(mallAdapter);

        page_go = 1;
        getList(page_go);
    }

    /**
     * For page 1 the loading dialog opens here, and doFinally closes it and stops the refresh
     * animation, so both end after success, error or lifecycle disposal.
     */
    private void getList(int page) {
        if (page == 1) {
            LoadingDialog.show(getActivity());
        }
        repositoryManager.obtainRetrofitService(ApiService.class)
                .getUserDetailList(page, "1", "2")
                .map(new Function<List<HeadOneData>, List<HeadOneData>>() {
                    @Override
                    public List<HeadOneData> apply(List<HeadOneData> integraMallEntities) throws Exception {

                        // Null becomes an empty list so that onNext can call isEmpty on the result
                        // without a null check.
                        if (integraMallEntities == null) {
                            return new ArrayList<>();
                        }
                        return integraMallEntities;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (page == 1) {
                        LoadingDialog.hide(getActivity());
                        // doFinally can run after the view bindings are cleared, so the refresh
                        // layout is checked for null first.
                        if (refresh_integra != null) {
                            refresh_integra.finishRefresh();
                        }
                    }
                }).compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<HeadOneData>>(rxErrorHandler) {
                    @Override
                    public void onNext(List<HeadOneData> integraMallEntities) {
                        // An empty page clears enList, so the empty view shows instead of the
                        // previous rows.
                        if (integraMallEntities.isEmpty()) {//没有数据,暂时以这种方式区分
                            enList.clear();
                            mallAdapter.setNewData(enList);
                            mallAdapter.loadMoreEnd();
                        } else {
                            // Rows are built in a fresh list and swapped into enList on the main
                            // thread, so a refresh replaces the rows instead of appending to them.
                            final ArrayList<ExamCourseSection> rows = new ArrayList<>();
                            // Flattens the groups off the main thread. For example, groups A with
                            // 3 children and B with none become 5 rows: A, its 3 children, then B.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    {

                                        //解析数据
                                        for (int index = 0; index < integraMallEntities.size(); index++) {
                                            //添加头布局
                                            ExamCourseSection examCourseSection = new ExamCourseSection(true, integraMallEntities.get(index).getM());
                                            rows.add(examCourseSection);

                                            //添加子布局
                                            if (integraMallEntities.get(index).getArr().size() != 0) {
                                                for (int indexChild = 0; indexChild < integraMallEntities.get(index).getArr().size(); indexChild++) {
                                                    ExamCourseSection examCourseSection2 = new ExamCourseSection(integraMallEntities.get(index).getArr().get(indexChild));
                                                    rows.add(examCourseSection2);
                                                }
                                            }
                                        }

                                        //通知主线程刷新列表
                                        handler.sendMessage(handler.obtainMessage(2, rows));

                                    }
                                }
                            }).

                                    start();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // super passes the error to rxErrorHandler before the adapter is told the
                        // load failed.
                        super.onError(e);
                        mallAdapter.loadMoreFail();
                    }
                });

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                enList.clear();
                // The cast relies on the worker thread in getList being the only sender of code 2,
                // with an ArrayList of rows as obj.
                enList.addAll((List<ExamCourseSection>) msg.obj);
                mallAdapter.setNewData(enList);
                return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Removing pending messages stops a late message 2 from refilling the adapter after the
        // view has been destroyed.
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
