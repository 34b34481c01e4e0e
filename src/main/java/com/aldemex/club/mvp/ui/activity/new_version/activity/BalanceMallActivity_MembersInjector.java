/*
 * Fills the dependencies of BalanceMallActivity from three Providers. injectMembers first sets the
 * presenter through BaseActivity_MembersInjector, then the repository manager and the error
 * handler. Each Provider is asked once per injectMembers call.
 */
package com.aldemex.club.mvp.ui.activity.new_version.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.mvp.presenter.CommonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * ================================================
 * {@link BalanceMallActivity_MembersInjector} 注入{@link BalanceMallActivity}位置
 *
 *
 * ================================================
 */
public final class BalanceMallActivity_MembersInjector implements MembersInjector<BalanceMallActivity> {
  /**
   * Providers are kept rather than values, so each injection gets whatever its Provider returns at
   * that moment.
   */
  private final Provider<CommonPresenter> mPresenterProvider;
  private final Provider<IRepositoryManager> repositoryManagerProvider;
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public BalanceMallActivity_MembersInjector(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the same three Providers.
   */
  public static MembersInjector<BalanceMallActivity> create(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new BalanceMallActivity_MembersInjector(
        mPresenterProvider, repositoryManagerProvider, rxErrorHandlerProvider);
  }

  @Override
  public void injectMembers(BalanceMallActivity instance) {
    // The presenter goes through the base class's injector because that field is declared in
    // BaseActivity.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectRepositoryManager(instance, repositoryManagerProvider.get());
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
  }

  /**
   * Assigns the protected field directly; this works because the injector sits in the activity's
   * package.
   */
  public static void injectRepositoryManager(
      BalanceMallActivity instance, IRepositoryManager repositoryManager) {
    instance.repositoryManager = repositoryManager;
  }

  public static void injectRxErrorHandler(
      BalanceMallActivity instance, RxErrorHandler rxErrorHandler) {
    instance.rxErrorHandler = rxErrorHandler;
  }
}
