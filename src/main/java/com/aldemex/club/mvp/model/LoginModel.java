/*
 * Implements the login model over ApiService and SmsService obtained from the repository manager.
 * Login, captcha checks and the login-or-register check return the service Observables directly.
 * sendSms runs a two-request chain on the IO scheduler and delivers on the main thread. getOther
 * combines the advertising and sign requests, writes any response with code 200 into the account
 * config held by App, and re-emits the same user object.
 */
package com.aldemex.club.mvp.model;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.aldemex.club.app.App;
import com.aldemex.club.app.converter.BaseResponse;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.mvp.contract.LoginContract;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.api.service.SmsService;
import com.aldemex.club.mvp.model.entity.AdvertisingEntity;
import com.aldemex.club.mvp.model.entity.ConfigEntiy;
import com.aldemex.club.mvp.model.entity.UserInfoEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

@ActivityScope
public class LoginModel extends BaseModel implements LoginContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public LoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);

    }
    @Override
    public void onDestroy() {
        // Drops the injected Gson and Application after the base cleanup.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }




    @Override
    public Observable<UserInfoEntity> login(String phone, String password, String verificationCode,int type) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .login(phone,password,verificationCode,type,phone);
    }

    @Override
    public Observable<DefaultResponse> sendSms(String phone) {
        SmsService service = mRepositoryManager.obtainRetrofitService(SmsService.class);
        // The JPush registration ID is read for both requests. sendSms can only start after
        // sendSmsBefore emits, because it consumes that response's data.
        return service.sendSmsBefore(JPushInterface.getRegistrationID(App.getApp()))
                .flatMap(smsTimeResponse -> service.sendSms(phone, smsTimeResponse.getData(), JPushInterface.getRegistrationID(App.getApp())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<DefaultResponse> checkCaptcha(String mobile, String captcha) {
        return mRepositoryManager.obtainRetrofitService(SmsService.class)
                .checkCaptcha(mobile,captcha);
    }

    @Override
    public Observable<BaseResponse> captchaLogin(String phone, String captcha, String jId) {
        return mRepositoryManager.obtainRetrofitService(SmsService.class)
                .loginOrRegisterCheck(phone);
    }

    @Override
    public Observable<UserInfoEntity> getOther(UserInfoEntity userInfoEntity) {
        ApiService service = mRepositoryManager.obtainRetrofitService(ApiService.class);
        // zip emits once both requests have each emitted one response. If either fails, the
        // combined Observable fails and the config is not touched.
        return Observable.zip(service.getAdvertising(JPushInterface.getRegistrationID(App.getApp())),
                service.userSign(),
                new BiFunction<BaseResponse, BaseResponse, UserInfoEntity>() {
            @Override
            public UserInfoEntity apply(BaseResponse advertisingEntity, BaseResponse signEntity) throws Exception {
                ConfigEntiy configEntiy = App.getAccountInfo().getConfig();
                // Each response is applied only when its code is 200. For example, an advertising
                // reply with code 200 has its dataString parsed into AdvertisingEntity, while any
                // other code keeps the config's existing advertising value.
                if (advertisingEntity.code == 200) {
                    configEntiy.setAdvertising(new Gson().fromJson(advertisingEntity.dataString,AdvertisingEntity.class));
                }
                if (signEntity.code == 200) {
                    configEntiy.setSignNum(signEntity.dataString);
                }
                // The incoming user object is returned unchanged; what this step does is update
                // the config.
                return userInfoEntity;
            }
        });
    }
}
