/*
 * Sets the dependencies of a FragmentContent. The presenter goes through
 * BaseFragment_MembersInjector, while the repository manager and error handler are assigned
 * straight to the fragment's fields. Providers are kept from construction and read only when
 * injectMembers runs: once each per call, in a fixed order. The public static setters let other
 * injection code assign a single field without building an injector.
 */
package com.aldemex.club.mvp.ui.activity.new_version.cusview;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FragmentContent_MembersInjector implements MembersInjector<FragmentContent> {
  private final Provider<IPresenter> mPresenterProvider;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public FragmentContent_MembersInjector(Provider<IPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  public static MembersInjector<FragmentContent> create(
      Provider<IPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new FragmentContent_MembersInjector(
        mPresenterProvider, repositoryManagerProvider, rxErrorHandlerProvider);
  }

  @Override
  public void injectMembers(FragmentContent instance) {
    // A provider that hands out new objects gives each injected fragment its own repository
    // manager and error handler.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectRepositoryManager(instance, repositoryManagerProvider.get());
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
  }

  public static void injectRepositoryManager(
      FragmentContent instance, IRepositoryManager repositoryManager) {
    instance.repositoryManager = repositoryManager;
  }

  public static void injectRxErrorHandler(
      FragmentContent instance, RxErrorHandler rxErrorHandler) {
    instance.rxErrorHandler = rxErrorHandler;
  }
}
