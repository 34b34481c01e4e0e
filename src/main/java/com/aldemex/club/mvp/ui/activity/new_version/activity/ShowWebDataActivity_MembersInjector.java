/*
 * Fills ShowWebDataActivity's injected members from three providers: the presenter through
 * BaseActivity's injector, then repositoryManager and rxErrorHandler through the static setters
 * below.
 */
package com.aldemex.club.mvp.ui.activity.new_version.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.mvp.presenter.CommonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ShowWebDataActivity_MembersInjector implements MembersInjector<ShowWebDataActivity> {
  /**
   * Providers are held, not instances; each injectMembers call asks all three for a value again.
   */
  private final Provider<CommonPresenter> mPresenterProvider;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public ShowWebDataActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  /**
   * Factory that wraps the three providers in a new injector.
   */
  public static MembersInjector<ShowWebDataActivity> create(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new ShowWebDataActivity_MembersInjector(mPresenterProvider, repositoryManagerProvider, rxErrorHandlerProvider);
  }

  @Override
  public void injectMembers(ShowWebDataActivity instance) {
    // The presenter is set first, then the two fields that getData_url relies on for the request
    // and its error handling.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectRepositoryManager(instance, repositoryManagerProvider.get());
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
  }

  /**
   * Direct field write, possible because the activity field is protected and this class is in the
   * same package.
   */
  public static void injectRepositoryManager(ShowWebDataActivity instance,
      IRepositoryManager repositoryManager) {
    instance.repositoryManager = repositoryManager;
  }

  public static void injectRxErrorHandler(ShowWebDataActivity instance,
      RxErrorHandler rxErrorHandler) {
    instance.rxErrorHandler = rxErrorHandler;
  }
}
