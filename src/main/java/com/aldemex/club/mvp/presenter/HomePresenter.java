package com.aldemex.club.mvp.presenter;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.mvp.contract.HomeContract;
import com.aldemex.club.mvp.model.entity.HomeEntity;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import timber.log.Timber;

/**
 * Home tab: loads the whole page in one request and counts banner reads.
 */
@FragmentScope
public class HomePresenter extends BasePresenter<HomeContract.Model, HomeContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;

    @Inject
    public HomePresenter(HomeContract.Model model, HomeContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Loads the page (first show, pull-to-refresh, "refresh" from the tab bar). hideLoading also
     * ends a pull-to-refresh, on success and on error.
     */
    public void getHomeData() {
        mRootView.showLoading();
        mModel.getHomeData()
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<HomeEntity>(mErrorHandler) {
                    @Override
                    public void onNext(HomeEntity homeEntity) {
                        mRootView.setupView(homeEntity);
                    }
                });
    }

    /**
     * Counts one read of the tapped banner. The user is already on the way to its page, so a
     * failure is only logged.
     */
    public void bannerRead(String bannerId) {
        mModel.bannerRead(bannerId)
                .subscribe(new ErrorHandleSubscriber<DefaultResponse>(mErrorHandler) {
                    @Override
                    public void onNext(DefaultResponse response) {
                    }

                    @Override
                    public void onError(Throwable t) {
                        Timber.w(t, "banner read %s", bannerId);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
