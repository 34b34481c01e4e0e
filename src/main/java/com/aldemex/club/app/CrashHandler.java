/*
 * Keeps one lazily created crash handler that holds the application context. On an uncaught
 * exception it prints the stack trace, reports the error through Umeng, and then kills its own
 * process.
 */
package com.aldemex.club.app;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private Context mContext;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile CrashHandler sCrashHandler;
    private CrashHandler(Context context) {
        mContext = context;
    }
    public static CrashHandler getInstance(Context context) {
        if (sCrashHandler == null) {
            synchronized (CrashHandler.class) {
                if (sCrashHandler == null) {
                    // Keeps the application context, not the caller's. After the first call, any
                    // context passed in is ignored.
                    sCrashHandler = new CrashHandler(context.getApplicationContext());
                }
            }
        }
        return sCrashHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        MobclickAgent.reportError(mContext, e);
        // Ending the process here means no other uncaught-exception handler runs afterwards.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
