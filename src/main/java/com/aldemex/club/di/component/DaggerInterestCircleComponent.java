/*
 * Wires InterestCircleActivity's dependencies from an AppComponent and an InterestCircleModule.
 * Builder.build checks both inputs and runs initialize, which links providers without building
 * anything; inject then asks for the presenter, image loader and post adapter. Because the
 * presenter factory reads the cached adapter provider, requesting the presenter first creates the
 * adapter, and the activity's later request returns that same instance. All caches belong to one
 * component instance.
 */
package com.aldemex.club.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.di.module.InterestCircleModule;
import com.aldemex.club.mvp.contract.InterestCircleContract;
import com.aldemex.club.mvp.model.InterestCircleModel;
import com.aldemex.club.mvp.model.InterestCircleModel_Factory;
import com.aldemex.club.mvp.presenter.InterestCirclePresenter;
import com.aldemex.club.mvp.ui.activity.InterestCircleActivity;
import com.aldemex.club.mvp.ui.activity.InterestCircleActivity_MembersInjector;
import com.aldemex.club.mvp.ui.adapter.InterestCirclePostAdapter;
import com.aldemex.club.mvp.ui.adapter.InterestCirclePostAdapter_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds InterestCircleComponent on top of an AppComponent and an InterestCircleModule. The view,
 * the presenter and the post adapter are activity-scoped: the presenter fills the very adapter the
 * activity shows. InterestCircleModel itself is unscoped and made once for the model binding.
 */
public final class DaggerInterestCircleComponent implements InterestCircleComponent {
  /**
   * Message for the NullPointerException thrown when an AppComponent method returns null.
   */
  private static final String NON_NULL_COMPONENT =
      "Cannot return null from a non-@Nullable component method";
  /**
   * Message for the same check when an InterestCircleModule provide method returns null.
   */
  private static final String NON_NULL_PROVIDES =
      "Cannot return null from a non-@Nullable @Provides method";

  /**
   * Not cached here: each get() calls appComponent.imageLoader() again.
   */
  private Provider<ImageLoader> imageLoaderProvider;
  /**
   * A field rather than a local because the presenter factory and injectInterestCircleActivity
   * both read it; its DoubleCheck wrapper is what lets the two share one adapter.
   */
  private Provider<InterestCirclePostAdapter> interestCirclePostAdapterProvider;
  private Provider<InterestCirclePresenter> interestCirclePresenterProvider;

  private DaggerInterestCircleComponent(Builder builder) {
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
    final InterestCircleModule interestCircleModule = builder.interestCircleModule;
    Provider<IRepositoryManager> repositoryManagerProvider =
        () -> Preconditions.checkNotNull(appComponent.repositoryManager(), NON_NULL_COMPONENT);
    Provider<Gson> gsonProvider =
        () -> Preconditions.checkNotNull(appComponent.gson(), NON_NULL_COMPONENT);
    Provider<Application> applicationProvider =
        () -> Preconditions.checkNotNull(appComponent.application(), NON_NULL_COMPONENT);
    Provider<RxErrorHandler> rxErrorHandlerProvider =
        () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), NON_NULL_COMPONENT);
    this.imageLoaderProvider =
        () -> Preconditions.checkNotNull(appComponent.imageLoader(), NON_NULL_COMPONENT);

    Provider<InterestCircleContract.View> viewFactory =
        () -> Preconditions.checkNotNull(
            interestCircleModule.provideInterestCircleView(), NON_NULL_PROVIDES);
    // DoubleCheck keeps the first view and returns it on every later get().
    final Provider<InterestCircleContract.View> viewProvider = DoubleCheck.provider(viewFactory);
    // A plain factory, so every get() would build a new InterestCircleModel; only modelFactory
    // calls it, and that runs once because modelProvider caches its result.
    final Provider<InterestCircleModel> interestCircleModelProvider =
        InterestCircleModel_Factory.create(
            repositoryManagerProvider, gsonProvider, applicationProvider);
    Provider<InterestCircleContract.Model> modelFactory =
        () -> Preconditions.checkNotNull(
            interestCircleModule.provideInterestCircleModel(interestCircleModelProvider.get()),
            NON_NULL_PROVIDES);
    final Provider<InterestCircleContract.Model> modelProvider = DoubleCheck.provider(modelFactory);
    // The presenter lambda reads this field when get() runs, not when it is defined, so it only
    // has to be set before any presenter is requested, which holds since initialize runs inside
    // the constructor.
    this.interestCirclePostAdapterProvider =
        DoubleCheck.provider(InterestCirclePostAdapter_Factory.create(imageLoaderProvider));

    Provider<InterestCirclePresenter> presenterFactory = () -> {
      InterestCirclePresenter presenter =
          new InterestCirclePresenter(modelProvider.get(), viewProvider.get());
      // Both fields are set after construction, so the InterestCirclePresenter constructor cannot
      // use the error handler or the adapter.
      presenter.mErrorHandler = rxErrorHandlerProvider.get();
      presenter.mAdapter = interestCirclePostAdapterProvider.get();
      return presenter;
    };
    this.interestCirclePresenterProvider = DoubleCheck.provider(presenterFactory);
  }

  @Override
  public void inject(InterestCircleActivity activity) {
    injectInterestCircleActivity(activity);
  }

  /**
   * The presenter first, then the activity's own fields; presenter and activity get the same
   * adapter.
   */
  private InterestCircleActivity injectInterestCircleActivity(InterestCircleActivity instance) {
    // The first get() builds presenter, model, view and adapter; repeated inject calls on this
    // component return the same presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, interestCirclePresenterProvider.get());
    InterestCircleActivity_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    // The adapter was already built while the presenter was made, so this returns that cached
    // instance rather than a new one.
    InterestCircleActivity_MembersInjector.injectPostAdapter(
        instance, interestCirclePostAdapterProvider.get());
    return instance;
  }

  /**
   * Both inputs are required; build fails when one is missing.
   */
  public static final class Builder {
    private InterestCircleModule interestCircleModule;
    private AppComponent appComponent;

    private Builder() {}

    public InterestCircleComponent build() {
      // The module is checked first, so with neither set the message names InterestCircleModule.
      if (interestCircleModule == null) {
        throw new IllegalStateException(
            InterestCircleModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInterestCircleComponent(this);
    }

    public Builder interestCircleModule(InterestCircleModule interestCircleModule) {
      // A null argument fails here with NullPointerException rather than at build; calling the
      // setter again replaces the earlier value.
      this.interestCircleModule = Preconditions.checkNotNull(interestCircleModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
