/*
 * Loads data for the view through the model, stores the returned user info in the app-wide account
 * cache and passes the entity to the view. getData shows loading, subscribes with the injected
 * error handler and hides loading when the stream ends. A flag on the presenter limits the
 * MainActivity redirect to the first qualifying error.
 */
package com.aldemex.club.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.app.App;
import com.aldemex.club.app.converter.ResponseException;
import com.aldemex.club.mvp.contract.MyContract;
import com.aldemex.club.mvp.model.entity.MyEntity;
import com.aldemex.club.mvp.ui.activity.MainActivity;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class MyPresenter extends BasePresenter<MyContract.Model, MyContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public MyPresenter(MyContract.Model model, MyContract.View rootView) {
        super(model, rootView);
    }

    public void getData() {
        mRootView.showLoading();
        // doFinally runs on completion, on error and when the lifecycle binding disposes the
        // request, so the loading indicator is hidden in each case.
        mModel.getData()
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<MyEntity>(mErrorHandler) {
                    @Override
                    public void onNext(MyEntity myEntity) {
                        // The cache is updated before the view is called, so view code that reads
                        // App.getAccountInfo() already sees the new user info.
                        App.getAccountInfo().setUserInfo(myEntity.getUserInfo());
                        mRootView.showData(myEntity);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Codes 401 and 3 return before isFirst is cleared, so they never redirect
                        // and a later error still can. Any other ResponseException code clears the
                        // flag and calls MainActivity.toSelf, so the redirect happens at most once
                        // per presenter.
                        if (isFirst && t instanceof ResponseException) {
                            ResponseException error = (ResponseException) t;
                            if (error.getCode() == 401 || error.getCode() == 3) return;
                            isFirst = false;
                            MainActivity.toSelf(mApplication, 1);
                        }
                    }
                });
    }

    private boolean isFirst = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
