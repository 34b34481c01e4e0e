/*
 * Fills a SearchResultFragment's injected fields from dagger Providers. The constructor, or the
 * static create factory, stores one provider per field. injectMembers then sets the presenter
 * through the base fragment's injector, and the repository manager, error handler and result
 * adapter through the static setters, calling get() on each provider once per injection.
 */
package com.aldemex.club.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.adapter.SearchResultAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SearchResultFragment_MembersInjector implements MembersInjector<SearchResultFragment> {
  /**
   * Supplies the presenter, which is written by the base fragment's injector rather than by a
   * setter in this class.
   */
  private final Provider<CommonPresenter> mPresenterProvider;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<SearchResultAdapter> resultAdapterProvider;

  public SearchResultFragment_MembersInjector(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<SearchResultAdapter> resultAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.resultAdapterProvider = resultAdapterProvider;
  }

  public static MembersInjector<SearchResultFragment> create(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<SearchResultAdapter> resultAdapterProvider) {
    return new SearchResultFragment_MembersInjector(
        mPresenterProvider,
        repositoryManagerProvider,
        rxErrorHandlerProvider,
        resultAdapterProvider);
  }

  /**
   * Each call asks every provider for a value again, so whether instances are shared depends on
   * how the providers are scoped.
   */
  @Override
  public void injectMembers(SearchResultFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectRepositoryManager(instance, repositoryManagerProvider.get());
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    injectResultAdapter(instance, resultAdapterProvider.get());
  }

  /**
   * Writes the field directly, which works because protected fields are reachable from the same
   * package.
   */
  public static void injectRepositoryManager(
      SearchResultFragment instance, IRepositoryManager repositoryManager) {
    instance.repositoryManager = repositoryManager;
  }

  public static void injectRxErrorHandler(
      SearchResultFragment instance, RxErrorHandler rxErrorHandler) {
    instance.rxErrorHandler = rxErrorHandler;
  }

  /**
   * Sets the adapter that SearchResultFragment.initData configures and attaches to its list.
   */
  public static void injectResultAdapter(
      SearchResultFragment instance, SearchResultAdapter resultAdapter) {
    instance.resultAdapter = resultAdapter;
  }
}
