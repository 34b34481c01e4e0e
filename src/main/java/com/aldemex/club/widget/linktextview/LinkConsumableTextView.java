/*
 * Shows text whose touches count as handled only while a TouchableMovementMethod has a pressed
 * span, so taps on link spans are consumed and other taps fall through to the parent.
 */
package com.aldemex.club.widget.linktextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LinkConsumableTextView extends AppCompatTextView {
    public LinkConsumableTextView(Context context) {
        super(context);
    }

    public LinkConsumableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkConsumableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Runs the normal handling first so the movement method still sees every event, whatever
        // is returned below.
        super.onTouchEvent(event);

        MovementMethod movementMethod = getMovementMethod();

        if (movementMethod instanceof TouchableMovementMethod) {
            return ((TouchableMovementMethod) movementMethod).getPressedSpan() != null;
        }

        return false;
    }

    /**
     * Always false, so a parent that checks for focusable descendants never treats this view as
     * one.
     */
    @Override
    public boolean hasFocusable() {
        return false;
    }
}
