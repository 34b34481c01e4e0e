/*
 * Fills the dependency fields of an AccountInfoActivity from four providers stored at
 * construction. injectMembers pulls one value from each provider at call time. It hands the
 * presenter to the base activity's injector and sets the other three fields directly through this
 * class's static inject methods. Because every get call happens inside injectMembers, a provider
 * that returns fresh objects gives each injected activity its own instance.
 */
package com.aldemex.club.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.mvp.presenter.CommonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AccountInfoActivity_MembersInjector implements MembersInjector<AccountInfoActivity> {
  /**
   * Supplies the presenter, which is written by BaseActivity_MembersInjector rather than by a
   * method of this class.
   */
  private final Provider<CommonPresenter> mPresenterProvider;

  private final Provider<IRepositoryManager> iRepositoryManagerProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<RxErrorHandler> mRxErrorHandlerProvider;

  public AccountInfoActivity_MembersInjector(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> iRepositoryManagerProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<RxErrorHandler> mRxErrorHandlerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.iRepositoryManagerProvider = iRepositoryManagerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.mRxErrorHandlerProvider = mRxErrorHandlerProvider;
  }

  /**
   * Builds the injector the same way as the constructor; it only stores the providers, so nothing
   * is fetched until injectMembers runs.
   */
  public static MembersInjector<AccountInfoActivity> create(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> iRepositoryManagerProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<RxErrorHandler> mRxErrorHandlerProvider) {
    return new AccountInfoActivity_MembersInjector(mPresenterProvider, iRepositoryManagerProvider, imageLoaderProvider, mRxErrorHandlerProvider);
  }

  @Override
  public void injectMembers(AccountInfoActivity instance) {
    // The presenter is set through the base class injector because that field belongs to
    // BaseActivity. The remaining three assignments are independent, since none of them reads
    // another.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectIRepositoryManager(instance, iRepositoryManagerProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectMRxErrorHandler(instance, mRxErrorHandlerProvider.get());
  }

  /**
   * Writes the field directly with no null check, so it can also be called with a value obtained
   * outside the providers.
   */
  public static void injectIRepositoryManager(AccountInfoActivity instance,
      IRepositoryManager iRepositoryManager) {
    instance.iRepositoryManager = iRepositoryManager;
  }

  public static void injectImageLoader(AccountInfoActivity instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectMRxErrorHandler(AccountInfoActivity instance,
      RxErrorHandler mRxErrorHandler) {
    instance.mRxErrorHandler = mRxErrorHandler;
  }
}
