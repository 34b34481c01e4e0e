/*
 * Fills the injected fields of UserHomePageActivity from five Dagger providers. injectMembers
 * takes one instance from each provider and hands it to a setter. The presenter is set first,
 * through the base activity's injector, because that field is declared on the base class. The
 * other four are written by this class's static setters, which can also be called one at a time.
 */
package com.aldemex.club.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.adapter.InterestCirclePostAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UserHomePageActivity_MembersInjector implements MembersInjector<UserHomePageActivity> {
  /**
   * Each provider is queried once per injectMembers call; whether repeated calls give the same
   * object depends on how the provider is bound.
   */
  private final Provider<CommonPresenter> mPresenterProvider;

  private final Provider<InterestCirclePostAdapter> postAdapterProvider;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<RxErrorHandler> mRxErrorHandlerProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  public UserHomePageActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider,
      Provider<InterestCirclePostAdapter> postAdapterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> mRxErrorHandlerProvider, Provider<ImageLoader> imageLoaderProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.postAdapterProvider = postAdapterProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mRxErrorHandlerProvider = mRxErrorHandlerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the same five providers in the same
   * order.
   */
  public static MembersInjector<UserHomePageActivity> create(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<InterestCirclePostAdapter> postAdapterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> mRxErrorHandlerProvider, Provider<ImageLoader> imageLoaderProvider) {
    return new UserHomePageActivity_MembersInjector(mPresenterProvider, postAdapterProvider, repositoryManagerProvider, mRxErrorHandlerProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(UserHomePageActivity instance) {
    // mPresenter belongs to BaseActivity, so the base class's injector assigns it rather than a
    // setter here.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectPostAdapter(instance, postAdapterProvider.get());
    injectRepositoryManager(instance, repositoryManagerProvider.get());
    injectMRxErrorHandler(instance, mRxErrorHandlerProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * The static setters assign the activity's fields directly from this package, so those fields
   * must stay non-private for this to compile.
   */
  public static void injectPostAdapter(UserHomePageActivity instance,
      InterestCirclePostAdapter postAdapter) {
    instance.postAdapter = postAdapter;
  }

  public static void injectRepositoryManager(UserHomePageActivity instance,
      IRepositoryManager repositoryManager) {
    instance.repositoryManager = repositoryManager;
  }

  public static void injectMRxErrorHandler(UserHomePageActivity instance,
      RxErrorHandler mRxErrorHandler) {
    instance.mRxErrorHandler = mRxErrorHandler;
  }

  public static void injectImageLoader(UserHomePageActivity instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
