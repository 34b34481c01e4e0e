/*
 * Shows a paged list of club activities fetched through ApiService.getActivities, split into an
 * "in progress" group and a history group. Page 1 replaces the stored ActivityHomeEntity, and each
 * later page appends its finished and unfinished lists into it. After every successful non-empty
 * load, getList flattens the stored data into adapter rows, with a header row before each
 * non-empty group. Page 1 is reloaded on first setup, on pull-to-refresh and by
 * setData("refresh"), and load-more advances the page. Two header buttons open search or the
 * user's own activities, and the second asks the user to log in first when the account is offline.
 */
package com.aldemex.club.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.constant.Constant;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.entity.ActivityHomeEntity;
import com.aldemex.club.mvp.model.entity.ActivityListItem;
import com.aldemex.club.mvp.ui.activity.ActivityDetailActivity;
import com.aldemex.club.mvp.ui.activity.LoginActivity;
import com.aldemex.club.mvp.ui.activity.MyActivitiesActivity;
import com.aldemex.club.mvp.ui.activity.SearchActivity;
import com.aldemex.club.mvp.ui.adapter.ActivityListAdapter;
import com.aldemex.club.mvp.ui.dialog.CommonDialog;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.utils.ScreenUtils;
import com.aldemex.club.widget.RefreshHeaderLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 活动列表
 */
