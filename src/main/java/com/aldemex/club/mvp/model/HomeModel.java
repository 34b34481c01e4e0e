/*
 * Loads home-screen data and records banner reads through Retrofit services from the repository
 * manager. Each request subscribes on the IO scheduler and delivers results on the main thread.
 * Before the home entity reaches subscribers, every activity item in it is passed through
 * converData.
 */
package com.aldemex.club.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.mvp.contract.HomeContract;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.entity.ActivityListItem;
import com.aldemex.club.mvp.model.entity.HomeEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class HomeModel extends BaseModel implements HomeContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HomeEntity> getHomeData() {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getHomeData()
                .map((entity)-> {
                    List<ActivityListItem> list = entity.getActivities();
                    for (ActivityListItem item : list) {
                        item.converData();
                    }
                    return entity;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<DefaultResponse> bannerRead(String bannerId) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .bannerRead(bannerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
