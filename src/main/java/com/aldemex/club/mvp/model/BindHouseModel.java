/*
 * Implements the house-binding model by turning each request into a Retrofit call obtained from
 * the repository manager. The SMS path chains two calls: a preliminary request keyed by the
 * device's JPush registration ID, whose returned data is then fed into the real send.
 * bindHouseStepOne and sendSms subscribe on the IO scheduler and deliver on the Android main
 * thread. bindHouse and updateHouse return the service Observable without schedulers, so threading
 * is left to the subscriber.
 */
package com.aldemex.club.mvp.model;

import cn.jpush.android.api.JPushInterface;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.aldemex.club.app.App;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.mvp.contract.BindHouseContract;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.api.service.SmsService;
import com.aldemex.club.mvp.model.entity.BindResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class BindHouseModel extends BaseModel implements BindHouseContract.Model {

    @Inject
    public BindHouseModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<List<String>> bindHouseStepOne(String projectId, String realName) {
        // The service takes realName before projectId, which is the reverse of this method's
        // parameter order.
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .bindHouseStepOne(realName, projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BindResult> bindHouse(String memberName, String memberPhone, String projectId, String locationId) {
        // The service receives memberPhone first and memberName second, swapped relative to this
        // method's parameters.
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .bindHouse(memberPhone,memberName,projectId,locationId);
    }

    @Override
    public Observable<DefaultResponse> sendSms(String phone) {
        SmsService service = mRepositoryManager.obtainRetrofitService(SmsService.class);
        // sendSms needs the value from sendSmsBefore, so it can only be issued inside flatMap
        // after the first call emits. An error from the first call means the second is never made.
        return service.sendSmsBefore(JPushInterface.getRegistrationID(App.getApp()))
                .flatMap(smsTimeResponse -> service.sendSms(phone, smsTimeResponse.getData(), JPushInterface.getRegistrationID(App.getApp())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<DefaultResponse> updateHouse(String projectId, String houseId) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .updateHouse(projectId,houseId);
    }
}
