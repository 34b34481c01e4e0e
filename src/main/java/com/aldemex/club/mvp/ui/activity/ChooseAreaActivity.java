/*
 * Lets the user step down through region levels fetched from the server, starting from parent id
 * "0", and returns the path they picked. Each tap records the item's id, appends its name to the
 * address and loads that item's children. When a level comes back empty, the walk ends and the
 * address and ids are returned with RESULT_OK. Each fetched level is kept in mCache at its depth,
 * so going back shows a cached level instead of loading it again. isLoading blocks taps while a
 * request is pending, and isNext tells getData and the response handler whether the move is
 * forward or back.
 */
package com.aldemex.club.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.mvp.model.api.service.OldService;
import com.aldemex.club.mvp.model.entity.AreaModel;
import com.aldemex.club.mvp.ui.adapter.ChooseAreaAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class ChooseAreaActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private IRepositoryManager repositoryManager;
    private RxErrorHandler rxErrorHandler;
    private ChooseAreaAdapter chooseAreaAdapter;
    /**
     * Names of the chosen levels joined with no separator; picking "A" then "B" gives "AB".
     */
    private String address = "";
    private ArrayList<String> ids = new ArrayList<>();
    /**
     * Starts true, so taps are ignored until the first level arrives or fails.
     */
    private AtomicBoolean isLoading = new AtomicBoolean(true);
    /**
     * One list per level; entry i is the list that was shown at depth i.
     */
    private List<List<AreaModel>> mCache = new ArrayList<>();
    /**
     * Depth of the level on screen; 0 is the top level.
     */
    private int index = 0;
    private boolean isNext = true;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_common_list;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        this.repositoryManager = appComponent.repositoryManager();
        this.rxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("选择地区");
        chooseAreaAdapter = new ChooseAreaAdapter();
        chooseAreaAdapter.setOnItemClickListener((adapter, view, position) -> {
            // getAndSet both checks the flag and claims it, so a second tap before the response
            // arrives is dropped.
            if (!isLoading.getAndSet(true)) {
                isNext = true;
                // index moves before the request, so a failed load has to undo it in onError.
                index++;
                AreaModel areaModel = chooseAreaAdapter.getItem(position);
                ids.add(areaModel.getId());
                address = address + areaModel.getAddress();
                setTitle(areaModel.getAddress());
                getData(areaModel.getId());
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(chooseAreaAdapter);
        getData("0");
    }

    private void getData(String parentId) {
        if (!isNext) {
            // going back: show the cached level instead of reloading it
            chooseAreaAdapter.setNewData(mCache.get(index));
            // Runs after the get: with levels L0 and L1 cached and index just dropped to 0, L0 is
            // shown and then L1 is removed. parentId is unused on this path.
            // A level that failed or never arrived was not cached, so there is nothing to drop.
            if (mCache.size() > index + 1) {
                mCache.remove(mCache.size() - 1);
            }
            // The last id is the one tapped to enter the level being left, so it is an item of
            // mCache.get(index).
            String left = ids.remove(ids.size() - 1);
            // the name of the level left goes from the address too
            for (AreaModel areaModel : mCache.get(index)) {
                if (areaModel.getId().equals(left)) {
                    // Trims the chosen name off the end; "AB" minus "B" gives "A".
                    address = address.substring(0, address.length() - areaModel.getAddress().length());
                }
            }
        } else {
            repositoryManager.obtainRetrofitService(OldService.class)
                    .getRegionList(parentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .subscribe(new ErrorHandleSubscriber<List<AreaModel>>(rxErrorHandler) {
                        @Override
                        public void onNext(List<AreaModel> areaModels) {
                            // Cleared on every response, so the next tap is accepted even after a
                            // back move that ignores the data.
                            isLoading.set(false);
                            if (!isNext) {
                                // the user went back before this level arrived
                                return;
                            }
                            // An empty level means the last tapped item has no children, so the
                            // choice is complete.
                            if (areaModels.isEmpty()) {
                                Intent intent = new Intent();
                                intent.putExtra("address", address);
                                intent.putStringArrayListExtra("ids", ids);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                mCache.add(areaModels);
                                chooseAreaAdapter.setNewData(areaModels);
                                rvList.smoothScrollToPosition(0);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // super.onError passes the error to the shared rxErrorHandler before
                            // the state is rolled back.
                            super.onError(t);
                            isLoading.set(false);
                            if (isNext && index > 0) {
                                // the level was not entered, so the tap is undone
                                index--;
                                String left = ids.remove(ids.size() - 1);
                                for (AreaModel areaModel : mCache.get(index)) {
                                    if (areaModel.getId().equals(left)) {
                                        address = address.substring(0, address.length() - areaModel.getAddress().length());
                                    }
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // At the top level, back leaves the screen with no result set.
        if (index == 0) {
            super.onBackPressed();
        } else {
            // With isNext false, both calls below take the cached path in getData.
            isNext = false;
            index--;
            if (index > 0) {
                getData(ids.get(index));
            } else {
                getData("0");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The cached levels are dropped together with the screen.
        mCache.clear();
        super.onDestroy();
    }
}
