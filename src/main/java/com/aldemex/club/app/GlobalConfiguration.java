/*
 * Configures Arms at startup. applyOptions sets the base host, the Glide image loader, the HTTP
 * hook that reroutes mall requests, and the error listener that turns failures into toasts. It
 * also customizes three things: the Gson used by Retrofit, the OkHttp timeouts and common request
 * parameters, and RxCache. The inject methods add this package's application, activity and
 * fragment lifecycle callbacks, and Arms invokes these with the matching lifecycle events.
 */
package com.aldemex.club.app;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.google.gson.GsonBuilder;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.log.RequestInterceptor;
import com.jess.arms.integration.ConfigModule;
import com.aldemex.club.app.ParamValues.TokenParamValue;
import com.aldemex.club.app.converter.GsonConverterFactory;
import com.aldemex.club.app.interceptor.BasicParamsInterceptor;
import com.aldemex.club.constant.UrlConfig;
import com.aldemex.club.mvp.model.entity.CirclePostEntity;
import com.aldemex.club.mvp.model.entity.PostComment;
import com.aldemex.club.mvp.model.entity.ProjectInfoEntity;
import com.aldemex.club.utils.jsonutil.AuthorInfoTypeAdapter;
import com.aldemex.club.utils.jsonutil.ProjectTypeAdapter;
import com.aldemex.club.utils.jsonutil.UserInfoEntityTypeAdapter;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 应用的全局 {@link ConfigModule} 配置, Arms 在初始化时会解析并应用它
 */
public final class GlobalConfiguration implements ConfigModule {

  @Override
  public void applyOptions(Context context, GlobalConfigModule.Builder builder) {

    builder
            .printHttpLogLevel(
                    RequestInterceptor.Level.NONE); //想要启用 { RequestInterceptor } 打印请求信息, 请修改此行配置, RequestInterceptor.Level 为配置请求信息的等级


    // Every request starts from the default host. GlobalHttpHandlerImpl later moves requests
    // marked as mall requests to the mall host.
    builder.baseurl(UrlConfig.urlConfig.HOST.getDefHost())
            .imageLoaderStrategy(new GlideImageLoaderStrategy())
            .globalHttpHandler(new GlobalHttpHandlerImpl(context))
            .responseErrorListener(new ResponseErrorListenerImpl());



    builder.retrofitConfiguration((context1, retrofitBuilder) -> {
      // 这里可以自己自定义配置Gson的参数
      GsonBuilder gsonBuilder = new GsonBuilder();
      // The custom adapters replace Gson's reflection for these three entity types. serializeNulls
      // writes null fields as JSON null instead of leaving them out.
      // enableComplexMapKeySerialization writes maps with non-primitive keys as arrays of
      // key/value pairs.
      gsonBuilder.registerTypeAdapter(ProjectInfoEntity.class,new ProjectTypeAdapter())
              .registerTypeAdapter(PostComment.UserInfoEntity.class,new UserInfoEntityTypeAdapter())
              .registerTypeAdapter(CirclePostEntity.AuthorInfoEntity.class,new AuthorInfoTypeAdapter())
              .serializeNulls()
              .enableComplexMapKeySerialization();
      // Uses the package's own GsonConverterFactory with this Gson, not Retrofit's stock
      // converter.
      retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()));
    }).okhttpConfiguration((context1, okHttpBuilder) -> {
      okHttpBuilder.writeTimeout(30, TimeUnit.SECONDS);
      okHttpBuilder.readTimeout(30, TimeUnit.SECONDS);
      // Connecting may take up to 60 seconds, twice the 30 seconds allowed for each read or write.
      okHttpBuilder.connectTimeout(60, TimeUnit.SECONDS);
      //这里可以自己自定义配置 Okhttp 的参数
      BasicParamsInterceptor.Builder builder1 = new BasicParamsInterceptor.Builder();
      // token and session_id take their values from a TokenParamValue object instead of a fixed
      // string. The other three parameters are constant strings.
      builder1.addDynamicParam("token", new TokenParamValue());
      builder1.addDynamicParam("session_id", new TokenParamValue());
      builder1.addParam("app_version", "5.0.1");
      builder1.addParam("port", "2");
      builder1.addParam("type", "1");
      okHttpBuilder.addInterceptor(builder1.build());
    }).rxCacheConfiguration((context1, rxCacheBuilder) -> {
      // When the data loader is not available, RxCache may serve expired cached data.
      rxCacheBuilder.useExpiredDataIfLoaderNotAvailable(true);
      //这里可以自己自定义配置 RxCache 的参数
      return null;
    });
  }

  @Override
  public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
    // AppLifecycles 的所有方法都会在 BaseApplication 对应的生命周期中被调用, 所以我们可以在这里做一些操作
    lifecycles.add(new AppLifecyclesImpl());
  }

  @Override
  public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
    // ActivityLifecycleCallbacks 的所有方法都会在 Activity 对应的生命周期中被调用, 所以我们可以在这里添加一些统一的操作
    lifecycles.add(new ActivityLifecycleCallbacksImpl());
  }

  @Override
  public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
    // FragmentLifecycleCallbacks 的所有方法都会在 BaseFragment 对应的生命周期中被调用, 所以我们可以在这里添加一些统一的操作
    lifecycles.add(new FragmentLifecycleImpl(context));
  }
}
