package com.aldemex.club.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.app.App;
import com.aldemex.club.app.converter.BaseResponse;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.mvp.contract.MainContract;
import com.aldemex.club.mvp.model.entity.UserInfoEntity;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Main screen: polls the unread-message flag for the red badges and tells the server that the
 * "bound house invalid" notice has been shown.
 */
@ActivityScope
public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public MainPresenter(MainContract.Model model, MainContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Asks whether there is an unread message; the answer reaches the view later, on the main
     * thread (the tabs register before their views exist). Offline nothing is asked. The reply's
     * data is "1"/"0" (or true/false), either alone or as the isNew field of an object. A failed
     * poll only leaves the badge as it was: it is repeated on every resume and tab switch, so it
     * shows no error.
     */
    public void getHasMessage() {
        if (!App.getAccountInfo().isOnline()) {
            return;
        }
        mModel.hasMessage()
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isSuccessful()) {
                            mRootView.setMessageStatue(isNew(response.dataString));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Timber.w(t, "message status");
                    }
                });
    }

    private static boolean isNew(String data) {
        if (data == null) {
            return false;
        }
        String value = data.trim();
        if (value.startsWith("{")) {
            try {
                value = new JSONObject(value).optString("isNew");
            } catch (Exception e) {
                return false;
            }
        }
        return TextUtils.equals(value, "1") || "true".equalsIgnoreCase(value);
    }

    /**
     * Called when the dialog is shown. Once the server has cleared the flag, the cached profile is
     * marked valid too, so the dialog is not shown again on the next resume.
     */
    public void closeHouseDialog() {
        mModel.closeHouseDialog()
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<DefaultResponse>(mErrorHandler) {
                    @Override
                    public void onNext(DefaultResponse response) {
                        Gson gson = new Gson();
                        JsonObject json = gson.toJsonTree(App.getAccountInfo().getUserInfo()).getAsJsonObject();
                        json.addProperty("is_de_house", "0");
                        UserInfoEntity userInfo = gson.fromJson(json, UserInfoEntity.class);
                        App.getAccountInfo().setUserInfo(userInfo);
                        userInfo.save();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
