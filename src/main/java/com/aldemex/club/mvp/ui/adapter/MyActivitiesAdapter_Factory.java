/*
 * Supplies MyActivitiesAdapter to dependency injection. It holds a Provider of ImageLoader, and
 * create builds the factory from that provider. get asks the provider for a loader and constructs
 * a new adapter on every call.
 */
package com.aldemex.club.mvp.ui.adapter;

import com.jess.arms.http.imageloader.ImageLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyActivitiesAdapter_Factory implements Factory<MyActivitiesAdapter> {
  private final Provider<ImageLoader> imageLoaderProvider;

  public MyActivitiesAdapter_Factory(
      Provider<ImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public MyActivitiesAdapter get() {
    // A new adapter is built on each call, and the loader comes from whatever the provider returns
    // at that moment.
    return new MyActivitiesAdapter(imageLoaderProvider.get());
  }

  public static MyActivitiesAdapter_Factory create(
      Provider<ImageLoader> imageLoaderProvider) {
    return new MyActivitiesAdapter_Factory(imageLoaderProvider);
  }
}
