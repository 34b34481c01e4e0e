/*
 * Dagger factory that builds an InterestCirclePostAdapter on each get call, asking
 * imageLoaderProvider for an ImageLoader every time. create only wraps the provider and builds no
 * adapter.
 */
package com.aldemex.club.mvp.ui.adapter;

import com.jess.arms.http.imageloader.ImageLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InterestCirclePostAdapter_Factory
    implements Factory<InterestCirclePostAdapter> {
  private final Provider<ImageLoader> imageLoaderProvider;

  public InterestCirclePostAdapter_Factory(Provider<ImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public InterestCirclePostAdapter get() {
    // Each call constructs a new adapter instance.
    return new InterestCirclePostAdapter(imageLoaderProvider.get());
  }

  public static InterestCirclePostAdapter_Factory create(
      Provider<ImageLoader> imageLoaderProvider) {
    return new InterestCirclePostAdapter_Factory(imageLoaderProvider);
  }
}
