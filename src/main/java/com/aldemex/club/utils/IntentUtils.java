package com.aldemex.club.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 描述: 页面跳转工具
 */
public class IntentUtils {

    public static void openActivity(Context context, Class<? extends Activity> cls) {
        openActivity(context, cls, null);
    }

    /**
     * Starts the activity with the bundle's values as extras (none when it is null).
     */
    public static void openActivity(Context context, Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
