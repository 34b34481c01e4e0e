package com.aldemex.club.utils;

import android.content.Context;
import android.widget.Toast;

import com.aldemex.club.app.App;

/**
 * Short toasts. One Toast is reused, so a new message replaces the one still on screen.
 */
public class ToastUtil {

    private static Toast toast;

    private ToastUtil() {
    }

    public static void showToast(Context context, String message) {
        // The application context outlives the activity that asked for the toast.
        Context appContext = context.getApplicationContext();
        if (toast == null) {
            toast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showShort(String message) {
        showToast(App.getApp(), message);
    }
}
