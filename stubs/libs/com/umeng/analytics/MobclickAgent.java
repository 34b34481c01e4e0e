// Stand-in for Umeng analytics (com.umeng.analytics, not served): nothing is collected or sent; calls are no-ops.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void reportError(Context context, Throwable error) {
    }

    public static void updateOnlineConfig(Context context) {
    }
}
