/*
 * Supplies MainActivity's presenter from an AppComponent and a MainModule. Builder.build checks
 * both inputs and runs initialize, which links providers without creating anything; inject then
 * asks for the presenter, whose factory builds the model and view and afterwards sets four fields
 * taken from AppComponent. All caching is held by DoubleCheck wrappers in one component instance.
 */
package com.aldemex.club.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.aldemex.club.di.module.MainModule;
import com.aldemex.club.mvp.contract.MainContract;
import com.aldemex.club.mvp.model.MainModel;
import com.aldemex.club.mvp.model.MainModel_Factory;
import com.aldemex.club.mvp.presenter.MainPresenter;
import com.aldemex.club.mvp.presenter.MainPresenter_MembersInjector;
import com.aldemex.club.mvp.ui.activity.MainActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds MainComponent on top of an AppComponent and a MainModule. The view, the model and the
 * presenter are activity-scoped: each is made on first use and then shared. MainActivity has no
 * injected fields of its own, so only its presenter is set.
 */
public final class DaggerMainComponent implements MainComponent {
  /**
   * Message for the NullPointerException thrown when an AppComponent method returns null.
   */
  private static final String NON_NULL_COMPONENT =
      "Cannot return null from a non-@Nullable component method";
  /**
   * Message for the same check when a MainModule provide method returns null.
   */
  private static final String NON_NULL_PROVIDES =
      "Cannot return null from a non-@Nullable @Provides method";

  /**
   * The only field, since inject needs nothing but the presenter.
   */
  private Provider<MainPresenter> mainPresenterProvider;

  private DaggerMainComponent(Builder builder) {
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
    final MainModule mainModule = builder.mainModule;
    Provider<IRepositoryManager> repositoryManagerProvider =
        () -> Preconditions.checkNotNull(appComponent.repositoryManager(), NON_NULL_COMPONENT);
    Provider<Gson> gsonProvider =
        () -> Preconditions.checkNotNull(appComponent.gson(), NON_NULL_COMPONENT);
    Provider<Application> applicationProvider =
        () -> Preconditions.checkNotNull(appComponent.application(), NON_NULL_COMPONENT);
    Provider<RxErrorHandler> rxErrorHandlerProvider =
        () -> Preconditions.checkNotNull(appComponent.rxErrorHandler(), NON_NULL_COMPONENT);
    // Local because only the presenter uses it; not cached, so each get() calls
    // appComponent.imageLoader() again.
    Provider<ImageLoader> imageLoaderProvider =
        () -> Preconditions.checkNotNull(appComponent.imageLoader(), NON_NULL_COMPONENT);
    // Used only for the presenter's app manager field; each get() calls appComponent.appManager()
    // again.
    Provider<AppManager> appManagerProvider =
        () -> Preconditions.checkNotNull(appComponent.appManager(), NON_NULL_COMPONENT);

    Provider<MainContract.View> viewFactory =
        () -> Preconditions.checkNotNull(mainModule.provideMainView(), NON_NULL_PROVIDES);
    // DoubleCheck keeps the first view and returns it on every later get().
    final Provider<MainContract.View> viewProvider = DoubleCheck.provider(viewFactory);
    final Provider<MainModel> mainModelProvider =
        DoubleCheck.provider(
            MainModel_Factory.create(repositoryManagerProvider, gsonProvider, applicationProvider));
    // Receives the one cached MainModel and returns it as the contract type, which the next line
    // caches in turn.
    Provider<MainContract.Model> modelFactory =
        () -> Preconditions.checkNotNull(
            mainModule.provideMainModel(mainModelProvider.get()), NON_NULL_PROVIDES);
    final Provider<MainContract.Model> modelProvider = DoubleCheck.provider(modelFactory);

    Provider<MainPresenter> presenterFactory = () -> {
      // Model and view go through the constructor; the other four dependencies are set afterwards
      // by MainPresenter_MembersInjector, so none of them is available inside the constructor.
      MainPresenter presenter = new MainPresenter(modelProvider.get(), viewProvider.get());
      MainPresenter_MembersInjector.injectMErrorHandler(presenter, rxErrorHandlerProvider.get());
      MainPresenter_MembersInjector.injectMApplication(presenter, applicationProvider.get());
      MainPresenter_MembersInjector.injectMImageLoader(presenter, imageLoaderProvider.get());
      MainPresenter_MembersInjector.injectMAppManager(presenter, appManagerProvider.get());
      return presenter;
    };
    this.mainPresenterProvider = DoubleCheck.provider(presenterFactory);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // The first get() builds the presenter with its model and view; later inject calls on this
    // component get the same presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mainPresenterProvider.get());
    return instance;
  }

  /**
   * Both inputs are required; build fails when one is missing.
   */
  public static final class Builder {
    private MainModule mainModule;
    private AppComponent appComponent;

    private Builder() {}

    public MainComponent build() {
      // The module is checked first, so with neither set the message names MainModule.
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }

    public Builder mainModule(MainModule mainModule) {
      // A null argument fails here with NullPointerException rather than at build; calling the
      // setter again replaces the earlier value.
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
