/*
 * A FrameLayout that asks for window insets again whenever a child is added, then passes the full,
 * unconsumed insets to each child in turn rather than stopping at the first child that consumes
 * them.
 */
package com.aldemex.club.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class WindowInsetsFrameLayout extends FrameLayout {

    public WindowInsetsFrameLayout(Context context) {
        this(context, null);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Each child addition requests a new insets pass, so a child added after insets were last
        // applied also receives them.
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                requestApplyInsets();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    // Hands the same insets to every child instead of letting the first one consume them.
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            // Every child gets the same insets object, so a child that consumes insets does not
            // reduce what its later siblings see.
            getChildAt(index).dispatchApplyWindowInsets(insets);
        }
        // The insets go back unchanged, so this layout reports nothing as consumed.
        return insets;
    }
}
