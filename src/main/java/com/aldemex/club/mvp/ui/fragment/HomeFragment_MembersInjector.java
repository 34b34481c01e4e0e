/*
 * Fills HomeFragment's injected fields from four providers, one per dependency. injectMembers asks
 * each provider for a value at injection time and writes them in a fixed order: the presenter
 * through BaseFragment's injector, then the image loader, the activities adapter and the news
 * adapter. The static inject methods assign a single field directly and can also be called on
 * their own.
 */
package com.aldemex.club.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.http.imageloader.ImageLoader;
import com.aldemex.club.mvp.presenter.HomePresenter;
import com.aldemex.club.mvp.ui.adapter.HomeActivitiesAdapter;
import com.aldemex.club.mvp.ui.adapter.HomeNewsAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomePresenter> mPresenterProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<HomeActivitiesAdapter> activitiesAdapterProvider;

  private final Provider<HomeNewsAdapter> mHomeNewsAdapterProvider;

  public HomeFragment_MembersInjector(
      Provider<HomePresenter> mPresenterProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<HomeActivitiesAdapter> activitiesAdapterProvider,
      Provider<HomeNewsAdapter> mHomeNewsAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.activitiesAdapterProvider = activitiesAdapterProvider;
    this.mHomeNewsAdapterProvider = mHomeNewsAdapterProvider;
  }

  /**
   * Factory that returns the same injector the constructor builds, typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<HomeFragment> create(
      Provider<HomePresenter> mPresenterProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<HomeActivitiesAdapter> activitiesAdapterProvider,
      Provider<HomeNewsAdapter> mHomeNewsAdapterProvider) {
    return new HomeFragment_MembersInjector(
        mPresenterProvider, imageLoaderProvider, activitiesAdapterProvider, mHomeNewsAdapterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // get() is called on every injection, so whether fragments share an instance depends on each
    // provider's scoping.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectActivitiesAdapter(instance, activitiesAdapterProvider.get());
    injectMHomeNewsAdapter(instance, mHomeNewsAdapterProvider.get());
  }

  public static void injectImageLoader(HomeFragment instance, ImageLoader imageLoader) {
    // These direct writes compile only because the target fields in HomeFragment are not private
    // and sit in this package.
    instance.imageLoader = imageLoader;
  }

  public static void injectActivitiesAdapter(
      HomeFragment instance, HomeActivitiesAdapter activitiesAdapter) {
    instance.activitiesAdapter = activitiesAdapter;
  }

  public static void injectMHomeNewsAdapter(HomeFragment instance, HomeNewsAdapter mHomeNewsAdapter) {
    instance.mHomeNewsAdapter = mHomeNewsAdapter;
  }
}
