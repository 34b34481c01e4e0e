/*
 * Dagger members injector for CancelMyActivity. It keeps one provider each for the presenter, the
 * repository manager and the error handler. injectMembers pulls one instance from each provider
 * and writes it into the activity.
 */
package com.aldemex.club.mvp.ui.activity.new_version;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.mvp.presenter.CommonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CancelMyActivity_MembersInjector implements MembersInjector<CancelMyActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  /**
   * Stores the providers unchanged, so no instance is created until injectMembers calls get.
   */
  public CancelMyActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  /**
   * Static factory that the generated component uses in place of the constructor, with the same
   * three providers.
   */
  public static MembersInjector<CancelMyActivity> create(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new CancelMyActivity_MembersInjector(mPresenterProvider, repositoryManagerProvider, rxErrorHandlerProvider);
  }

  @Override
  public void injectMembers(CancelMyActivity instance) {
    // The presenter field belongs to BaseActivity, so it is set through that class's injector. The
    // two fields declared in CancelMyActivity are assigned directly, which requires them not to be
    // private.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectRepositoryManager(instance, repositoryManagerProvider.get());
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
  }

  /**
   * Being static, this setter can assign the field without an injector instance.
   */
  public static void injectRepositoryManager(CancelMyActivity instance,
      IRepositoryManager repositoryManager) {
    instance.repositoryManager = repositoryManager;
  }

  public static void injectRxErrorHandler(CancelMyActivity instance,
      RxErrorHandler rxErrorHandler) {
    instance.rxErrorHandler = rxErrorHandler;
  }
}
