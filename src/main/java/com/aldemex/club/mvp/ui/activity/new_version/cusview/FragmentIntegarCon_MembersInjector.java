/*
 * Dagger members injector for FragmentIntegarCon. It holds three providers, and injectMembers
 * takes one value from each and writes it into the fragment: the presenter goes through
 * BaseFragment_MembersInjector, and the repository manager and error handler are assigned
 * directly. Because the static inject methods write the fields directly, those fields must stay
 * visible within the package. FragmentIntegarCon.setupFragmentComponent assigns the same two
 * fields from the AppComponent.
 */
package com.aldemex.club.mvp.ui.activity.new_version.cusview;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FragmentIntegarCon_MembersInjector implements MembersInjector<FragmentIntegarCon> {
  private final Provider<IPresenter> mPresenterProvider;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public FragmentIntegarCon_MembersInjector(Provider<IPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  public static MembersInjector<FragmentIntegarCon> create(
      Provider<IPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    // Only stores the providers; no value is requested until injectMembers runs.
    return new FragmentIntegarCon_MembersInjector(mPresenterProvider, repositoryManagerProvider, rxErrorHandlerProvider);
  }

  @Override
  public void injectMembers(FragmentIntegarCon instance) {
    // The presenter field belongs to BaseFragment, so its injector sets it.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectRepositoryManager(instance, repositoryManagerProvider.get());
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
  }

  public static void injectRepositoryManager(FragmentIntegarCon instance,
      IRepositoryManager repositoryManager) {
    instance.repositoryManager = repositoryManager;
  }

  public static void injectRxErrorHandler(FragmentIntegarCon instance,
      RxErrorHandler rxErrorHandler) {
    instance.rxErrorHandler = rxErrorHandler;
  }
}
