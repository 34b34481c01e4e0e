package com.aldemex.club.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aldemex.club.R;

import timber.log.Timber;

/**
 * Common work for every activity of the app, registered through GlobalConfiguration. When a
 * screen has a toolbar title or back view that its own code leaves alone, the title is filled with
 * the activity title (set by setTitle in initData) and the back view closes the screen.
 */
public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {

    private static final int[] TITLE_IDS = {R.id.toolbar_title, R.id.tv_toolbar_title};
    private static final int[] BACK_IDS = {R.id.toolbar_back, R.id.iv_toolbar_back};

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Timber.i("%s - onActivityCreated", activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Runs after onCreate, so the layout and the screen's own listeners and texts are in place.
        CharSequence title = activity.getTitle();
        for (int id : TITLE_IDS) {
            View view = activity.findViewById(id);
            if (view instanceof TextView && TextUtils.isEmpty(((TextView) view).getText())
                    && !TextUtils.isEmpty(title)) {
                ((TextView) view).setText(title);
            }
        }
        for (int id : BACK_IDS) {
            View view = activity.findViewById(id);
            if (view != null && !view.hasOnClickListeners()) {
                view.setOnClickListener(v -> activity.onBackPressed());
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Timber.i("%s - onActivityResumed", activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Timber.i("%s - onActivityPaused", activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Timber.i("%s - onActivityDestroyed", activity);
    }
}
