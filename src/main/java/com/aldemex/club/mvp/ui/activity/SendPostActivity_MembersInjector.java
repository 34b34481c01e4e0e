/*
 * Fills a SendPostActivity's injected members from four providers. The presenter goes through the
 * base activity's injector; the error handler, repository manager and picture adapter are assigned
 * directly to their fields. create and the constructor only store the providers, and nothing is
 * fetched until injectMembers runs.
 */
package com.aldemex.club.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.adapter.AddPictureAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SendPostActivity_MembersInjector implements MembersInjector<SendPostActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  private final Provider<RxErrorHandler> mRxErrorHandlerProvider;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<AddPictureAdapter> pictureAdapterProvider;

  public SendPostActivity_MembersInjector(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<RxErrorHandler> mRxErrorHandlerProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<AddPictureAdapter> pictureAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mRxErrorHandlerProvider = mRxErrorHandlerProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.pictureAdapterProvider = pictureAdapterProvider;
  }

  public static MembersInjector<SendPostActivity> create(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<RxErrorHandler> mRxErrorHandlerProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<AddPictureAdapter> pictureAdapterProvider) {
    return new SendPostActivity_MembersInjector(
        mPresenterProvider, mRxErrorHandlerProvider, repositoryManagerProvider, pictureAdapterProvider);
  }

  @Override
  public void injectMembers(SendPostActivity instance) {
    // Each call asks every provider anew with get, so whether two injections share an instance
    // depends on how the providers are scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMRxErrorHandler(instance, mRxErrorHandlerProvider.get());
    injectRepositoryManager(instance, repositoryManagerProvider.get());
    injectPictureAdapter(instance, pictureAdapterProvider.get());
  }

  /**
   * These static setters write the fields directly, which is why those fields in SendPostActivity
   * cannot be private: they must stay reachable from this package.
   */
  public static void injectMRxErrorHandler(
      SendPostActivity instance, RxErrorHandler mRxErrorHandler) {
    instance.mRxErrorHandler = mRxErrorHandler;
  }

  public static void injectRepositoryManager(
      SendPostActivity instance, IRepositoryManager repositoryManager) {
    instance.repositoryManager = repositoryManager;
  }

  public static void injectPictureAdapter(
      SendPostActivity instance, AddPictureAdapter pictureAdapter) {
    instance.pictureAdapter = pictureAdapter;
  }
}
