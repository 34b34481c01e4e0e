/*
 * Shows grouped data as one flat vertical list of header rows, each followed by its child rows,
 * with pull-to-refresh and no load-more. getList fetches the groups, and a worker thread flattens
 * them into ExamCourseSection rows. The Handler created in initData carries those rows back to the
 * main thread, where handleMessage swaps them into enList and the adapter. Every request here is
 * for page 1, so each one shows the loading dialog and replaces the whole list. onDestroyView
 * drops any rows still waiting in the handler's queue.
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

public class FragmentIntegar extends BaseFragment  implements Handler.Callback{
    private String TAG ="FragmentIntegar";
    @Inject
    protected IRepositoryManager repositoryManager;
    @Inject
    protected RxErrorHandler rxErrorHandler;
    @BindView(R.id.refresh_layout_integra)
    SmartRefreshLayout refresh_integra;
    @BindView(R.id.integra_recycle)
    RecyclerView integra_recycle;
    private IntegraDateil02Adapter mallAdapter;
    private String cradID;
    /**
     * initView reads the "title" argument into cradID, so a bundle should be supplied, although
     * getList does not send cradID.
     */
    public static Fragment getInstance(Bundle bundle){
        FragmentIntegar fragmentOne=new FragmentIntegar();
        fragmentOne.setArguments(bundle);
        return fragmentOne;
    }

    /**
     * Backing list for the adapter. It is changed only on the main thread, in handleMessage or in
     * the empty branch of onNext.
     */
    private ArrayList<ExamCourseSection> enList=new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Every path that calls getList sets this to 1 first, so every request is a first-page
     * request.
     */
    private int page_go = 1;

    @Override
    public void setData(@Nullable Object data) {

    }
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

        repositoryManager=appComponent.repositoryManager();
        rxErrorHandler=appComponent.rxErrorHandler();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmnet_layout, container, false);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Built before initView starts the first request, because the worker thread posts its rows
        // through this handler. The handler uses the looper of the thread that calls initData.
        handler=new Handler(this);
       initView();
    }

    private void initView() {
        cradID = getArguments().getString("title");
        mallAdapter = new IntegraDateil02Adapter(R.layout.item_dateil_layout,R.layout.item_dateil_layout02,enList);
        RefreshHeaderLayout headerLayout  =new RefreshHeaderLayout(getActivity());
        refresh_integra.setRefreshHeader(headerLayout);
        refresh_integra.setOnRefreshListener(refreshLayout -> {
            page_go=1;
            getList(page_go);
        });
        // Load-more is off, so the whole list comes from a single page-1 request.
        refresh_integra.setEnableLoadMore(false);
        mallAdapter.setEmptyView(ProjectUtil.getListEmptyView(getActivity(),"", R.mipmap.icon_list_empty));
        // A fixed footer row stays below the last list row.
        View inflate = View.inflate(getActivity(), R.layout.item_footview_layout, null);
        mallAdapter.addFooterView(inflate);
        integra_recycle.setHasFixedSize(true);
        integra_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        integra_recycle.setAdapter(mallAdapter);
        page_go=1;
        getList(page_go);
    }

    private void getList(int index) {
        if(index==1){
            LoadingDialog.show(getActivity());
        }
        repositoryManager.obtainRetrofitService(ApiService.class)
                .getUserDetailList(index,"1","1")
                .map(new Function<List<HeadOneData>, List<HeadOneData>>() {
                    @Override
                    public List<HeadOneData> apply(List<HeadOneData> data) throws Exception {
                        // A null list becomes empty, so onNext takes its empty branch instead of
                        // failing on isEmpty.
                        if(data==null){
                            data=new ArrayList<>();
                        }
                        return data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    // index is 1 on every call, so each request closes the dialog and ends the
                    // refresh animation on success or failure. The null check covers a view that
                    // has already been unbound.
                    if(index==1){
                        LoadingDialog.hide(getActivity());
                        if(refresh_integra!=null){
                            refresh_integra.finishRefresh();
                        }
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<HeadOneData> > (rxErrorHandler) {
                    @Override
                    public void onNext(List<HeadOneData>  en) {
                        // An empty result clears the earlier sections, so the empty view shows,
                        // and ends load-more.
                        if(en.isEmpty()){
                            enList.clear();
                            mallAdapter.setNewData(enList);
                            mallAdapter.loadMoreEnd();
                        }else {
                            // Built into a fresh list so a refresh does not append to the old
                            // sections. enList is replaced on the main thread.
                            final ArrayList<ExamCourseSection> rows=new ArrayList<>();
                            // flatten each group into a header section followed by its child sections, then notify the UI thread
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Example: group A with children a1 and a2, followed by group
                                    // B with none, become 4 rows in order: header A, a1, a2,
                                    // header B. A group with no children still adds its header.
                                    for(int i=0;i<en.size();i++){
                                        ExamCourseSection entity01=new ExamCourseSection(true,en.get(i).getM());
                                        rows.add(entity01);
                                        if(en.get(i).getArr().size()!=0){
                                            for(int j=0;j<en.get(i).getArr().size();j++){
                                                ExamCourseSection entity02=new ExamCourseSection(en.get(i).getArr().get(j));
                                                rows.add(entity02);
                                            }
                                        }
                                    }
                                    // Message 1 carries the rebuilt sections to the main
                                    // thread.
                                    handler.obtainMessage(1, rows).sendToTarget();
                                }
                            }).start();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Only the adapter's load-more state changes. The rows already shown are
                        // kept.
                        mallAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Null until initData runs, which is why onDestroyView checks it.
     */
    private Handler handler;
    @Override
    public boolean handleMessage(Message msg) {
        // Only what == 1 is handled. Other messages return false and fall through to the Handler's
        // own handling.
        switch (msg.what){
            case 1:
                // enList is cleared and refilled rather than replaced, so the adapter keeps the
                // same list object across reloads.
                enList.clear();
                enList.addAll((List<ExamCourseSection>) msg.obj);
                mallAdapter.setNewData(enList);
                return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a rows message still queued from the worker thread, so handleMessage does not
        // update the adapter after the view is gone.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }
}
