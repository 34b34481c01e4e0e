/*
 * Injects the dependencies of MyPostListActivity from four providers. injectMembers fetches one
 * value from each provider per call and assigns it to its field. The presenter goes through
 * BaseActivity_MembersInjector, and the adapter, the repository manager and the error handler
 * through this class's static inject methods.
 */
package com.aldemex.club.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.adapter.MyPostAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The DaggerCommonActComponent used in MyPostListActivity.setupActivityComponent applies these
 * injections to the activity.
 */
public final class MyPostListActivity_MembersInjector implements MembersInjector<MyPostListActivity> {
  /**
   * Supplies the presenter field that BaseActivity holds, not a field of MyPostListActivity
   * itself.
   */
  private final Provider<CommonPresenter> mPresenterProvider;

  private final Provider<MyPostAdapter> postAdapterProvider;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public MyPostListActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider,
      Provider<MyPostAdapter> postAdapterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.postAdapterProvider = postAdapterProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  /**
   * Static factory; it builds the same injector as the constructor, with the providers in the same
   * order.
   */
  public static MembersInjector<MyPostListActivity> create(
      Provider<CommonPresenter> mPresenterProvider, Provider<MyPostAdapter> postAdapterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new MyPostListActivity_MembersInjector(mPresenterProvider, postAdapterProvider, repositoryManagerProvider, mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(MyPostListActivity instance) {
    // The presenter is assigned first, then the three fields of MyPostListActivity; each call to
    // get() may return a new or a shared instance, depending on the provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectPostAdapter(instance, postAdapterProvider.get());
    injectRepositoryManager(instance, repositoryManagerProvider.get());
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  /**
   * Each static method writes one field directly, so a single dependency can be set without
   * running injectMembers.
   */
  public static void injectPostAdapter(MyPostListActivity instance, MyPostAdapter postAdapter) {
    instance.postAdapter = postAdapter;
  }

  public static void injectRepositoryManager(MyPostListActivity instance,
      IRepositoryManager repositoryManager) {
    instance.repositoryManager = repositoryManager;
  }

  public static void injectMErrorHandler(MyPostListActivity instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }
}
