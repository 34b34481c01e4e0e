/*
 * Supplies SearchResultAdapter instances for Dagger. Each get() builds a new adapter from the
 * ImageLoader that the provider returns at that moment, and create wraps the provider in a
 * factory.
 */
package com.aldemex.club.mvp.ui.adapter;

import com.jess.arms.http.imageloader.ImageLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchResultAdapter_Factory implements Factory<SearchResultAdapter>{
	private final Provider<ImageLoader> imageLoaderProvider;

	public SearchResultAdapter_Factory(
			Provider<ImageLoader> imageLoaderProvider){
		this.imageLoaderProvider = imageLoaderProvider;
	}
	
	@Override
	public SearchResultAdapter get(){
		return new SearchResultAdapter(imageLoaderProvider.get());
	}

	public static SearchResultAdapter_Factory create(
			Provider<ImageLoader> imageLoaderProvider){
		return new SearchResultAdapter_Factory(imageLoaderProvider);
	}
}
