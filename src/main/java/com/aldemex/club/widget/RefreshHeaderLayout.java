/*
 * A SmartRefreshLayout header that shows a 48dp loading indicator centred in a frame at least 60dp
 * tall. On API 24 and above the indicator is an image running a loaded rotation-style animation
 * resource; on older versions it is a SpinKitView using CircleAnimView. The header ignores drag
 * progress, state changes and colour callbacks, so the indicator looks the same throughout a
 * refresh.
 */
package com.aldemex.club.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.aldemex.club.R;

public class RefreshHeaderLayout extends FrameLayout implements RefreshHeader {
    public RefreshHeaderLayout(@NonNull Context context) {
        super(context);
        int size = DensityUtil.dp2px(48);
        LayoutParams params = new LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        // The indicator is chosen once, at construction, from the running API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ImageView progressBar = new ImageView(context);
            progressBar.setImageResource(R.mipmap.icon_update);
            Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
            // The animation starts immediately and is never stopped by any callback here.
            progressBar.startAnimation(loadAnimation);
            addView(progressBar, params);
        } else {
            SpinKitView spinKitView = new SpinKitView(context);
            spinKitView.setColor(context.getResources().getColor(R.color.common_gray_color));
            spinKitView.setIndeterminateDrawable(new CircleAnimView());
            addView(spinKitView, params);
        }
        // The minimum height leaves room around the 48dp indicator.
        setMinimumHeight(DensityUtil.dp2px(60));
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Returns 0 as the finish delay, so nothing extra is awaited when a refresh ends.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is declined, so onHorizontalDrag does nothing.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
