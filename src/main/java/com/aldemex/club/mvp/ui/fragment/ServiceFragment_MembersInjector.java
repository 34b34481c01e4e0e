/*
 * Fills a ServiceFragment's presenter through the base fragment's injector and its list adapter
 * through injectListAdapter. Each value is taken from the provider stored at construction or by
 * create.
 */
package com.aldemex.club.mvp.ui.fragment;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.mvp.IPresenter;
import com.aldemex.club.mvp.ui.adapter.ServiceListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceFragment_MembersInjector implements MembersInjector<ServiceFragment> {
  private final Provider<IPresenter> mPresenterProvider;

  private final Provider<ServiceListAdapter> listAdapterProvider;

  public ServiceFragment_MembersInjector(
      Provider<IPresenter> mPresenterProvider,
      Provider<ServiceListAdapter> listAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.listAdapterProvider = listAdapterProvider;
  }

  public static MembersInjector<ServiceFragment> create(
      Provider<IPresenter> mPresenterProvider,
      Provider<ServiceListAdapter> listAdapterProvider) {
    return new ServiceFragment_MembersInjector(mPresenterProvider, listAdapterProvider);
  }

  /**
   * The providers are asked again on every call, and the presenter is set before the adapter.
   */
  @Override
  public void injectMembers(ServiceFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectListAdapter(instance, listAdapterProvider.get());
  }

  /**
   * ServiceFragment.initData later assigns a new adapter, so the one injected here is replaced
   * there.
   */
  public static void injectListAdapter(
      ServiceFragment instance, ServiceListAdapter listAdapter) {
    instance.listAdapter = listAdapter;
  }
}
