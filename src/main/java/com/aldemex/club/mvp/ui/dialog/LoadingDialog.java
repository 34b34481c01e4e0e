/*
 * Delayed, non-cancelable loading indicator tracked per Context. show posts a task on the main
 * thread that, after the delay, creates or reuses that Context's dialog and shows it; dismiss
 * either cancels the pending task or closes the showing dialog. Two static maps keyed by the
 * Context hold the pending task and the created dialog, so show and dismiss must be given the same
 * Context object.
 */
package com.aldemex.club.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatDialog;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.aldemex.club.R;
import com.aldemex.club.widget.CircleAnimView;

import java.util.LinkedHashMap;

/**
 * 加载提示框
 */

public class LoadingDialog extends AppCompatDialog {

    /**
     * Holds dialogs already created, which later shows reuse for the same key; an entry is removed
     * only when a showing dialog is dismissed.
     */
    private static final LinkedHashMap<Object, Dialog> linkedHashMap = new LinkedHashMap<>();
    private static final LinkedHashMap<Object, Runnable> runnableLinkedHashMap = new LinkedHashMap<>();
    private static final Handler sHANDLER = new Handler(Looper.getMainLooper());

    public LoadingDialog(Context context) {
        super(context, R.style.Loading_Dialog_Style);
        // Android N and later get an image with a view animation, while older versions use a
        // SpinKitView with a circle drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setContentView(R.layout.dialog_compatibility_logding);
            ImageView loadingImg = findViewById(R.id.iv_compatibility_loading);
            Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
            loadingImg.startAnimation(loadingAnimation);
        } else {
            setContentView(R.layout.dialog_logding);
            SpinKitView loadingView = findViewById(R.id.skv_loading);
            loadingView.setIndeterminateDrawable(new CircleAnimView());
            loadingView.setColor(context.getResources().getColor(R.color.common_gray_color));
        }
        setCancelable(false);
    }

    public static void show(Context context) {
        show(context, 1500);
    }

    /**
     * A second call while a task is pending does nothing, so the first delay stands. For example,
     * with the default 1500 ms, dismissing after 500 ms cancels the task and nothing appears,
     * while dismissing after 2000 ms closes the visible dialog.
     */
    public static void show(Context context, long delay) {
        if (runnableLinkedHashMap.get(context) == null) {
            Runnable runnable = () -> {
                Dialog dialog = linkedHashMap.get(context);
                if (dialog == null) {
                    dialog = new LoadingDialog(context);
                    linkedHashMap.put(context, dialog);
                }
                dialog.show();
                // Removing the task entry lets the next show schedule again and sends a later
                // dismiss to the branch that closes the dialog.
                runnableLinkedHashMap.remove(context);
            };
            runnableLinkedHashMap.put(context, runnable);
            sHANDLER.postDelayed(runnable, delay);
        }
    }

    public static void hide(Context context) {
        dismiss(context);
    }

    public static void dismiss(Context context) {
        Runnable runnable = runnableLinkedHashMap.get(context);
        if (runnable != null) {
            sHANDLER.removeCallbacks(runnable);
            runnableLinkedHashMap.remove(context);
        } else {
            // A dialog that exists but is not showing stays in the map.
            Dialog dialog = linkedHashMap.get(context);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                linkedHashMap.remove(context);
            }
        }
    }
}
