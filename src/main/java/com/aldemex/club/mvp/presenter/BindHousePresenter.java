package com.aldemex.club.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.app.App;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.app.converter.ResponseException;
import com.aldemex.club.mvp.contract.BindHouseContract;
import com.aldemex.club.mvp.model.entity.BindResult;
import com.aldemex.club.mvp.model.entity.UserInfoEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * House binding: step 1 looks up the owner by ID card and name and lists the reserved phones,
 * step 2 sends a code to the chosen phone, step 3 binds with that code (or, in update mode,
 * confirms the update of the owner's houses).
 */
@ActivityScope
public class BindHousePresenter extends BasePresenter<BindHouseContract.Model, BindHouseContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;

    private String idCard;
    private String name;
    private String phone;

    @Inject
    public BindHousePresenter(BindHouseContract.Model model, BindHouseContract.View rootView) {
        super(model, rootView);
    }

    /**
     * No owner found (an error reply or no phone) is step 1's error; an expired login and other
     * errors go to the error handler.
     */
    public void bindHouseStepOne(String idCard, String name) {
        this.idCard = idCard;
        this.name = name;
        mRootView.showLoading();
        mModel.bindHouseStepOne(idCard, name)
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<List<String>>(mErrorHandler) {
                    @Override
                    public void onNext(List<String> phones) {
                        if (phones.isEmpty()) {
                            mRootView.stepError(1);
                        } else {
                            mRootView.setStepTwo(phones);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        int code = t instanceof ResponseException ? ((ResponseException) t).getCode() : 0;
                        if (t instanceof ResponseException && code != 401 && code != 3) {
                            mRootView.stepError(1);
                        } else {
                            super.onError(t);
                        }
                    }
                });
    }

    /**
     * Sends a code to the chosen phone (also the resend of step 3) and moves on to the code input.
     */
    public void sendSms(String phone) {
        this.phone = phone;
        mRootView.showLoading();
        mModel.sendSms(phone)
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<DefaultResponse>(mErrorHandler) {
                    @Override
                    public void onNext(DefaultResponse response) {
                        mRootView.setStepLast(phone);
                    }
                });
    }

    /**
     * Binds the houses found in step 1 with the code sent to the chosen phone. The user is then
     * a property owner.
     */
    public void bindHouse(String code) {
        mRootView.showLoading();
        // The model hands its arguments on as name, id_card, phone, code in a different order:
        // (memberName -> id_card, memberPhone -> name, projectId -> phone, locationId -> code).
        mModel.bindHouse(idCard, name, phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BindResult>(mErrorHandler) {
                    @Override
                    public void onNext(BindResult result) {
                        UserInfoEntity userInfo = App.getAccountInfo().getUserInfo();
                        userInfo.setIsPropertyOwner("1");
                        userInfo.save();
                        mRootView.bindHouseSuccess(result);
                    }
                });
    }

    /**
     * Update mode: confirms the new house data with the code sent to the chosen phone.
     */
    public void updateHouse(String code) {
        mRootView.showLoading();
        mModel.updateHouse(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<DefaultResponse>(mErrorHandler) {
                    @Override
                    public void onNext(DefaultResponse response) {
                        mRootView.updateSuccess(response);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
