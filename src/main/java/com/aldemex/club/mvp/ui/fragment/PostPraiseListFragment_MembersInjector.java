/*
 * Sets the four dependencies of PostPraiseListFragment from providers. The presenter goes through
 * the base fragment's injector, and the adapter, repository manager and error handler go straight
 * into the fragment's fields. Each injectMembers call takes a fresh get() from every provider. The
 * static inject methods can set a single field on its own.
 */
package com.aldemex.club.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.adapter.PostPraiseAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PostPraiseListFragment_MembersInjector implements MembersInjector<PostPraiseListFragment> {
  /**
   * Providers are kept instead of values, so every injection draws its objects at the moment it
   * runs.
   */
  private final Provider<CommonPresenter> mPresenterProvider;

  private final Provider<PostPraiseAdapter> praiseAdapterProvider;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<RxErrorHandler> mRxErrorHandlerProvider;

  public PostPraiseListFragment_MembersInjector(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<PostPraiseAdapter> praiseAdapterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> mRxErrorHandlerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.praiseAdapterProvider = praiseAdapterProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mRxErrorHandlerProvider = mRxErrorHandlerProvider;
  }

  /**
   * Factory that passes the providers to the constructor in the same order.
   */
  public static MembersInjector<PostPraiseListFragment> create(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<PostPraiseAdapter> praiseAdapterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> mRxErrorHandlerProvider) {
    return new PostPraiseListFragment_MembersInjector(
        mPresenterProvider, praiseAdapterProvider, repositoryManagerProvider, mRxErrorHandlerProvider);
  }

  @Override
  public void injectMembers(PostPraiseListFragment instance) {
    // The presenter field belongs to the base fragment, so its own injector assigns it, and it is
    // set before the fragment's own fields.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectPraiseAdapter(instance, praiseAdapterProvider.get());
    injectRepositoryManager(instance, repositoryManagerProvider.get());
    injectMRxErrorHandler(instance, mRxErrorHandlerProvider.get());
  }

  public static void injectPraiseAdapter(
      PostPraiseListFragment instance, PostPraiseAdapter praiseAdapter) {
    // A plain field write; the target field is protected and this class shares the fragment's
    // package, which lets it assign the field directly.
    instance.praiseAdapter = praiseAdapter;
  }

  public static void injectRepositoryManager(
      PostPraiseListFragment instance, IRepositoryManager repositoryManager) {
    instance.repositoryManager = repositoryManager;
  }

  public static void injectMRxErrorHandler(
      PostPraiseListFragment instance, RxErrorHandler mRxErrorHandler) {
    instance.mRxErrorHandler = mRxErrorHandler;
  }
}
