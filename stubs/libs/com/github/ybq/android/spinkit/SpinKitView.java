// Stand-in for Android-SpinKit (com.github.ybq.android.spinkit, not served): an indeterminate ProgressBar whose
// indicator drawable is tinted with the colour given by setColor.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {
    private Integer color;

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void setColor(int color) {
        this.color = color;
        tint(getIndeterminateDrawable());
    }

    @Override
    public void setIndeterminateDrawable(Drawable d) {
        super.setIndeterminateDrawable(d);
        tint(d);
    }

    private void tint(Drawable d) {
        if (d != null && color != null) {
            d.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
