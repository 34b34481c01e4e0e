/*
 * Writes InterestCircleModel's two package-visible injected fields, Gson and Application. They are
 * set either together via injectMembers on an existing instance, or separately through the static
 * setters that InterestCircleModel_Factory uses right after construction.
 */
package com.aldemex.club.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InterestCircleModel_MembersInjector
    implements MembersInjector<InterestCircleModel> {
  private final Provider<Gson> mGsonProvider;
  private final Provider<Application> mApplicationProvider;

  public InterestCircleModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<InterestCircleModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new InterestCircleModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(InterestCircleModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(InterestCircleModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(InterestCircleModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
