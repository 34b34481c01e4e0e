/*
 * Dagger members injector for IntegraDetailActivity. It keeps providers for the presenter, the
 * repository manager and the error handler. injectMembers takes one instance from each provider
 * and writes it into the activity, so it must run before those fields are read in initData.
 */
package com.aldemex.club.mvp.ui.activity.new_version;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.mvp.presenter.CommonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class IntegraDetailActivity_MembersInjector implements MembersInjector<IntegraDetailActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  /**
   * Keeps the providers as given. Instances are only obtained when injectMembers runs.
   */
  public IntegraDetailActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  /**
   * Static factory used by the generated component, equivalent to calling the constructor.
   */
  public static MembersInjector<IntegraDetailActivity> create(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new IntegraDetailActivity_MembersInjector(mPresenterProvider, repositoryManagerProvider, rxErrorHandlerProvider);
  }

  @Override
  public void injectMembers(IntegraDetailActivity instance) {
    // The presenter lives in BaseActivity and is set through its injector. The other two fields
    // are assigned directly, which requires them not to be private.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectRepositoryManager(instance, repositoryManagerProvider.get());
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance.
   */
  public static void injectRepositoryManager(IntegraDetailActivity instance,
      IRepositoryManager repositoryManager) {
    instance.repositoryManager = repositoryManager;
  }

  public static void injectRxErrorHandler(IntegraDetailActivity instance,
      RxErrorHandler rxErrorHandler) {
    instance.rxErrorHandler = rxErrorHandler;
  }
}
