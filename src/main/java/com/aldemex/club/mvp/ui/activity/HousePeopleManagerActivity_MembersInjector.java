/*
 * A Dagger members injector for HousePeopleManagerActivity. It holds one Provider per injected
 * member, and injectMembers takes a value from each Provider and assigns it. The presenter is set
 * through BaseActivity_MembersInjector's helper, while the static helpers here write the
 * activity's adapter, repository manager and error handler fields directly. This requires those
 * fields to be visible from this package.
 */
package com.aldemex.club.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.adapter.HousePeopleManageAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HousePeopleManagerActivity_MembersInjector implements MembersInjector<HousePeopleManagerActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  private final Provider<HousePeopleManageAdapter> peopleManageAdapterProvider;

  private final Provider<IRepositoryManager> iRepositoryManagerProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public HousePeopleManagerActivity_MembersInjector(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<HousePeopleManageAdapter> peopleManageAdapterProvider,
      Provider<IRepositoryManager> iRepositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.peopleManageAdapterProvider = peopleManageAdapterProvider;
    this.iRepositoryManagerProvider = iRepositoryManagerProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  /**
   * create only wraps the constructor, so callers can get an injector from the four providers
   * without naming this class's constructor.
   */
  public static MembersInjector<HousePeopleManagerActivity> create(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<HousePeopleManageAdapter> peopleManageAdapterProvider,
      Provider<IRepositoryManager> iRepositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new HousePeopleManagerActivity_MembersInjector(
        mPresenterProvider,
        peopleManageAdapterProvider,
        iRepositoryManagerProvider,
        rxErrorHandlerProvider);
  }

  @Override
  public void injectMembers(HousePeopleManagerActivity instance) {
    // The values are assigned in order: presenter, adapter, repository manager, error handler.
    // Whether each get() returns a new or shared object depends on how that Provider is bound.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectPeopleManageAdapter(instance, peopleManageAdapterProvider.get());
    injectIRepositoryManager(instance, iRepositoryManagerProvider.get());
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
  }

  /**
   * Because the static setters need no injector instance, each field can be set on its own.
   */
  public static void injectPeopleManageAdapter(
      HousePeopleManagerActivity instance, HousePeopleManageAdapter peopleManageAdapter) {
    instance.peopleManageAdapter = peopleManageAdapter;
  }

  public static void injectIRepositoryManager(
      HousePeopleManagerActivity instance, IRepositoryManager iRepositoryManager) {
    instance.iRepositoryManager = iRepositoryManager;
  }

  public static void injectRxErrorHandler(
      HousePeopleManagerActivity instance, RxErrorHandler rxErrorHandler) {
    instance.rxErrorHandler = rxErrorHandler;
  }
}
