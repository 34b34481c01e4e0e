/*
 * Fills the three injected fields of a ConfirmExchangeActivity from Dagger providers: the
 * presenter through BaseActivity_MembersInjector, and repositoryManager and rxErrorHandler
 * directly. create returns an injector that holds the providers. Each call to injectMembers takes
 * one value from each provider, in that order.
 */
package com.aldemex.club.mvp.ui.activity.new_version.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.mvp.presenter.CommonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ConfirmExchangeActivity_MembersInjector implements MembersInjector<ConfirmExchangeActivity> {
    private final Provider<CommonPresenter> mPresenterProvider;
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<RxErrorHandler> rxErrorHandlerProvider;

    public ConfirmExchangeActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider, Provider<IRepositoryManager> repositoryManagerProvider, Provider<RxErrorHandler> rxErrorHandlerProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    }

    public static MembersInjector<ConfirmExchangeActivity> create(Provider<CommonPresenter> mPresenterProvider, Provider<IRepositoryManager> repositoryManagerProvider, Provider<RxErrorHandler> rxErrorHandlerProvider) {
        return new ConfirmExchangeActivity_MembersInjector(mPresenterProvider, repositoryManagerProvider, rxErrorHandlerProvider);
    }

    @Override
    public void injectMembers(ConfirmExchangeActivity instance) {
        // The providers are asked again on every call, so whether the same instances come back
        // depends on how they are scoped.
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
        injectRepositoryManager(instance, repositoryManagerProvider.get());
        injectRxErrorHandler(instance, rxErrorHandlerProvider.get());

    }

    /**
     * Static setters assign the protected fields directly, which the language allows because both
     * classes are in the same package.
     */
    public static void injectRepositoryManager(ConfirmExchangeActivity instance, IRepositoryManager repositoryManager) {
        instance.repositoryManager = repositoryManager;
    }
    public static void injectRxErrorHandler(ConfirmExchangeActivity instance, RxErrorHandler rxErrorHandler) {
        instance.rxErrorHandler = rxErrorHandler;
    }
}
