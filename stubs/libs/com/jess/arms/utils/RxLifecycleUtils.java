// Stand-in for MVPArms (com.jess.arms, not served): binds an Rx stream to the lifecycle of a
// BaseActivity/BaseFragment (rxlifecycle2), so the stream ends when the screen is destroyed.
package com.jess.arms.utils;

import android.support.annotation.NonNull;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

public final class RxLifecycleUtils {
    private RxLifecycleUtils() {
    }

    /**
     * Takes a BaseActivity or BaseFragment, or a presenter's IView that is one of them. The
     * parameter is Object so that screens that are both an IView and a lifecycle provider resolve
     * without ambiguity.
     */
    public static <T> LifecycleTransformer<T> bindToLifecycle(@NonNull Object lifecycleable) {
        Preconditions.checkNotNull(lifecycleable, "lifecycleable == null");
        if (!(lifecycleable instanceof LifecycleProvider)) {
            throw new IllegalArgumentException(lifecycleable.getClass().getName()
                    + " is not a BaseActivity or BaseFragment and has no lifecycle to bind to");
        }
        return ((LifecycleProvider<?>) lifecycleable).bindToLifecycle();
    }
}