public class ActivitiesFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.rv_activities)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * These are assigned in setupFragmentComponent; getData needs the repository manager and error
     * handler, and the adapter needs the image loader.
     */
    private IRepositoryManager repositoryManager;
    private RxErrorHandler rxErrorHandler;
    private ImageLoader imageLoader;

    private ActivityListAdapter listAdapter;
    /**
     * Holds the data of every page loaded since the last page-1 response, and getList rebuilds the
     * whole displayed list from it.
     */
    private ActivityHomeEntity mActivityHome;
    /**
     * The 1-based page last requested: set to 1 by every reload path, incremented by load-more and
     * stepped back when a load-more fails.
     */
    private int mPage;

    /**
     * Puts a title argument into the bundle under the key "FRAGMENT_TITLE".
     */
    public static ActivitiesFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putString("FRAGMENT_TITLE", "活动");
        ActivitiesFragment fragment = new ActivitiesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        imageLoader = appComponent.imageLoader();
        repositoryManager = appComponent.repositoryManager();
        rxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_activities,container,false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Sizes the placeholder view to the status bar height so that the content starts below the
        // status bar.
        viewStatusBar.getLayoutParams().height = ScreenUtils.getStatusHeight(getContext());
        listAdapter = new ActivityListAdapter(imageLoader);
        listAdapter.setOnItemClickListener(this);
        // Passing rvList lets the adapter call onLoadMoreRequested when the list is scrolled to
        // its end.
        listAdapter.setOnLoadMoreListener(this, rvList);

        listAdapter.setEmptyView(
                ProjectUtil.getListEmptyView(getContext(),"暂无活动", R.mipmap.icon_list_empty));

        mRefreshLayout.setRefreshHeader(new RefreshHeaderLayout(getContext()));
        // Pull-to-refresh restarts from page 1; the doFinally step in getData stops the refresh
        // animation whether the request succeeds or fails.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            getData(mPage);
        });

        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(listAdapter);

        mPage = 1;
        getData(mPage);
    }

    /**
     * Only the exact string "refresh" triggers a reload; any other value, including null, is
     * ignored.
     */
    @Override
    public void setData(@Nullable Object data) {
        if(data instanceof String){
            if(TextUtils.equals((String)data, "refresh")){
                mPage = 1;
                getData(mPage);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the adapter's timers before the view is torn down; the null check covers a view
        // destroyed before initData created the adapter.
        if(listAdapter != null){
            listAdapter.cancelAllTimers();
        }
        super.onDestroyView();
    }

    @OnClick({R.id.tv_activity_search, R.id.tv_my_activities})
    public void onViewClick(View view) {
        switch (view.getId()){
            case R.id.tv_activity_search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.tv_my_activities:
                // Guests get a dialog instead, and only its positive button leads to the login
                // screen.
                if(App.getAccountInfo().isOnline()){
                    startActivity(new Intent(getContext(), MyActivitiesActivity.class));
                }else {
                    new CommonDialog.Builder(getContext())
                            .setTitle("请先登录")
                            .setNegativeName("取消")
                            .setPositiveName("去登录")
                            .setOnPositiveClick((dialog,index) -> {
                                dialog.dismiss();
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            }).create().show();
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ActivityListItem item = listAdapter.getItem(position);
        // Header rows are only group titles, so they do not open a detail screen.
        if(item.isHeader){
            return;
        }
        ActivityDetailActivity.toSelf(getContext(), listAdapter.getItem(position));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMoreRequested() {
        // The page number advances before the request is sent; a failed load-more steps it back.
        mPage++;
        getData(mPage);
    }

    /**
     * Requests the given page on the io scheduler and handles the result on the main thread;
     * binding to the lifecycle stops delivery once the fragment's lifecycle ends.
     */
    private void getData(final int page){
        repositoryManager.obtainRetrofitService(ApiService.class)
                .getActivities(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRefreshLayout.finishRefresh())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<ActivityHomeEntity>(rxErrorHandler) {
                    @Override
                    public void onNext(ActivityHomeEntity activityHomeEntity) {
                        // A null response is treated as an empty entity; on page 1 this clears the
                        // list.
                        if (activityHomeEntity == null) activityHomeEntity = new ActivityHomeEntity();
                        // A page-1 response replaces all stored data; any other page is merged
                        // into the data already held.
                        if(page == 1){
                            mActivityHome = activityHomeEntity;
                            listAdapter.setNewData(getList());
                        }else {
                            // An empty later page means there is nothing more, so loadMoreEnd
                            // stops further load-more requests.
                            if(activityHomeEntity.isEmpty()){
                                listAdapter.loadMoreEnd();
                            }else {
                                // Example: page 1 held 3 ongoing and 2 finished items, and page 2
                                // brings 1 and 4, so 4 and 6 are stored and getList yields 12
                                // rows, counting two headers.
                                mActivityHome.getFinished().addAll(activityHomeEntity.getFinished());
                                mActivityHome.getNo_finished().addAll(activityHomeEntity.getNo_finished());
                                listAdapter.setNewData(getList());
                                listAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Steps back only when mPage still equals the failed page, so a reset to 1
                        // that happened meanwhile is kept. For example, if page 3 fails while
                        // mPage is 3, mPage becomes 2 and the next load-more asks for page 3
                        // again.
                        if(page > 1 && mPage == page){
                            mPage--;
                        }
                        listAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Builds a fresh list on each call, ongoing items first and then history. A group that is null
     * or empty gets no header, and every item is re-stamped with its group type and converted on
     * each rebuild.
     */
    private List<ActivityListItem> getList(){
        List<ActivityListItem> list = new ArrayList<>();
        if(mActivityHome.getNo_finished() != null && mActivityHome.getNo_finished().size() > 0){
            list.add(new ActivityListItem(true, "活动进行中"));
            for (ActivityListItem itemNoFinished : mActivityHome.getNo_finished()) {
                itemNoFinished.setType(Constant.TYPE_ACTIVITING);
                itemNoFinished.converData();
                list.add(itemNoFinished);
            }
        }

        if(mActivityHome.getFinished() != null && mActivityHome.getFinished().size() > 0){
            list.add(new ActivityListItem(true, "历史活动"));
            for (ActivityListItem itemFinished : mActivityHome.getFinished()) {
                itemFinished.setType(Constant.TYPE_HISTORY_ACTIVITY);
                itemFinished.converData();
                list.add(itemFinished);
            }
        }
        return list;
    }
}
