/*
 * Creates AddPictureAdapter instances for dependency injection. Each get() call builds a new
 * adapter around the ImageLoader that the held provider supplies at that moment.
 */
package com.aldemex.club.mvp.ui.adapter;

import com.jess.arms.http.imageloader.ImageLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddPictureAdapter_Factory implements Factory<AddPictureAdapter> {
  private final Provider<ImageLoader> imageLoaderProvider;

  public AddPictureAdapter_Factory(Provider<ImageLoader> imageLoaderProvider) {  
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public AddPictureAdapter get() {  
    return new AddPictureAdapter(imageLoaderProvider.get());
  }

  public static AddPictureAdapter_Factory create(Provider<ImageLoader> imageLoaderProvider) {  
    return new AddPictureAdapter_Factory(imageLoaderProvider);
  }
}
