/*
 * Fills the @Inject fields of InterestCircleSearchActivity from one Provider per dependency.
 * create or the constructor stores the five providers, and injectMembers calls get on each once
 * per injection. The presenter is handed to BaseActivity_MembersInjector because mPresenter
 * belongs to the base class. The other four go through this class's static helpers, which assign
 * the fields directly, which works because those fields are protected and share this package.
 */
package com.aldemex.club.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.adapter.CircleKeyWordAdapter;
import com.aldemex.club.mvp.ui.adapter.InterestCirclePostAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class InterestCircleSearchActivity_MembersInjector implements MembersInjector<InterestCircleSearchActivity> {
  /**
   * Feeds the presenter that the base activity holds, not a field declared in the search activity.
   */
  private final Provider<CommonPresenter> mPresenterProvider;

  private final Provider<CircleKeyWordAdapter> keyWordAdapterProvider;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<RxErrorHandler> mRxErrorHandlerProvider;

  private final Provider<InterestCirclePostAdapter> postAdapterProvider;

  public InterestCircleSearchActivity_MembersInjector(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<CircleKeyWordAdapter> keyWordAdapterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> mRxErrorHandlerProvider,
      Provider<InterestCirclePostAdapter> postAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.keyWordAdapterProvider = keyWordAdapterProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mRxErrorHandlerProvider = mRxErrorHandlerProvider;
    this.postAdapterProvider = postAdapterProvider;
  }

  public static MembersInjector<InterestCircleSearchActivity> create(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<CircleKeyWordAdapter> keyWordAdapterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> mRxErrorHandlerProvider,
      Provider<InterestCirclePostAdapter> postAdapterProvider) {
    return new InterestCircleSearchActivity_MembersInjector(mPresenterProvider, keyWordAdapterProvider, repositoryManagerProvider, mRxErrorHandlerProvider, postAdapterProvider);
  }

  /**
   * Each get call decides whether a fresh or shared instance is used, per the component's
   * bindings; this method just assigns whatever comes back.
   */
  @Override
  public void injectMembers(InterestCircleSearchActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectKeyWordAdapter(instance, keyWordAdapterProvider.get());
    injectRepositoryManager(instance, repositoryManagerProvider.get());
    injectMRxErrorHandler(instance, mRxErrorHandlerProvider.get());
    injectPostAdapter(instance, postAdapterProvider.get());
  }

  /**
   * These static setters let a single field be assigned without building a full injector.
   */
  public static void injectKeyWordAdapter(InterestCircleSearchActivity instance,
      CircleKeyWordAdapter keyWordAdapter) {
    instance.keyWordAdapter = keyWordAdapter;
  }

  public static void injectRepositoryManager(InterestCircleSearchActivity instance,
      IRepositoryManager repositoryManager) {
    instance.repositoryManager = repositoryManager;
  }

  public static void injectMRxErrorHandler(InterestCircleSearchActivity instance,
      RxErrorHandler mRxErrorHandler) {
    instance.mRxErrorHandler = mRxErrorHandler;
  }

  public static void injectPostAdapter(InterestCircleSearchActivity instance,
      InterestCirclePostAdapter postAdapter) {
    instance.postAdapter = postAdapter;
  }
}
