/*
 * Builds HousePeopleManageAdapter instances for dependency injection. get() pulls an ImageLoader
 * from the stored provider and returns a new adapter on every call. create() wraps a provider in a
 * new factory.
 */
package com.aldemex.club.mvp.ui.adapter;

import com.jess.arms.http.imageloader.ImageLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HousePeopleManageAdapter_Factory implements Factory<HousePeopleManageAdapter> {
  private final Provider<ImageLoader> imageLoaderProvider;

  public HousePeopleManageAdapter_Factory(Provider<ImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public HousePeopleManageAdapter get() {
    return new HousePeopleManageAdapter(imageLoaderProvider.get());
  }

  public static HousePeopleManageAdapter_Factory create(
      Provider<ImageLoader> imageLoaderProvider) {
    return new HousePeopleManageAdapter_Factory(imageLoaderProvider);
  }
}
