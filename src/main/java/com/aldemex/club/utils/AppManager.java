package com.aldemex.club.utils;

import android.app.Activity;

/**
 * Lets a screen ask whether another one is open and close it, over the live activities that the
 * framework's AppManager keeps.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    /**
     * True when an activity of the class with this full name is alive.
     */
    public boolean existActivity(String className) {
        for (Activity activity : com.jess.arms.integration.AppManager.getAppManager().getActivityList()) {
            if (activity.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every live activity of the class.
     */
    public void killActivity(Class<?> cls) {
        for (Activity activity : com.jess.arms.integration.AppManager.getAppManager().getActivityList()) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
