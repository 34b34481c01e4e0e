/*
 * Shows a paged list of notices from the message list endpoint. It reloads page 1 each time the
 * fragment resumes and appends later pages as the list scrolls to its end. Dependencies are taken
 * from the app component in setupFragmentComponent, initData sets up the adapter and its load-more
 * callback, and onResume starts loading. Each load parses the response body by hand into
 * NoticeEntity objects on an IO thread, then updates the adapter on the main thread. mPage is
 * shared by onResume and the load-more callback and always holds the last requested page.
 */
package com.aldemex.club.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.app.converter.BaseResponse;
import com.aldemex.club.app.converter.ResponseException;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.entity.NoticeEntity;
import com.aldemex.club.mvp.ui.adapter.NoticeAdapter;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.ProjectUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONObject;

public class NoticeFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private NoticeAdapter noticeAdapter;
    private IRepositoryManager repositoryManager;
    private RxErrorHandler handler;
    private int mPage;

    @Override
    public void onAttach(Context context) {
        // Replaces any arguments with a bundle that holds only a fixed title under FRAGMENT_TITLE.
        // This happens on every attach, so arguments set by a caller do not survive.
        super.onAttach(context);
        Bundle bundle = new Bundle();
        bundle.putString("FRAGMENT_TITLE", "活动");
        setArguments(bundle);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        repositoryManager = appComponent.repositoryManager();
        handler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_list, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        noticeAdapter = new NoticeAdapter();
        noticeAdapter.setEmptyView(ProjectUtil.getListEmptyView(getContext(), "", R.mipmap.icon_list_empty));
        // Advances the page and loads it. mPage is never rolled back, but onError ends paging, so
        // no further page is requested after a failure.
        noticeAdapter.setOnLoadMoreListener(() -> {
            mPage += 1;
            load(mPage);
        }, rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(noticeAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts from page 1, so returning to the fragment refreshes the list and
        // resets paging.
        mPage = 1;
        load(mPage);
    }

    private void load(final int page) {
        // Only the first page shows the blocking loading dialog. Later pages rely on the adapter's
        // load-more footer.
        if (page == 1) {
            LoadingDialog.show(getContext());
        }
        repositoryManager.obtainRetrofitService(ApiService.class)
                .getMessageList(page)
                .map(new Function<BaseResponse, List<NoticeEntity>>() {
                    @Override
                    public List<NoticeEntity> apply(BaseResponse response) throws Exception {
                        // Any code other than 200 becomes a ResponseException, which reaches
                        // onError and ends paging.
                        if (response.code != 200) {
                            throw new ResponseException(response.code, response.message, response.dataString);
                        }
                        // The list sits under a data key inside dataString. For example,
                        // {"data":[...]} yields the array text that Gson then parses.
                        JSONObject jsonObject = new JSONObject(response.dataString);
                        Type type = new TypeToken<List<NoticeEntity>>() {
                        }.getType();
                        List<NoticeEntity> data = new Gson().fromJson(jsonObject.getString("data"), type);
                        // Gson returns null when the data value is JSON null, so this keeps onNext
                        // from receiving null.
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        return data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (page == 1) {
                        LoadingDialog.hide(getContext());
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<NoticeEntity>>(handler) {
                    @Override
                    public void onNext(List<NoticeEntity> noticeEntityList) {
                        // An empty page stops further paging, and on page 1 it also clears what the
                        // list showed.
                        if (noticeEntityList.isEmpty()) {
                            if (page == 1) {
                                noticeAdapter.setNewData(noticeEntityList);
                            }
                            noticeAdapter.loadMoreEnd();
                            return;
                        }
                        // Page 1 replaces the whole list. Later pages append and reset the
                        // load-more footer so the next page can be requested.
                        if (page == 1) {
                            noticeAdapter.setNewData(noticeEntityList);
                        } else {
                            noticeAdapter.addData(noticeEntityList);
                            noticeAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The super call lets the shared RxErrorHandler report the error.
                        // loadMoreEnd then stops paging, so a failed page is not requested again
                        // automatically.
                        super.onError(t);
                        noticeAdapter.loadMoreEnd();
                    }
                });
    }
}
