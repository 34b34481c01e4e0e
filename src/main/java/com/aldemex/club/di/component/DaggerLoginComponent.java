/*
 * Supplies LoginFragment's presenter from an AppComponent and a LoginModule. Builder.build checks
 * both inputs and runs initialize, which only links providers; the inject call then requests the
 * presenter, which in turn pulls the model, view, error handler and Application. Cached objects
 * live in one component instance, so a second component builds its own presenter.
 */
package com.aldemex.club.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.di.module.LoginModule;
import com.aldemex.club.mvp.contract.LoginContract;
import com.aldemex.club.mvp.model.LoginModel;
import com.aldemex.club.mvp.model.LoginModel_Factory;
import com.aldemex.club.mvp.presenter.LoginPresenter;
import com.aldemex.club.mvp.ui.fragment.LoginFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds LoginComponent on top of an AppComponent and a LoginModule. The view, the model and the
 * presenter are activity-scoped: each is made on first use and then shared. LoginFragment has no
 * injected fields of its own, so only its presenter is set.
 */
public final class DaggerLoginComponent implements LoginComponent {
  /**
   * Message for the NullPointerException thrown when an AppComponent method returns null.
   */
  private static final String NON_NULL_COMPONENT =
      "Cannot return null from a non-@Nullable component method";
  /**
   * Message for the same check when a LoginModule provide method returns null.
   */
  private static final String NON_NULL_PROVIDES =
      "Cannot return null from a non-@Nullable @Provides method";

  /**
   * The only field, since the presenter is the one object inject needs; every other provider stays
   * local to initialize.
   */
  private Provider<LoginPresenter> loginPresenterProvider;

  private DaggerLoginComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wires the providers; nothing is built until inject asks for it.
   */
  private void initialize(final Builder builder) {
    // Copies the builder's values into final locals captured by the lambdas, so later setter calls
    // on the same Builder do not change this component.
    final AppComponent appComponent = builder.appComponent;
    final LoginModule loginModule = builder.loginModule;
    Provider<IRepositoryManager> repositoryManagerProvider =
        () -> Preconditions.checkNotNull(appComponent.repositoryManager(), NON_NULL_COMPONENT);
    Provider<Gson> gsonProvider =
        () -> Preconditions.checkNotNull(appComponent.gson(), NON_NULL_COMPONENT);
    // Read twice, by the LoginModel factory and for the presenter's mApplication; each get() calls
    // appComponent.application() again.
    Provider<Application> applicationProvider =
        () -> Preconditions.checkNotNull(appComponent.application(), NON_NULL_COMPONENT);
    Provider<RxErrorHandler> rxErrorHandlerProvider =
        () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), NON_NULL_COMPONENT);

    Provider<LoginContract.View> viewFactory =
        () -> Preconditions.checkNotNull(loginModule.provideLoginView(), NON_NULL_PROVIDES);
    // DoubleCheck keeps the first view and returns it on every later get().
    final Provider<LoginContract.View> viewProvider = DoubleCheck.provider(viewFactory);
    final Provider<LoginModel> loginModelProvider =
        DoubleCheck.provider(
            LoginModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // Receives the one cached LoginModel and returns it as the contract type, which the next line
    // caches in turn.
    Provider<LoginContract.Model> modelFactory =
        () -> Preconditions.checkNotNull(
            loginModule.provideLoginModel(loginModelProvider.get()), NON_NULL_PROVIDES);
    final Provider<LoginContract.Model> modelProvider = DoubleCheck.provider(modelFactory);

    Provider<LoginPresenter> presenterFactory = () -> {
      LoginPresenter presenter = new LoginPresenter(modelProvider.get(), viewProvider.get());
      // Both fields are set after the constructor returns, so the LoginPresenter constructor sees
      // them as null.
      presenter.mErrorHandler = rxErrorHandlerProvider.get();
      presenter.mApplication = applicationProvider.get();
      return presenter;
    };
    this.loginPresenterProvider = DoubleCheck.provider(presenterFactory);
  }

  @Override
  public void inject(LoginFragment fragment) {
    injectLoginFragment(fragment);
  }

  private LoginFragment injectLoginFragment(LoginFragment instance) {
    // The first get() builds the presenter with its model and view; later inject calls on this
    // component get the same presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, loginPresenterProvider.get());
    return instance;
  }

  /**
   * Both inputs are required; build fails when one is missing.
   */
  public static final class Builder {
    private LoginModule loginModule;
    private AppComponent appComponent;

    private Builder() {}

    public LoginComponent build() {
      // The module is checked first, so with neither set the message names LoginModule.
      if (loginModule == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    public Builder loginModule(LoginModule loginModule) {
      // A null argument fails here with NullPointerException rather than at build; calling the
      // setter again replaces the earlier value.
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
