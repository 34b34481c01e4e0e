/*
 * Builds the data for the "my" screen from two Retrofit requests combined into one MyEntity.
 * getMyData merges the entity's owner and sib house lists into a single list, flagging each entry
 * as owner or not. getData zips that result with the activities response and attaches its
 * unfinished activities. The work runs on the IO scheduler and results arrive on the main thread.
 */
package com.aldemex.club.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.aldemex.club.mvp.contract.MyContract;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.entity.ActivityListItem;
import com.aldemex.club.mvp.model.entity.HouseEntity;
import com.aldemex.club.mvp.model.entity.MyEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyModel extends BaseModel implements MyContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public MyModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<MyEntity> getData() {
        // zip emits only after both requests have emitted and errors as soon as either fails, so
        // subscribers get both parts together or an error.
        return Observable.zip(getMyData(),
                mRepositoryManager.obtainRetrofitService(ApiService.class).myActivities(),
                (myEntity, response) -> {
                    // converData is called on every item of the no_finished list before that same
                    // list is set on the entity.
                    for (ActivityListItem activityListItem : response.getNo_finished()) {
                        activityListItem.converData();
                    }
                    myEntity.setActivityList(response.getNo_finished());
                    return myEntity;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<MyEntity> getMyData() {
        return mRepositoryManager.obtainRetrofitService(ApiService.class).getMyData()
                .map(myEntity -> {
                    List<HouseEntity> houseEntities = new ArrayList<>();
                    // Owner houses are added first with the flag true, then sib houses with false;
                    // with 2 owner entries and 1 sib entry the list is [owner, owner, sib]. A null
                    // or empty source list adds nothing, so the house list is empty but never
                    // null.
                    if(myEntity.getOwner() != null && myEntity.getOwner().size() > 0){
                        for (HouseEntity houseEntity : myEntity.getOwner()) {
                            houseEntity.setPropertyOwner(true);
                            houseEntities.add(houseEntity);
                        }
                    }

                    if(myEntity.getSib() != null && myEntity.getSib().size() > 0){
                        for (HouseEntity houseEntity : myEntity.getSib()) {
                            houseEntity.setPropertyOwner(false);
                            houseEntities.add(houseEntity);
                        }
                    }
                    myEntity.setHouseList(houseEntities);
                    return myEntity;
                });
    }
}
