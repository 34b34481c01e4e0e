/*
 * A ValueAnimator loops progress linearly from 0 to 1 every 1200 ms, and each update triggers a
 * redraw. draw places twelve dots on a circle inside the largest centred square of the bounds. It
 * sizes each dot by how far progress has moved past that dot's slot. start and stop drive the
 * animator, while setAlpha, setColorFilter and setTintList all change the one shared paint.
 */
package com.aldemex.club.widget;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Loading indicator drawable: twelve dots on a circle, each growing and shrinking in turn, so
 * the wave runs round once every 1.2 s. The dot colour follows setColorFilter or the tint.
 */
public class CircleAnimView extends Drawable implements Animatable {

    /**
     * Twelve slots, 30° apart.
     */
    private static final int DOT_COUNT = 12;
    private static final long DURATION = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator;
    /**
     * The current fraction of the cycle, from 0 to 1; the animator writes it and draw reads it.
     */
    private float progress;

    public CircleAnimView() {
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                // Only redraws if a callback, usually the view showing this drawable, is attached.
                invalidateSelf();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Empty bounds draw nothing.
        if (bounds.isEmpty()) {
            return;
        }
        float size = Math.min(bounds.width(), bounds.height());
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        // A full-size dot has a radius of one twelfth of the side, and the orbit keeps it inside.
        // E.g. for a side of 120, the radius is 10 and the orbit 50, so the outer edge lands at
        // 60, half the side.
        float maxDot = size / 12f;
        float orbit = size / 2f - maxDot;
        for (int i = 0; i < DOT_COUNT; i++) {
            // Dot i peaks when the wave passes its place; behind the wave it shrinks to nothing.
            float phase = (progress - i / (float) DOT_COUNT + 1f) % 1f;
            // Adding 1 keeps the value positive before %. E.g. at progress 0.3, dot 2 gets phase
            // 0.133 and scale 0.733, while dot 5 gets phase 0.883 and is hidden. So only dots
            // passed within the last half cycle show.
            float scale = phase < 0.5f ? 1f - phase * 2f : 0f;
            if (scale <= 0f) {
                continue;
            }
            // Minus 90° puts dot 0 at the top; since y grows downward, higher indices go
            // clockwise.
            double angle = Math.toRadians(i * 360f / DOT_COUNT - 90f);
            float x = cx + (float) (orbit * Math.cos(angle));
            float y = cy + (float) (orbit * Math.sin(angle));
            canvas.drawCircle(x, y, maxDot * scale, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public void setTintList(ColorStateList tint) {
        if (tint != null) {
            // Only the tint's default colour is used, so state-dependent colours have no effect; a
            // null tint keeps the current colour.
            paint.setColor(tint.getDefaultColor());
            invalidateSelf();
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // The guard stops a second call from restarting the cycle at 0.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
