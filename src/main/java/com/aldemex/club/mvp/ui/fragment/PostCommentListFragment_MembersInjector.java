/*
 * Fills the injected fields of PostCommentListFragment from four providers, calling get() once for
 * each field on every injectMembers call. The presenter is set through the base fragment's
 * injector. The other three are set through the static methods here, which assign the fields
 * directly and so need those fields to be non-private.
 */
package com.aldemex.club.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.adapter.PostCommentAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PostCommentListFragment_MembersInjector implements MembersInjector<PostCommentListFragment> {
  /**
   * Providers are stored at construction and read only in injectMembers, so each object is
   * obtained at injection time rather than when the injector is built.
   */
  private final Provider<CommonPresenter> mPresenterProvider;

  private final Provider<PostCommentAdapter> commentAdapterProvider;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<RxErrorHandler> mRxErrorHandlerProvider;

  public PostCommentListFragment_MembersInjector(Provider<CommonPresenter> mPresenterProvider,
      Provider<PostCommentAdapter> commentAdapterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> mRxErrorHandlerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.commentAdapterProvider = commentAdapterProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mRxErrorHandlerProvider = mRxErrorHandlerProvider;
  }

  public static MembersInjector<PostCommentListFragment> create(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<PostCommentAdapter> commentAdapterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> mRxErrorHandlerProvider) {
    return new PostCommentListFragment_MembersInjector(mPresenterProvider, commentAdapterProvider, repositoryManagerProvider, mRxErrorHandlerProvider);
  }

  @Override
  public void injectMembers(PostCommentListFragment instance) {
    // Sets the presenter declared on the base fragment, then the three fields declared on
    // PostCommentListFragment itself.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectCommentAdapter(instance, commentAdapterProvider.get());
    injectRepositoryManager(instance, repositoryManagerProvider.get());
    injectMRxErrorHandler(instance, mRxErrorHandlerProvider.get());
  }

  /**
   * Each static method assigns one field directly and needs no injector instance.
   */
  public static void injectCommentAdapter(PostCommentListFragment instance,
      PostCommentAdapter commentAdapter) {
    instance.commentAdapter = commentAdapter;
  }

  public static void injectRepositoryManager(PostCommentListFragment instance,
      IRepositoryManager repositoryManager) {
    instance.repositoryManager = repositoryManager;
  }

  public static void injectMRxErrorHandler(PostCommentListFragment instance,
      RxErrorHandler mRxErrorHandler) {
    instance.mRxErrorHandler = mRxErrorHandler;
  }
}
