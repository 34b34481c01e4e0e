/*
 * Runs the login screen's requests. Both login paths call start, which disables the login button
 * and shows loading. On failure they call end before the error handler reports. A successful login
 * first stores the profile in the app's account info and marks it online, then chains
 * mModel.getOther. So loginSuccess reaches the view only after that request has also succeeded.
 * Each login sends the application's JPush registration id as the device id.
 */
package com.aldemex.club.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.app.App;
import com.aldemex.club.app.converter.BaseResponse;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.app.converter.ResponseException;
import com.aldemex.club.constant.Constant;
import com.aldemex.club.mvp.contract.LoginContract;
import com.aldemex.club.mvp.model.entity.UserInfoEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONObject;

/**
 * Login by account and password, login or sign-up by SMS code, and the code check of the
 * find-password flow. A login saves the account, marks it online and loads the advert and the
 * daily sign-in before the view is told.
 */
@ActivityScope
public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;

    @Inject
    public LoginPresenter(LoginContract.Model model, LoginContract.View rootView) {
        super(model, rootView);
    }

    public void login(String account, String password) {
        // The account login reuses logIn; the device id is read when the request is built.
        logIn(account, mModel.login(account, password, deviceId(), Constant.LOGIN_TYPE_ACCOUNT));
    }

    /**
     * Asks whether the phone has an account. A known phone logs in with the code as its
     * password; an unknown phone has its code checked and goes on to sign-up.
     */
    public void captchaLogin(String phone, String captcha) {
        // Read once so that the registration check and the follow-up login send the same id.
        String deviceId = deviceId();
        start();
        mModel.captchaLogin(phone, captcha, deviceId)
                .flatMap(response -> {
                    // captchaLogin replies with a raw BaseResponse, so a failed reply is turned
                    // into a ResponseException here. Throwing inside flatMap ends the chain in
                    // onError, which calls end and then the error handler.
                    if (!response.isSuccessful()) {
                        throw new ResponseException(response.code, response.message, response.body);
                    }
                    // Example: data "1" or {"is_register":"1"} takes the login path and emits
                    // true; "0" or empty data checks the code and emits false.
                    if (isRegistered(response)) {
                        // The SMS code is sent as the password, with the captcha login type.
                        return mModel.login(phone, captcha, deviceId, Constant.LOGIN_TYPE_CAPTCHA)
                                .flatMap(userInfo -> online(phone, userInfo))
                                .map(userInfo -> true);
                    }
                    // Only the check's success matters here; its reply is replaced by false,
                    // meaning go on to sign-up.
                    return mModel.checkCaptcha(phone, captcha).map(checked -> false);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Boolean>(mErrorHandler) {
                    @Override
                    public void onNext(Boolean loggedIn) {
                        mRootView.hideLoading();
                        // After a login the button is left disabled while the screen moves on;
                        // only the sign-up branch enables it again.
                        if (loggedIn) {
                            mRootView.loginSuccess();
                        } else {
                            mRootView.loginButtonEnable(true);
                            mRootView.toRegister(phone);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // end restores the button and hides loading before the error is shown.
                        end();
                        super.onError(t);
                    }
                });
    }

    /**
     * Find-password: a correct code leads on to setting the new password.
     */
    public void checkCaptcha(String phone, String captcha) {
        // This flow uses showLoading alone, so the login button is not touched.
        mRootView.showLoading();
        mModel.checkCaptcha(phone, captcha)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<DefaultResponse>(mErrorHandler) {
                    @Override
                    public void onNext(DefaultResponse response) {
                        mRootView.hideLoading();
                        mRootView.checkCaptchaSuc();
                    }

                    @Override
                    public void onError(Throwable t) {
                        mRootView.hideLoading();
                        super.onError(t);
                    }
                });
    }

    /**
     * Sends an SMS code to the phone; the caller subscribes (and stops its countdown on error).
     */
    public Observable<DefaultResponse> sendSms(String phone) {
        // Returned unsubscribed; the lifecycle binding disposes it with the view.
        return mModel.sendSms(phone).compose(RxLifecycleUtils.bindToLifecycle(mRootView));
    }

    private void logIn(String account, Observable<UserInfoEntity> login) {
        start();
        // The account is stored and marked online inside flatMap, before getOther is subscribed. A
        // getOther failure still ends in onError.
        login.flatMap(userInfo -> online(account, userInfo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<UserInfoEntity>(mErrorHandler) {
                    @Override
                    public void onNext(UserInfoEntity userInfo) {
                        mRootView.hideLoading();
                        mRootView.loginSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        end();
                        super.onError(t);
                    }
                });
    }

    /**
     * Keeps the profile and its token and remembers the account, then loads the advert and the
     * daily sign-in into the account config.
     */
    private Observable<UserInfoEntity> online(String account, UserInfoEntity userInfo) {
        App.getAccountInfo().setUserInfo(userInfo).setAccount(account).online();
        return mModel.getOther(userInfo);
    }

    private static boolean isRegistered(BaseResponse response) {
        // Null data reads as an empty string, which counts as not registered.
        String value = response.dataString == null ? "" : response.dataString.trim();
        // An object reply is read through its is_register field. optString gives "" for a missing
        // key, so {} means not registered. Unparsable JSON also returns false.
        if (value.startsWith("{")) {
            try {
                value = new JSONObject(value).optString("is_register");
            } catch (Exception e) {
                return false;
            }
        }
        // Only "1" or any casing of "true" means registered; "0", "yes" and every other value do
        // not.
        return TextUtils.equals(value, "1") || "true".equalsIgnoreCase(value);
    }

    private String deviceId() {
        // JPush returns an empty string until the device has been registered with it.
        return JPushInterface.getRegistrationID(mApplication);
    }

    private void start() {
        // The button is disabled first, so a second tap cannot start another login while one is
        // running.
        mRootView.loginButtonEnable(false);
        mRootView.showLoading();
    }

    private void end() {
        // Reverses start, so the user can try again.
        mRootView.hideLoading();
        mRootView.loginButtonEnable(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The references are dropped so the presenter does not keep the application or handler
        // after the screen is gone.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
