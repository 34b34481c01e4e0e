/*
 * Dagger members injector for MyFragment. It keeps one provider per injected field and, in
 * injectMembers, takes an instance from each and assigns them in order: the presenter through the
 * base fragment's injector, then the image loader, then the activity adapter. The static inject
 * methods write the package-visible fields directly.
 */
package com.aldemex.club.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.mvp.presenter.MyPresenter;
import com.aldemex.club.mvp.ui.adapter.MyActivitiesAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFragment_MembersInjector implements MembersInjector<MyFragment> {
  private final Provider<MyPresenter> mPresenterProvider;
  private final Provider<ImageLoader> mImageLoaderProvider;
  private final Provider<MyActivitiesAdapter> mActivitiesAdapterProvider;

  public MyFragment_MembersInjector(
      Provider<MyPresenter> mPresenterProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<MyActivitiesAdapter> mActivitiesAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mActivitiesAdapterProvider = mActivitiesAdapterProvider;
  }

  public static MembersInjector<MyFragment> create(
      Provider<MyPresenter> mPresenterProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<MyActivitiesAdapter> mActivitiesAdapterProvider) {
    return new MyFragment_MembersInjector(
        mPresenterProvider, mImageLoaderProvider, mActivitiesAdapterProvider);
  }

  @Override
  public void injectMembers(MyFragment instance) {
    // mPresenter is declared in BaseFragment, so its own injector sets it.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMActivitiesAdapter(instance, mActivitiesAdapterProvider.get());
  }

  /**
   * Static so a component can set this field directly without building an injector.
   */
  public static void injectMImageLoader(MyFragment instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMActivitiesAdapter(MyFragment instance, MyActivitiesAdapter mActivitiesAdapter) {
    instance.mActivitiesAdapter = mActivitiesAdapter;
  }
}
