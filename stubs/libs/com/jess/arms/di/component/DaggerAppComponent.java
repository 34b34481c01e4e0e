// Stand-in for MVPArms (com.jess.arms, not served): AppComponent written by hand in the style of
// Dagger's generated components (no annotation processing here); every object is created once,
// on first use, from the application and its GlobalConfigModule.
package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.module.ClientModule;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import com.jess.arms.integration.cache.Cache;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
    private final Application application;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<RxErrorHandler> rxErrorHandlerProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Cache<String, Object>> extrasProvider;

    private DaggerAppComponent(Builder builder) {
        final Application app = builder.application;
        final GlobalConfigModule config = builder.globalConfigModule;
        this.application = app;
        this.okHttpClientProvider = DoubleCheck.provider(() -> ClientModule.provideClient(
                app, config.provideOkhttpConfiguration(), config.provideGlobalHttpHandler()));
        this.retrofitProvider = DoubleCheck.provider(() -> ClientModule.provideRetrofit(
                app, config.provideRetrofitConfiguration(), okHttpClientProvider.get(), config.provideBaseUrl()));
        this.repositoryManagerProvider = DoubleCheck.provider(() -> new RepositoryManager(retrofitProvider));
        this.rxErrorHandlerProvider = DoubleCheck.provider(
                () -> new RxErrorHandler(app, config.provideResponseErrorListener()));
        this.imageLoaderProvider = DoubleCheck.provider(
                () -> new ImageLoader(config.provideImageLoaderStrategy()));
        // This is a default Gson with no configuration hook. MVPArms builds it through a
        // GsonBuilder that a ConfigModule can configure.
        this.gsonProvider = DoubleCheck.provider(Gson::new);
        this.extrasProvider = DoubleCheck.provider(Cache::new);
        // The RxCache hook runs once here, eagerly, while the component is built, and its options
        // go nowhere. In MVPArms they build an RxCache singleton, created lazily, that the
        // repository manager hands out.
        ClientModule.provideRxCacheOptions(app, config.provideRxCacheConfiguration());
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Application application() {
        return application;
    }

    @Override
    public AppManager appManager() {
        return AppManager.getAppManager();
    }

    @Override
    public IRepositoryManager repositoryManager() {
        return repositoryManagerProvider.get();
    }

    @Override
    public RxErrorHandler rxErrorHandler() {
        return rxErrorHandlerProvider.get();
    }

    @Override
    public ImageLoader imageLoader() {
        return imageLoaderProvider.get();
    }

    @Override
    public Gson gson() {
        return gsonProvider.get();
    }

    @Override
    public Cache<String, Object> extras() {
        return extrasProvider.get();
    }

    public static final class Builder {
        private Application application;
        private GlobalConfigModule globalConfigModule;

        private Builder() {
        }

        public Builder application(Application application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        public Builder globalConfigModule(GlobalConfigModule globalConfigModule) {
            this.globalConfigModule = Preconditions.checkNotNull(globalConfigModule);
            return this;
        }

        public AppComponent build() {
            if (application == null) {
                throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
            }
            if (globalConfigModule == null) {
                throw new IllegalStateException(GlobalConfigModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }
    }
}
