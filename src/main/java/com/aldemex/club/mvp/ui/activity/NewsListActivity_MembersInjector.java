/*
 * Fills NewsListActivity's injected fields from four providers. injectMembers first sets the
 * presenter through BaseActivity's injector, then sets the repository manager, the error handler
 * and the adapter. It calls get() on each provider once per run. The static inject methods write
 * the activity's package-visible fields directly, which is why those fields are not private there.
 */
package com.aldemex.club.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.adapter.NewsListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class NewsListActivity_MembersInjector implements MembersInjector<NewsListActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<NewsListAdapter> newsAdapterProvider;

  /**
   * Only stores the providers; no value is requested until injectMembers runs.
   */
  public NewsListActivity_MembersInjector(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<NewsListAdapter> newsAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.newsAdapterProvider = newsAdapterProvider;
  }

  /**
   * Static factory taking the providers in the same order as the constructor: presenter,
   * repository manager, error handler, adapter.
   */
  public static MembersInjector<NewsListActivity> create(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<NewsListAdapter> newsAdapterProvider) {
    return new NewsListActivity_MembersInjector(
        mPresenterProvider,
        repositoryManagerProvider,
        rxErrorHandlerProvider,
        newsAdapterProvider);
  }

  @Override
  public void injectMembers(NewsListActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectRepositoryManager(instance, repositoryManagerProvider.get());
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    // Each call takes a value from the provider, so whether the activity gets a new adapter or a
    // shared one depends on that provider's scope.
    injectNewsAdapter(instance, newsAdapterProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible from this package. The method can be
   * called on its own without running injectMembers.
   */
  public static void injectRepositoryManager(
      NewsListActivity instance, IRepositoryManager repositoryManager) {
    instance.repositoryManager = repositoryManager;
  }

  public static void injectRxErrorHandler(
      NewsListActivity instance, RxErrorHandler rxErrorHandler) {
    instance.rxErrorHandler = rxErrorHandler;
  }

  public static void injectNewsAdapter(
      NewsListActivity instance, NewsListAdapter newsAdapter) {
    instance.newsAdapter = newsAdapter;
  }
}
