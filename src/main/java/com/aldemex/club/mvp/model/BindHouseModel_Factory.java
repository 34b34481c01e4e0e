/*
 * Supplies BindHouseModel instances to Dagger. Each get() pulls an IRepositoryManager from the
 * provider and passes it to the constructor, and this factory keeps no instance of its own.
 */
package com.aldemex.club.mvp.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindHouseModel_Factory implements Factory<BindHouseModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public BindHouseModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public BindHouseModel get() {
    return new BindHouseModel(repositoryManagerProvider.get());
  }

  public static BindHouseModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new BindHouseModel_Factory(repositoryManagerProvider);
  }
}
