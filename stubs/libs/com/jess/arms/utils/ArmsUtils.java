// Stand-in for MVPArms (com.jess.arms, not served): finds the AppComponent of the running
// BaseApplication and starts activities from the top activity (or the application).
package com.jess.arms.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.jess.arms.base.BaseApplication;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;

public final class ArmsUtils {
    private ArmsUtils() {
    }

    @NonNull
    public static AppComponent obtainAppComponentFromContext(@NonNull Context context) {
        Preconditions.checkNotNull(context, "Context is required");
        Context application = context.getApplicationContext();
        if (!(application instanceof BaseApplication)) {
            throw new IllegalStateException("The application does not extend " + BaseApplication.class.getName());
        }
        return Preconditions.checkNotNull(((BaseApplication) application).getAppComponent(),
                "AppComponent is built in BaseApplication.onCreate");
    }

    /** Starts from the top activity; with none, from the application in a new task. */
    public static void startActivity(@NonNull Intent intent) {
        Activity top = AppManager.getAppManager().getTopActivity();
        if (top != null) {
            top.startActivity(intent);
            return;
        }
        Application application = Preconditions.checkNotNull(AppManager.getAppManager().getApplication(),
                "No application to start the activity from");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
