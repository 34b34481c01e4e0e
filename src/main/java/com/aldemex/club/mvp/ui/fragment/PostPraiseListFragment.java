/*
 * Shows a paged list of praise entries for one post. The post id arrives through the argument
 * bundle or through setData, and each page is fetched from the network service and fed into the
 * injected adapter. mPage holds the last page requested: initData, setData and refresh reset it to
 * 1, and the adapter's load-more callback increments it before each fetch. Page 1 replaces the
 * adapter contents, later pages append, and an empty page ends loading. setupFragmentComponent
 * fills the injected fields, so it must run before initData touches the adapter.
 */
package com.aldemex.club.mvp.ui.fragment;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.service.OldService;
import com.aldemex.club.mvp.model.entity.PostPraise;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.adapter.PostPraiseAdapter;
import com.aldemex.club.utils.ProjectUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PostPraiseListFragment extends BaseFragment<CommonPresenter> implements BaseQuickAdapter.RequestLoadMoreListener {
    @Inject
    protected IRepositoryManager repositoryManager;
    @Inject
    protected RxErrorHandler mRxErrorHandler;

    @Inject
    protected PostPraiseAdapter praiseAdapter;

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Bundle key under which newInstance stores the post id and initData reads it back.
     */
    static private String KEY_INTEREST_CIRCLE_POST_ID = "INTEREST_CIRCLE_POST_ID";

    /**
     * Number of the most recent page requested; onError steps it back when the request that failed
     * is the latest one past page 1.
     */
    private int mPage;
    private String postId;


    /**
     * Keeps the post id in the arguments rather than a field so it is still there when the
     * fragment is recreated; a missing or null id reads back in initData as an empty string.
     */
    public static PostPraiseListFragment newInstance(String postId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_INTEREST_CIRCLE_POST_ID, postId);
        PostPraiseListFragment fragment = new PostPraiseListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Fills the presenter, adapter, repository manager and error handler fields; initData uses
        // the adapter and loadData the other two, so this has to run first.
        DaggerCommonActComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_list, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // 初始化adapter
        praiseAdapter.setEmptyView(ProjectUtil.getListEmptyView(getContext(), "没有赞", R.mipmap.icon_list_empty));
        // Registers this fragment so the adapter calls onLoadMoreRequested when the list nears its
        // end.
        praiseAdapter.setOnLoadMoreListener(this, rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(praiseAdapter);

        // 初始化数据参数
        postId = getArguments().getString(KEY_INTEREST_CIRCLE_POST_ID, "");
        // With no post id nothing is fetched, and the load-more footer is put into its failed
        // state instead.
        if (TextUtils.isEmpty(postId)) {
            praiseAdapter.loadMoreFail();
            return;
        }
        mPage = 1;
        loadData(1);
    }

    @Override
    public void setData(@Nullable Object data) {
        // The object must be a String, or the cast throws ClassCastException; the new id is then
        // loaded from page 1.
        postId = (String) data;
        mPage = 1;
        loadData(mPage);
    }

    /**
     * The page is a final parameter, so the callbacks compare against the page this request asked
     * for, not whatever mPage holds when the answer arrives.
     */
    private void loadData(final int page) {
        repositoryManager.obtainRetrofitService(OldService.class).getPostPraiseList(postId, page)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<PostPraise>>(mRxErrorHandler) {
                    @Override
                    public void onNext(List<PostPraise> list) {
                        // Page 1 replaces the data, so a refresh after pages 1 to 3 have loaded
                        // leaves only the new first page.
                        if (page == 1) {
                            praiseAdapter.setNewData(list);
                        } else {
                            praiseAdapter.addData(list);
                        }
                        // An empty page is taken as the end of data: loadMoreEnd stops further
                        // load-more callbacks, while loadMoreComplete re-arms them for the next
                        // page.
                        if (list.isEmpty()) {
                            praiseAdapter.loadMoreEnd();
                        } else {
                            praiseAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Give the failed page back to the counter so a retry asks for it again.
                        if (page > 1 && page == mPage) {
                            mPage--;
                        }
                        praiseAdapter.loadMoreFail();
                    }
                });

    }

    /**
     * Reloads from page 1 using the current post id.
     */
    public void refresh() {
        mPage = 1;
        loadData(mPage);
    }

    @Override
    public void onLoadMoreRequested() {
        // Increments before loading so the request asks for the next page; onError undoes the step
        // if that page fails.
        mPage++;
        loadData(mPage);
    }
}
