/*
 * Creates InterestCircleModel for Dagger. get() constructs it with a repository manager from its
 * provider, then assigns the Gson and Application fields through
 * InterestCircleModel_MembersInjector. All three providers are asked for fresh values on every
 * call.
 */
package com.aldemex.club.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InterestCircleModel_Factory implements Factory<InterestCircleModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;
  private final Provider<Gson> mGsonProvider;
  private final Provider<Application> mApplicationProvider;

  public InterestCircleModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public InterestCircleModel get() {
    // Construction must come first because the field setters need an existing instance to write
    // into.
    InterestCircleModel instance = new InterestCircleModel(repositoryManagerProvider.get());
    InterestCircleModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    InterestCircleModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  /**
   * Only wraps the three providers; nothing is requested from them until get() runs.
   */
  public static InterestCircleModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new InterestCircleModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds through the constructor only, leaving mGson and mApplication null until they are
   * injected.
   */
  public static InterestCircleModel newInterestCircleModel(IRepositoryManager repositoryManager) {
    return new InterestCircleModel(repositoryManager);
  }
}
