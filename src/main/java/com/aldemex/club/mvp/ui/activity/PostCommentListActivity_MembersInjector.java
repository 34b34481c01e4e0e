/*
 * Injects only the presenter into PostCommentListActivity, using BaseActivity's injector with a
 * value from the single provider; the activity has no injected fields of its own.
 */
package com.aldemex.club.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.aldemex.club.mvp.presenter.CommonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostCommentListActivity_MembersInjector implements MembersInjector<PostCommentListActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  /**
   * Only stores the provider; get() is called once each time injectMembers runs.
   */
  public PostCommentListActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PostCommentListActivity> create(
      Provider<CommonPresenter> mPresenterProvider) {
    return new PostCommentListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PostCommentListActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
