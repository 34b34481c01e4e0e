/*
 * A SearchView that refuses the first focus request it receives by returning false and passes
 * every later request to SearchView.
 */
package com.aldemex.club.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

public class MySearchView extends SearchView {
    public MySearchView(Context context) {
        super(context);
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isFisrt = true;

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // The flag is per instance and is never reset, so only the first requestFocus call of each
        // view is refused.
        if (isFisrt) {
            isFisrt = false;
            return false;
        } else {
            return super.requestFocus(direction, previouslyFocusedRect);
        }
    }
}
