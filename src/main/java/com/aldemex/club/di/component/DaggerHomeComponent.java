/*
 * Wires HomeFragment's dependencies from an AppComponent and a HomeModule. A caller sets both on
 * Builder and calls build, which checks them and runs initialize to link lazy providers; inject
 * then pulls the presenter, image loader and both adapters through those providers. Cached
 * instances live in the DoubleCheck wrappers held by one component instance, so two components
 * each make their own set, while repeated inject calls on one component reuse the same ones.
 */
package com.aldemex.club.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.di.module.HomeModule;
import com.aldemex.club.mvp.contract.HomeContract;
import com.aldemex.club.mvp.model.HomeModel;
import com.aldemex.club.mvp.model.HomeModel_Factory;
import com.aldemex.club.mvp.presenter.HomePresenter;
import com.aldemex.club.mvp.ui.adapter.HomeActivitiesAdapter;
import com.aldemex.club.mvp.ui.adapter.HomeActivitiesAdapter_Factory;
import com.aldemex.club.mvp.ui.adapter.HomeNewsAdapter;
import com.aldemex.club.mvp.ui.adapter.HomeNewsAdapter_Factory;
import com.aldemex.club.mvp.ui.fragment.HomeFragment;
import com.aldemex.club.mvp.ui.fragment.HomeFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds HomeComponent on top of an AppComponent and a HomeModule. The view, the model, the
 * presenter and both list adapters are fragment-scoped: each is made on first use and then shared
 * by everything this component injects.
 */
public final class DaggerHomeComponent implements HomeComponent {
  /**
   * Message for the NullPointerException that Preconditions.checkNotNull throws when an
   * AppComponent method returns null.
   */
  private static final String NON_NULL_COMPONENT =
      "Cannot return null from a non-@Nullable component method";
  /**
   * Message for the same check when a HomeModule provide method returns null.
   */
  private static final String NON_NULL_PROVIDES =
      "Cannot return null from a non-@Nullable @Provides method";

  /**
   * Kept as a field because the adapter factories and injectHomeFragment both use it; it is not
   * wrapped in DoubleCheck, so each get() calls appComponent.imageLoader() again.
   */
  private Provider<ImageLoader> imageLoaderProvider;
  private Provider<HomePresenter> homePresenterProvider;
  private Provider<HomeActivitiesAdapter> homeActivitiesAdapterProvider;
  private Provider<HomeNewsAdapter> homeNewsAdapterProvider;

  /**
   * Reached only from Builder.build, after both inputs have been checked.
   */
  private DaggerHomeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wires the providers; nothing is built until inject asks for it.
   */
  private void initialize(final Builder builder) {
    // Copies the builder's values into final locals that the lambdas capture, so later setter
    // calls on the same Builder do not change this component.
    final AppComponent appComponent = builder.appComponent;
    final HomeModule homeModule = builder.homeModule;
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

    Provider<HomeContract.View> viewFactory =
        () -> Preconditions.checkNotNull(homeModule.provideHomeView(), NON_NULL_PROVIDES);
    // DoubleCheck keeps the first result of viewFactory and returns it on later get() calls, so
    // provideHomeView runs at most once per component.
    final Provider<HomeContract.View> viewProvider = DoubleCheck.provider(viewFactory);
    final Provider<HomeModel> homeModelProvider =
        DoubleCheck.provider(
            HomeModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // The module receives the cached concrete HomeModel and returns it as the contract type; since
    // both layers are cached, one HomeModel backs the model binding.
    Provider<HomeContract.Model> modelFactory =
        () -> Preconditions.checkNotNull(
            homeModule.provideHomeModel(homeModelProvider.get()), NON_NULL_PROVIDES);
    final Provider<HomeContract.Model> modelProvider = DoubleCheck.provider(modelFactory);

    Provider<HomePresenter> presenterFactory = () -> {
      HomePresenter presenter = new HomePresenter(modelProvider.get(), viewProvider.get());
      // The error handler is assigned after the constructor returns, so code inside the
      // HomePresenter constructor sees mErrorHandler as null.
      presenter.mErrorHandler = rxErrorHandlerProvider.get();
      return presenter;
    };
    this.homePresenterProvider = DoubleCheck.provider(presenterFactory);
    // Each adapter factory gets imageLoaderProvider rather than an ImageLoader, and the adapter is
    // cached once built.
    this.homeActivitiesAdapterProvider =
        DoubleCheck.provider(HomeActivitiesAdapter_Factory.create(imageLoaderProvider));
    this.homeNewsAdapterProvider =
        DoubleCheck.provider(HomeNewsAdapter_Factory.create(imageLoaderProvider));
  }

  @Override
  public void inject(HomeFragment fragment) {
    // The returned fragment is not needed here, as the fields are set on the passed instance.
    injectHomeFragment(fragment);
  }

  /**
   * The presenter first, then the fragment's own fields.
   */
  private HomeFragment injectHomeFragment(HomeFragment instance) {
    // The first get() builds the presenter and, through it, the model and view; later inject calls
    // on this component receive the same presenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, homePresenterProvider.get());
    HomeFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    HomeFragment_MembersInjector.injectActivitiesAdapter(
        instance, homeActivitiesAdapterProvider.get());
    HomeFragment_MembersInjector.injectMHomeNewsAdapter(instance, homeNewsAdapterProvider.get());
    return instance;
  }

  /**
   * Both inputs are required; build fails when one is missing.
   */
  public static final class Builder {
    private HomeModule homeModule;
    private AppComponent appComponent;

    private Builder() {}

    public HomeComponent build() {
      // The module is checked first, so with neither set the message names HomeModule, e.g.
      // "com.aldemex.club.di.module.HomeModule must be set".
      if (homeModule == null) {
        throw new IllegalStateException(HomeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeComponent(this);
    }

    public Builder homeModule(HomeModule homeModule) {
      // A null argument fails here with NullPointerException rather than at build; calling the
      // setter again replaces the earlier value.
      this.homeModule = Preconditions.checkNotNull(homeModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
