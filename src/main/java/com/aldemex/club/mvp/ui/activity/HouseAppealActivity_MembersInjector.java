/*
 * Holds one Provider per injectable member of HouseAppealActivity. injectMembers takes a value
 * from each provider and assigns it to the activity. The presenter goes through BaseActivity's
 * injector helper, while the image loader, error handler and repository manager are written by the
 * static helpers below, which other code can call on their own.
 */
package com.aldemex.club.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.mvp.presenter.CommonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Fills HouseAppealActivity's presenter (through BaseActivity's injector) and its own three
 * injected fields.
 */
public final class HouseAppealActivity_MembersInjector implements MembersInjector<HouseAppealActivity> {
  /**
   * Supplies the value that ends up in the mPresenter field declared on BaseActivity.
   */
  private final Provider<CommonPresenter> mPresenterProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<RxErrorHandler> mRxErrorHandlerProvider;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public HouseAppealActivity_MembersInjector(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<RxErrorHandler> mRxErrorHandlerProvider,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.mRxErrorHandlerProvider = mRxErrorHandlerProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  /**
   * Only stores the four providers; no value is fetched until injectMembers runs.
   */
  public static MembersInjector<HouseAppealActivity> create(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<RxErrorHandler> mRxErrorHandlerProvider,
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new HouseAppealActivity_MembersInjector(
        mPresenterProvider, imageLoaderProvider, mRxErrorHandlerProvider, repositoryManagerProvider);
  }

  @Override
  public void injectMembers(HouseAppealActivity instance) {
    // The presenter is set through the base class's helper because its field belongs to
    // BaseActivity. The three assignments after it do not read each other's fields.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectMRxErrorHandler(instance, mRxErrorHandlerProvider.get());
    injectRepositoryManager(instance, repositoryManagerProvider.get());
  }

  /**
   * Writes the field directly, so the field must not be private.
   */
  public static void injectImageLoader(HouseAppealActivity instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * A plain field write like the one above, so a null handler from the provider is stored as it
   * is.
   */
  public static void injectMRxErrorHandler(
      HouseAppealActivity instance, RxErrorHandler mRxErrorHandler) {
    instance.mRxErrorHandler = mRxErrorHandler;
  }

  public static void injectRepositoryManager(
      HouseAppealActivity instance, IRepositoryManager repositoryManager) {
    instance.repositoryManager = repositoryManager;
  }
}
