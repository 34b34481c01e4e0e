/*
 * Wires BindHouseActivity's presenter from the app-wide repository manager and error handler plus
 * the module's view and model. initialize builds a chain of providers: the model wraps a
 * BindHouseModel made from the repository manager, and the presenter takes the model and the view,
 * then gets the error handler set. Each DoubleCheck provider makes its value on the first get and
 * hands back that same instance afterwards, so repeated inject calls on one component share one
 * presenter. Build it through builder(), setting both inputs, then call inject.
 */
package com.aldemex.club.di.component;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.di.module.BindHouseModule;
import com.aldemex.club.mvp.contract.BindHouseContract;
import com.aldemex.club.mvp.model.BindHouseModel;
import com.aldemex.club.mvp.model.BindHouseModel_Factory;
import com.aldemex.club.mvp.presenter.BindHousePresenter;
import com.aldemex.club.mvp.ui.activity.BindHouseActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds BindHouseComponent on top of an AppComponent and a BindHouseModule. The view, the model
 * and the presenter are activity-scoped: each is made on first use and then shared.
 * BindHouseActivity has no injected fields of its own, so only its presenter is set.
 */
public final class DaggerBindHouseComponent implements BindHouseComponent {
  private static final String NON_NULL_COMPONENT =
      "Cannot return null from a non-@Nullable component method";
  private static final String NON_NULL_PROVIDES =
      "Cannot return null from a non-@Nullable @Provides method";

  private Provider<BindHousePresenter> bindHousePresenterProvider;

  private DaggerBindHouseComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wires the providers; nothing is built until inject asks for it.
   */
  private void initialize(final Builder builder) {
    final AppComponent appComponent = builder.appComponent;
    final BindHouseModule bindHouseModule = builder.bindHouseModule;
    // Not cached: each get asks the AppComponent again, and a null answer fails with the
    // NON_NULL_COMPONENT message.
    Provider<IRepositoryManager> repositoryManagerProvider =
        () -> Preconditions.checkNotNull(appComponent.repositoryManager(), NON_NULL_COMPONENT);
    Provider<RxErrorHandler> rxErrorHandlerProvider =
        () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), NON_NULL_COMPONENT);

    Provider<BindHouseContract.View> viewFactory =
        () -> Preconditions.checkNotNull(bindHouseModule.provideBindHouseView(), NON_NULL_PROVIDES);
    // The module is asked for the view only once; every later get returns that first view.
    final Provider<BindHouseContract.View> viewProvider = DoubleCheck.provider(viewFactory);
    final Provider<BindHouseModel> bindHouseModelProvider =
        DoubleCheck.provider(BindHouseModel_Factory.create(repositoryManagerProvider));
    Provider<BindHouseContract.Model> modelFactory =
        () -> Preconditions.checkNotNull(
            bindHouseModule.provideBindHouseModel(bindHouseModelProvider.get()), NON_NULL_PROVIDES);
    final Provider<BindHouseContract.Model> modelProvider = DoubleCheck.provider(modelFactory);

    // This lambda runs only at the first get of the DoubleCheck wrapper below, and then gets the
    // model before the view.
    Provider<BindHousePresenter> presenterFactory = () -> {
      BindHousePresenter presenter =
          new BindHousePresenter(modelProvider.get(), viewProvider.get());
      // Set after the constructor runs, so the constructor itself cannot use the error handler.
      presenter.mErrorHandler = rxErrorHandlerProvider.get();
      return presenter;
    };
    this.bindHousePresenterProvider = DoubleCheck.provider(presenterFactory);
  }

  @Override
  public void inject(BindHouseActivity activity) {
    injectBindHouseActivity(activity);
  }

  private BindHouseActivity injectBindHouseActivity(BindHouseActivity instance) {
    // The presenter is cached, so a second inject call gets the same instance as the first.
    BaseActivity_MembersInjector.injectMPresenter(instance, bindHousePresenterProvider.get());
    return instance;
  }

  /**
   * Both inputs are required; build fails when one is missing.
   */
  public static final class Builder {
    private BindHouseModule bindHouseModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * The setters reject null at once through checkNotNull, so a missing input here can only mean
     * its setter was never called.
     */
    public BindHouseComponent build() {
      if (bindHouseModule == null) {
        throw new IllegalStateException(
            BindHouseModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBindHouseComponent(this);
    }

    public Builder bindHouseModule(BindHouseModule bindHouseModule) {
      this.bindHouseModule = Preconditions.checkNotNull(bindHouseModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
