/*
 * Fills a MineOrderActivity's injected members from three Providers. The presenter goes through
 * the base activity's injector, and the repository manager and error handler go through the static
 * helpers here. Each injectMembers call asks every Provider for a fresh value, so how the
 * Providers are scoped decides whether instances are shared between activities.
 */
package com.aldemex.club.mvp.ui.activity.new_version.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.mvp.presenter.CommonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MineOrderActivity_MembersInjector implements MembersInjector<MineOrderActivity> {
    private final Provider<CommonPresenter> mPresenterProvider;
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<RxErrorHandler> rxErrorHandlerProvider;


    public MineOrderActivity_MembersInjector(
            Provider<CommonPresenter> mPresenterProvider,
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<RxErrorHandler> rxErrorHandlerProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    }

    public static MembersInjector<MineOrderActivity> create(
            Provider<CommonPresenter> mPresenterProvider,
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<RxErrorHandler> rxErrorHandlerProvider) {
        return new MineOrderActivity_MembersInjector(
                mPresenterProvider, repositoryManagerProvider, rxErrorHandlerProvider);
    }

    /**
     * The base-class presenter is set first, followed by this class's two fields.
     */
    @Override
    public void injectMembers(MineOrderActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
        injectRepositoryManager(instance, repositoryManagerProvider.get());
        injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    }

    /**
     * These helpers assign the protected fields directly, which works because this injector is in
     * the same package as the activity.
     */
    public static void injectRepositoryManager(
            MineOrderActivity instance, IRepositoryManager repositoryManager) {
        instance.repositoryManager = repositoryManager;
    }

    public static void injectRxErrorHandler(
            MineOrderActivity instance, RxErrorHandler rxErrorHandler) {
        instance.rxErrorHandler = rxErrorHandler;
    }
}
