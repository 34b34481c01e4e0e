// Stand-in for MVPArms (com.jess.arms, not served): the Application base. It runs the ConfigModules
// named in the manifest's <meta-data android:value="ConfigModule">, builds the AppComponent from
// their options, registers their activity/fragment lifecycle callbacks and calls their AppLifecycles.
package com.jess.arms.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.component.DaggerAppComponent;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.glide.GlideAppliesOptions;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.ConfigModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseApplication extends Application {
    private static final String CONFIG_MODULE_VALUE = "ConfigModule";

    /** Application-wide scratch map (the old screens keep drafts in it). */
    public final Map<String, Object> cacheMap = new HashMap<>();

    private final List<ConfigModule> mModules = new ArrayList<>();
    private final List<AppLifecycles> mAppLifecycles = new ArrayList<>();
    private final List<ActivityLifecycleCallbacks> mActivityLifecycles = new ArrayList<>();
    private final List<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycles = new ArrayList<>();
    private AppComponent mAppComponent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mModules.addAll(parseConfigModules(base));
        for (ConfigModule module : mModules) {
            module.injectAppLifecycle(base, mAppLifecycles);
            module.injectActivityLifecycle(base, mActivityLifecycles);
            module.injectFragmentLifecycle(base, mFragmentLifecycles);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        for (ConfigModule module : mModules) {
            module.applyOptions(this, builder);
        }
        GlobalConfigModule config = builder.build();
        mAppComponent = DaggerAppComponent.builder().application(this).globalConfigModule(config).build();

        // Glide is configured here at application start. In MVPArms the strategy's
        // applyGlideOptions is called from the library's own AppGlideModule when Glide first
        // initialises.
        if (config.provideImageLoaderStrategy() instanceof GlideAppliesOptions) {
            GlideBuilder glideBuilder = new GlideBuilder();
            ((GlideAppliesOptions) config.provideImageLoaderStrategy()).applyGlideOptions(this, glideBuilder);
            Glide.init(this, glideBuilder);
        }

        AppManager.getAppManager().init(this);
        // Only the fragment-callback installer is registered before the ConfigModules' callbacks.
        // MVPArms also registers its own activity callbacks ahead of the modules' callbacks. In
        // this stub, BaseActivity does its injection and lifecycle publishing itself.
        registerActivityLifecycleCallbacks(mFragmentCallbacksInstaller);
        for (ActivityLifecycleCallbacks callbacks : mActivityLifecycles) {
            registerActivityLifecycleCallbacks(callbacks);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onCreate(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(mFragmentCallbacksInstaller);
        for (ActivityLifecycleCallbacks callbacks : mActivityLifecycles) {
            unregisterActivityLifecycleCallbacks(callbacks);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onTerminate(this);
        }
    }

    /** Built in onCreate; null before. */
    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    /** The manifest meta-data entries whose value is "ConfigModule" name the module classes. */
    private static List<ConfigModule> parseConfigModules(Context context) {
        List<ConfigModule> modules = new ArrayList<>();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return modules;
            }
            for (String key : info.metaData.keySet()) {
                if (CONFIG_MODULE_VALUE.equals(info.metaData.get(key))) {
                    Object module = Class.forName(key).newInstance();
                    if (!(module instanceof ConfigModule)) {
                        throw new RuntimeException(key + " does not implement " + ConfigModule.class.getName());
                    }
                    modules.add((ConfigModule) module);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException
                | InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Unable to load the ConfigModule declared in the manifest", e);
        }
        return modules;
    }

    /** Puts the ConfigModules' fragment callbacks on every FragmentActivity's fragment manager. */
    private final ActivityLifecycleCallbacks mFragmentCallbacksInstaller = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            if (activity instanceof FragmentActivity) {
                FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                for (FragmentManager.FragmentLifecycleCallbacks callbacks : mFragmentLifecycles) {
                    fm.registerFragmentLifecycleCallbacks(callbacks, true);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
