/*
 * Injects dependencies into an IntegralMallActivity from three providers: the presenter, the
 * repository manager and the error handler. injectMembers calls get on each provider once per call
 * and assigns the results directly to the activity's fields. The static inject methods do the
 * field assignments and can be called one at a time.
 */
package com.aldemex.club.mvp.ui.activity.new_version;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.mvp.presenter.CommonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * create is a static factory with the same result as calling the constructor.
 */
public final class IntegralMallActivity_MembersInjector implements MembersInjector<IntegralMallActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public IntegralMallActivity_MembersInjector(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  public static MembersInjector<IntegralMallActivity> create(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new IntegralMallActivity_MembersInjector(
        mPresenterProvider, repositoryManagerProvider, rxErrorHandlerProvider);
  }

  @Override
  public void injectMembers(IntegralMallActivity instance) {
    // The base activity's presenter is injected first, and then the two fields this activity
    // declares.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectRepositoryManager(instance, repositoryManagerProvider.get());
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
  }

  /**
   * The assignment is written directly to the field, so the field must not be private.
   */
  public static void injectRepositoryManager(
      IntegralMallActivity instance, IRepositoryManager repositoryManager) {
    instance.repositoryManager = repositoryManager;
  }

  public static void injectRxErrorHandler(
      IntegralMallActivity instance, RxErrorHandler rxErrorHandler) {
    instance.rxErrorHandler = rxErrorHandler;
  }
}
