/*
 * Builds HomeActivitiesAdapter instances for dependency injection. get() pulls an ImageLoader from
 * the stored provider and returns a new adapter on every call. create() wraps a provider in a new
 * factory.
 */
package com.aldemex.club.mvp.ui.adapter;

import com.jess.arms.http.imageloader.ImageLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeActivitiesAdapter_Factory implements Factory<HomeActivitiesAdapter> {
  private final Provider<ImageLoader> imageLoaderProvider;

  public HomeActivitiesAdapter_Factory(Provider<ImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public HomeActivitiesAdapter get() {
    return new HomeActivitiesAdapter(imageLoaderProvider.get());
  }

  public static HomeActivitiesAdapter_Factory create(Provider<ImageLoader> imageLoaderProvider) {
    return new HomeActivitiesAdapter_Factory(imageLoaderProvider);
  }
}
