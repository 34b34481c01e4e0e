/*
 * Fills a BindFamilyMemberActivity from three providers: the presenter through the base activity's
 * injector, then the repository manager and error handler by direct field writes. The static
 * inject methods can also be used alone to set a single field.
 */
package com.aldemex.club.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.mvp.presenter.CommonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BindFamilyMemberActivity_MembersInjector implements MembersInjector<BindFamilyMemberActivity> {
  /**
   * Each provider is asked for a value once for every injectMembers call.
   */
  private final Provider<CommonPresenter> mPresenterProvider;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public BindFamilyMemberActivity_MembersInjector(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  /**
   * Factory that just passes the three providers to the constructor.
   */
  public static MembersInjector<BindFamilyMemberActivity> create(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new BindFamilyMemberActivity_MembersInjector(
        mPresenterProvider, repositoryManagerProvider, rxErrorHandlerProvider);
  }

  @Override
  public void injectMembers(BindFamilyMemberActivity instance) {
    // The presenter goes through BaseActivity's injector because its field belongs to the base
    // class.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectRepositoryManager(instance, repositoryManagerProvider.get());
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
  }

  public static void injectRepositoryManager(
      BindFamilyMemberActivity instance, IRepositoryManager repositoryManager) {
    // A direct write, so the field must stay visible to this package.
    instance.repositoryManager = repositoryManager;
  }

  public static void injectRxErrorHandler(
      BindFamilyMemberActivity instance, RxErrorHandler rxErrorHandler) {
    instance.rxErrorHandler = rxErrorHandler;
  }
}
