/*
 * Sets the injected fields of ApplyAfterSaleActivity from three Providers: first the presenter
 * through the base class injector, then the repository manager, then the error handler. Each call
 * to injectMembers calls each provider's get once, in that order. The static inject methods each
 * assign a single field and can be used on their own.
 */
package com.aldemex.club.mvp.ui.activity.new_version.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.mvp.presenter.CommonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ApplyAfterSaleActivity_MembersInjector implements MembersInjector<ApplyAfterSaleActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public ApplyAfterSaleActivity_MembersInjector(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  public static MembersInjector<ApplyAfterSaleActivity> create(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new ApplyAfterSaleActivity_MembersInjector(
        mPresenterProvider, repositoryManagerProvider, rxErrorHandlerProvider);
  }

  @Override
  public void injectMembers(ApplyAfterSaleActivity instance) {
    // The presenter field belongs to BaseActivity, so this assignment goes through that class's
    // injector rather than a direct write.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectRepositoryManager(instance, repositoryManagerProvider.get());
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
  }

  public static void injectRepositoryManager(
      ApplyAfterSaleActivity instance, IRepositoryManager repositoryManager) {
    // The direct write works because this class is in the activity's package and the field is
    // protected.
    instance.repositoryManager = repositoryManager;
  }

  public static void injectRxErrorHandler(
      ApplyAfterSaleActivity instance, RxErrorHandler rxErrorHandler) {
    instance.rxErrorHandler = rxErrorHandler;
  }
}
