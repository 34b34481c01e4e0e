/*
 * Fills OldAdviceActivity's injected members from three providers: first the presenter, through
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

public final class OldAdviceActivity_MembersInjector implements MembersInjector<OldAdviceActivity> {
  /**
   * Each provider is read once per injectMembers call, so each injection receives whatever
   * instance its provider returns at that moment.
   */
  private final Provider<CommonPresenter> mPresenterProvider;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public OldAdviceActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  /**
   * Factory that wraps the three providers in a new injector.
   */
  public static MembersInjector<OldAdviceActivity> create(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new OldAdviceActivity_MembersInjector(mPresenterProvider, repositoryManagerProvider, rxErrorHandlerProvider);
  }

  @Override
  public void injectMembers(OldAdviceActivity instance) {
    // Presenter first, then the two activity-level fields; each get() is called right here, during
    // injection.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectRepositoryManager(instance, repositoryManagerProvider.get());
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
  }

  /**
   * Writes the field directly, which works because the activity field is protected and this class
   * sits in the same package.
   */
  public static void injectRepositoryManager(OldAdviceActivity instance,
      IRepositoryManager repositoryManager) {
    instance.repositoryManager = repositoryManager;
  }

  public static void injectRxErrorHandler(OldAdviceActivity instance,
      RxErrorHandler rxErrorHandler) {
    instance.rxErrorHandler = rxErrorHandler;
  }
}
