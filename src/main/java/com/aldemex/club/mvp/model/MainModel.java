/*
 * Wraps two ApiService calls, the new-message check and the house-dialog close request, as
 * Observables. Each runs its request on the IO scheduler and delivers results and errors on the
 * Android main thread. The service comes from the repository manager passed to the constructor.
 * The Gson and Application fields are filled by field injection after construction and cleared in
 * onDestroy.
 */
package com.aldemex.club.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.aldemex.club.app.converter.BaseResponse;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.mvp.contract.MainContract;
import com.aldemex.club.mvp.model.api.service.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

@ActivityScope
public class MainModel extends BaseModel implements MainContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public MainModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once onDestroy has run, both injected fields are null, so any later use of them in this
        // model would see null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseResponse> hasMessage() {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).checkNewMessage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<DefaultResponse> closeHouseDialog() {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).closeHouseDialog()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
