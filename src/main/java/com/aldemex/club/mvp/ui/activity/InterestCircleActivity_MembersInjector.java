/*
 * Fills an InterestCircleActivity's presenter, image loader and post adapter from three providers.
 * injectMembers takes one instance from each provider per call and sets the presenter through the
 * base activity's injector. The other two are set through static helpers that assign the fields
 * directly.
 */
package com.aldemex.club.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.mvp.presenter.InterestCirclePresenter;
import com.aldemex.club.mvp.ui.adapter.InterestCirclePostAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InterestCircleActivity_MembersInjector implements MembersInjector<InterestCircleActivity> {
  private final Provider<InterestCirclePresenter> mPresenterProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<InterestCirclePostAdapter> postAdapterProvider;

  public InterestCircleActivity_MembersInjector(
      Provider<InterestCirclePresenter> mPresenterProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<InterestCirclePostAdapter> postAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.postAdapterProvider = postAdapterProvider;
  }

  /**
   * Factory taking the same three providers as the constructor.
   */
  public static MembersInjector<InterestCircleActivity> create(
	  Provider<InterestCirclePresenter> mPresenterProvider, 
	  Provider<ImageLoader> imageLoaderProvider, 
	  Provider<InterestCirclePostAdapter> postAdapterProvider) {
    return new InterestCircleActivity_MembersInjector(mPresenterProvider, imageLoaderProvider, postAdapterProvider);
  }

  @Override
  public void injectMembers(InterestCircleActivity instance) {
    // mPresenter is declared in BaseActivity, so its base injector sets it; the other two fields
    // are this activity's own.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectPostAdapter(instance, postAdapterProvider.get());
  }

  public static void injectImageLoader(InterestCircleActivity instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectPostAdapter(InterestCircleActivity instance,
      InterestCirclePostAdapter postAdapter) {
    instance.postAdapter = postAdapter;
  }
}
