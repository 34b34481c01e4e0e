// Stand-in for MVPArms (com.jess.arms, not served): builds the app's OkHttpClient and Retrofit from
// the GlobalConfigModule, and declares the configuration hooks the app passes as lambdas.
package com.jess.arms.di.module;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.log.RequestInterceptor;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class ClientModule {
    private ClientModule() {
    }

    /** Adds the app's converter factory and other Retrofit settings. */
    public interface RetrofitConfiguration {
        void configRetrofit(@NonNull Context context, @NonNull Retrofit.Builder builder);
    }

    /** Adds the app's timeouts and interceptors. */
    public interface OkhttpConfiguration {
        void configOkhttp(@NonNull Context context, @NonNull OkHttpClient.Builder builder);
    }

    /**
     * Sets RxCache options. RxCache itself is not on the class path and no service is obtained
     * through it, so the options are recorded in an RxCacheBuilder and the returned value is unused.
     */
    public interface RxCacheConfiguration {
        Object configRxCache(@NonNull Context context, @NonNull RxCacheBuilder builder);
    }

    /** The RxCache options the app sets. */
    public static final class RxCacheBuilder {
        boolean useExpiredDataIfLoaderNotAvailable;

        public RxCacheBuilder useExpiredDataIfLoaderNotAvailable(boolean use) {
            useExpiredDataIfLoaderNotAvailable = use;
            return this;
        }
    }

    /** The GlobalHttpHandler interceptor first, then what the app's hook adds. */
    @NonNull
    public static OkHttpClient provideClient(Application application, @Nullable OkhttpConfiguration configuration,
                                             @Nullable GlobalHttpHandler handler) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new RequestInterceptor(handler));
        if (configuration != null) {
            configuration.configOkhttp(application, builder);
        }
        return builder.build();
    }

    /** RxJava 2 call adapter; the converter factory is the one the app's hook adds. */
    @NonNull
    public static Retrofit provideRetrofit(Application application, @Nullable RetrofitConfiguration configuration,
                                           OkHttpClient client, HttpUrl baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        if (configuration != null) {
            configuration.configRetrofit(application, builder);
        }
        return builder.build();
    }

    /** Runs the app's RxCache hook so its options are applied (see RxCacheConfiguration). */
    public static RxCacheBuilder provideRxCacheOptions(Application application,
                                                       @Nullable RxCacheConfiguration configuration) {
        RxCacheBuilder builder = new RxCacheBuilder();
        if (configuration != null) {
            configuration.configRxCache(application, builder);
        }
        return builder;
    }
}
