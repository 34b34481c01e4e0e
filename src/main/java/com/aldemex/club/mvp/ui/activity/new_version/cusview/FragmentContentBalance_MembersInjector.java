/*
 * Sets the dependencies of a FragmentContentBalance. The presenter goes through the base
 * fragment's injector, and the repository manager and error handler are written straight into the
 * fragment's fields. The constructor and create() only store the three providers. Nothing is
 * fetched until injectMembers runs, and it calls get() on each provider on every call. The static
 * setters assign one field without an injector instance; they can reach the protected fields
 * because both classes share a package.
 */
package com.aldemex.club.mvp.ui.activity.new_version.cusview;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FragmentContentBalance_MembersInjector implements MembersInjector<FragmentContentBalance> {
  private final Provider<IPresenter> mPresenterProvider;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public FragmentContentBalance_MembersInjector(Provider<IPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  public static MembersInjector<FragmentContentBalance> create(
      Provider<IPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new FragmentContentBalance_MembersInjector(
        mPresenterProvider, repositoryManagerProvider, rxErrorHandlerProvider);
  }

  @Override
  public void injectMembers(FragmentContentBalance instance) {
    // Runs in a fixed order: presenter, repository manager, then error handler. Each write
    // replaces whatever the field held before.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectRepositoryManager(instance, repositoryManagerProvider.get());
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
  }

  public static void injectRepositoryManager(
      FragmentContentBalance instance, IRepositoryManager repositoryManager) {
    instance.repositoryManager = repositoryManager;
  }

  public static void injectRxErrorHandler(
      FragmentContentBalance instance, RxErrorHandler rxErrorHandler) {
    instance.rxErrorHandler = rxErrorHandler;
  }
}
