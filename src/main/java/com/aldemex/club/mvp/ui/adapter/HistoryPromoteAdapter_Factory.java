/*
 * Builds HistoryPromoteAdapter instances for dependency injection. get() pulls an ImageLoader from
 * the stored provider and returns a new adapter on every call. create() wraps a provider in a new
 * factory.
 */
package com.aldemex.club.mvp.ui.adapter;

import com.jess.arms.http.imageloader.ImageLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryPromoteAdapter_Factory implements Factory<HistoryPromoteAdapter> {
  private final Provider<ImageLoader> imageLoaderProvider;

  public HistoryPromoteAdapter_Factory(Provider<ImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public HistoryPromoteAdapter get() {
    return new HistoryPromoteAdapter(imageLoaderProvider.get());
  }

  public static HistoryPromoteAdapter_Factory create(Provider<ImageLoader> imageLoaderProvider) {
    return new HistoryPromoteAdapter_Factory(imageLoaderProvider);
  }
}
