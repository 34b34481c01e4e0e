/*
 * Builds HomeNewsAdapter instances for dependency injection. get() pulls an ImageLoader from the
 * stored provider and returns a new adapter on every call. create() wraps a provider in a new
 * factory.
 */
package com.aldemex.club.mvp.ui.adapter;

import com.jess.arms.http.imageloader.ImageLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeNewsAdapter_Factory implements Factory<HomeNewsAdapter> {
  private final Provider<ImageLoader> imageLoaderProvider;

  public HomeNewsAdapter_Factory(Provider<ImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public HomeNewsAdapter get() {
    return new HomeNewsAdapter(imageLoaderProvider.get());
  }

  public static HomeNewsAdapter_Factory create(Provider<ImageLoader> imageLoaderProvider) {
    return new HomeNewsAdapter_Factory(imageLoaderProvider);
  }
}
