/*
 * Fills the injected fields of a HistoryPromoteActivity from four providers. injectMembers asks
 * each provider for one value per call. It sets the presenter through the base activity's
 * injector, then sets the repository manager, error handler and adapter through the static
 * helpers. Each helper assigns one field directly, so it can also be used on its own.
 */
package com.aldemex.club.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.adapter.HistoryPromoteAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HistoryPromoteActivity_MembersInjector
    implements MembersInjector<HistoryPromoteActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<HistoryPromoteAdapter> promoteAdapterProvider;

  /**
   * The providers are kept, not their values, so every injectMembers call gets whatever each
   * provider supplies at that moment.
   */
  public HistoryPromoteActivity_MembersInjector(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<HistoryPromoteAdapter> promoteAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.promoteAdapterProvider = promoteAdapterProvider;
  }

  public static MembersInjector<HistoryPromoteActivity> create(
      Provider<CommonPresenter> mPresenterProvider,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<HistoryPromoteAdapter> promoteAdapterProvider) {
    return new HistoryPromoteActivity_MembersInjector(
        mPresenterProvider, repositoryManagerProvider, rxErrorHandlerProvider, promoteAdapterProvider);
  }

  @Override
  public void injectMembers(HistoryPromoteActivity instance) {
    // The presenter goes through BaseActivity_MembersInjector because the field is declared on the
    // base class and is not assigned here.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectRepositoryManager(instance, repositoryManagerProvider.get());
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    injectPromoteAdapter(instance, promoteAdapterProvider.get());
  }

  /**
   * Writes straight to the field, so the field must stay non-private and visible to this package.
   */
  public static void injectRepositoryManager(
      HistoryPromoteActivity instance, IRepositoryManager repositoryManager) {
    instance.repositoryManager = repositoryManager;
  }

  public static void injectRxErrorHandler(
      HistoryPromoteActivity instance, RxErrorHandler rxErrorHandler) {
    instance.rxErrorHandler = rxErrorHandler;
  }

  public static void injectPromoteAdapter(
      HistoryPromoteActivity instance, HistoryPromoteAdapter promoteAdapter) {
    instance.promoteAdapter = promoteAdapter;
  }
}
