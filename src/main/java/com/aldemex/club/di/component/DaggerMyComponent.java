/*
 * Fills MyFragment's presenter, image loader and activities adapter from an AppComponent and a
 * MyModule. Builder.build checks both inputs and runs initialize, which links providers; inject
 * then requests each one. The view and model providers are cached in the component instance, so
 * presenters made by several inject calls share one view and one model, while each call still gets
 * its own presenter and adapter.
 */
package com.aldemex.club.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.di.module.MyModule;
import com.aldemex.club.mvp.contract.MyContract;
import com.aldemex.club.mvp.model.MyModel;
import com.aldemex.club.mvp.model.MyModel_Factory;
import com.aldemex.club.mvp.presenter.MyPresenter;
import com.aldemex.club.mvp.presenter.MyPresenter_Factory;
import com.aldemex.club.mvp.ui.adapter.MyActivitiesAdapter;
import com.aldemex.club.mvp.ui.adapter.MyActivitiesAdapter_Factory;
import com.aldemex.club.mvp.ui.fragment.MyFragment;
import com.aldemex.club.mvp.ui.fragment.MyFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds MyComponent on top of an AppComponent and a MyModule. The view and model bindings of the
 * module are fragment-scoped; MyModel, MyPresenter and MyActivitiesAdapter are unscoped, so each
 * get() makes a new one.
 */
public final class DaggerMyComponent implements MyComponent {
  /**
   * Message for the NullPointerException thrown when an AppComponent method returns null.
   */
  private static final String NON_NULL_COMPONENT =
      "Cannot return null from a non-@Nullable component method";
  /**
   * Message for the same check when a MyModule provide method returns null.
   */
  private static final String NON_NULL_PROVIDES =
      "Cannot return null from a non-@Nullable @Provides method";

  /**
   * Shared by the presenter factory, the adapter factory and injectMyFragment; not cached, so each
   * get() calls appComponent.imageLoader() again.
   */
  private Provider<ImageLoader> imageLoaderProvider;
  private Provider<MyPresenter> myPresenterProvider;
  private Provider<MyActivitiesAdapter> myActivitiesAdapterProvider;

  private DaggerMyComponent(Builder builder) {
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
    final MyModule myModule = builder.myModule;
    Provider<IRepositoryManager> repositoryManagerProvider =
        () -> Preconditions.checkNotNull(appComponent.repositoryManager(), NON_NULL_COMPONENT);
    Provider<Gson> gsonProvider =
        () -> Preconditions.checkNotNull(appComponent.gson(), NON_NULL_COMPONENT);
    Provider<Application> applicationProvider =
        () -> Preconditions.checkNotNull(appComponent.application(), NON_NULL_COMPONENT);
    Provider<RxErrorHandler> rxErrorHandlerProvider =
        () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), NON_NULL_COMPONENT);
    Provider<AppManager> appManagerProvider =
        () -> Preconditions.checkNotNull(appComponent.appManager(), NON_NULL_COMPONENT);
    this.imageLoaderProvider =
        () -> Preconditions.checkNotNull(appComponent.imageLoader(), NON_NULL_COMPONENT);

    Provider<MyContract.View> viewFactory =
        () -> Preconditions.checkNotNull(myModule.provideMyView(), NON_NULL_PROVIDES);
    // Not final, as no lambda captures it; it is handed straight to MyPresenter_Factory.
    Provider<MyContract.View> viewProvider = DoubleCheck.provider(viewFactory);
    // Not cached, so each get() builds a new MyModel; only modelFactory calls it, and that runs
    // once because modelProvider caches its result.
    final Provider<MyModel> myModelProvider =
        MyModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider);
    Provider<MyContract.Model> modelFactory =
        () -> Preconditions.checkNotNull(
            myModule.provideMyModel(myModelProvider.get()), NON_NULL_PROVIDES);
    Provider<MyContract.Model> modelProvider = DoubleCheck.provider(modelFactory);

    // Receives providers rather than values, so nothing is built until get() is called in
    // injectMyFragment.
    this.myPresenterProvider =
        MyPresenter_Factory.create(
            modelProvider,
            viewProvider,
            rxErrorHandlerProvider,
            applicationProvider,
            imageLoaderProvider,
            appManagerProvider);
    // Without a DoubleCheck wrapper, each get() returns a new adapter.
    this.myActivitiesAdapterProvider = MyActivitiesAdapter_Factory.create(imageLoaderProvider);
  }

  @Override
  public void inject(MyFragment fragment) {
    injectMyFragment(fragment);
  }

  /**
   * The presenter first, then the fragment's own fields.
   */
  private MyFragment injectMyFragment(MyFragment instance) {
    // Each inject call builds a new presenter, yet it shares the cached view and model with
    // presenters from earlier calls on this component.
    BaseFragment_MembersInjector.injectMPresenter(instance, myPresenterProvider.get());
    MyFragment_MembersInjector.injectMImageLoader(instance, imageLoaderProvider.get());
    MyFragment_MembersInjector.injectMActivitiesAdapter(
        instance, myActivitiesAdapterProvider.get());
    return instance;
  }

  /**
   * Both inputs are required; build fails when one is missing.
   */
  public static final class Builder {
    private MyModule myModule;
    private AppComponent appComponent;

    private Builder() {}

    public MyComponent build() {
      // The module is checked first, so with neither set the message names MyModule.
      if (myModule == null) {
        throw new IllegalStateException(MyModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyComponent(this);
    }

    public Builder myModule(MyModule myModule) {
      // A null argument fails here with NullPointerException rather than at build; calling the
      // setter again replaces the earlier value.
      this.myModule = Preconditions.checkNotNull(myModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
