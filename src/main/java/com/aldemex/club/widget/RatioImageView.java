/*
 * An ImageView that derives one side from the other, using ratio as height divided by width, when
 * exactly one side is given an exact size.
 */
package com.aldemex.club.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.aldemex.club.R;

public class RatioImageView extends AppCompatImageView {
    private float mRatio;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // Defaults to 0, and a ratio of 0 makes onMeasure throw.
        mRatio = ta.getFloat(R.styleable.RatioImageView_ratio, 0);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // A 300px exact width with a ratio of 0.5 gives a height of (int)(150 + 0.5) = 150,
        // rounded to nearest.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && mRatio != 0) {
            heightMeasureSpec=MeasureSpec.makeMeasureSpec((int)(widthSize * mRatio + 0.5f), MeasureSpec.EXACTLY);
            setMeasuredDimension(widthMeasureSpec,heightMeasureSpec);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY& mRatio != 0) {
            // A 200px exact height with a ratio of 0.5 gives a width of 400.
            widthMeasureSpec=MeasureSpec.makeMeasureSpec((int)(heightSize / mRatio + 0.5f), MeasureSpec.EXACTLY);
            setMeasuredDimension(widthMeasureSpec,heightMeasureSpec);
        } else {
            // Reached when both sides or neither side is exact, or when the ratio is 0.
            throw new RuntimeException("无法设定宽高比");
        }
    }

    /**
     * The new ratio is applied at the next measure pass.
     */
    public void setRatio(float ratio) {
        mRatio = ratio;
    }
}
