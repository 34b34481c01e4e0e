/*
 * Draws a single text line together with an optional icon placed on one side of it (top, bottom,
 * left or right) and reports taps on it as clicks. The constructor reads size, colour, gap, icon
 * and direction attributes into fields. onMeasure measures the text, sizes the view and stores the
 * content box in mCacheBound. It then calls calculation(), which positions the icon and the text
 * baseline so that onDraw only paints. onTouchEvent turns a press that stays within the touch slop
 * into a call to the listener stored by setOnClickListener, and each setter that changes geometry
 * requests a new layout so these positions are rebuilt.
 */
package com.aldemex.club.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.aldemex.club.R;

/**
 * The icon and the text are treated as one block centred in the content box, with mGap pixels
 * between them along the stacking axis.
 */
public class IconTextView extends View {
    private final String TAG =  IconTextView.class.getSimpleName();

    private View.OnClickListener mOnClickListener;
    /**
     * Coordinates of the last ACTION_DOWN, in view pixels; the tap check on ACTION_UP compares
     * these, not the release point.
     */
    private int mStartX;
    private int mStartY;

    /**
     * Accepted values of mDirection; the direction attribute defaults to 0, which is TOP. Any
     * other value positions and draws nothing.
     */
    private static final int TOP = 0;
    private static final int BOTTOM = 1;
    private static final int LEFT = 2;
    private static final int RIGHT = 3;

    private Paint mPaint;
    private Rect mTextBound; //文字框
    private Rect mIconBound; //图标框
    private Rect mCacheBound; //缓存框,调用onDraw时为控件实际绘制框

    private int mTextColor;
    private int mTextSize;

    private int mGap;        //间隔
    private int mIconWidth;  //图标的宽
    private int mIconHeight; //图标的高
    /**
     * After construction this holds the touch slop squared, so ACTION_MOVE can compare a squared
     * distance without a square root.
     */
    private int mTouchSlop;

    private int mDirection; //图标在文字的哪个方向上

    private String mText;       //文字内容
    private Drawable mDrawable; // 图片

    /**
     * Y of the text baseline, recomputed by calculation() on every measure.
     */
    private float textBaseline;
    /**
     * Set on ACTION_DOWN and cleared once the finger moves beyond the slop; it is never reset on
     * ACTION_UP, only by the next down.
     */
    private boolean inTapRegion;

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //init
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IconTextView);
        // Without the attribute the size falls back to 14sp converted to pixels.
        mTextSize = ta.getDimensionPixelSize(R.styleable.IconTextView_text_size,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                        context.getResources().getDisplayMetrics()));
        mTextColor = ta.getColor(R.styleable.IconTextView_text_color, 0xff0099cc);
        mGap = ta.getDimensionPixelSize(R.styleable.IconTextView_gap, 0);
        mIconWidth = ta.getDimensionPixelSize(R.styleable.IconTextView_icon_width, 0);
        mIconHeight = ta.getDimensionPixelSize(R.styleable.IconTextView_icon_height, 0);
        mDrawable = ta.getDrawable(R.styleable.IconTextView_icon);
        //default top
        mDirection = ta.getInt(R.styleable.IconTextView_direction, 0);
        mText = ta.getString(R.styleable.IconTextView_text);
        // Kept non-null so measuring and drawing can call mText.length() without checks.
        mText = mText != null ? mText : "";
        ta.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);

        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Example: a slop of 8px is stored as 64.
        mTouchSlop *= mTouchSlop;
        inTapRegion = false;
        // Runs after ta.recycle() because it only needs the drawable and the two icon sizes
        // already read.
        fixDrawableSize();
    }

    /**
     * Clamps the configured icon size to the drawable's intrinsic size, and adopts the intrinsic
     * size when none was set. Example: an icon_width of 48 with a 32px-wide drawable gives 32. An
     * icon_width of 0 gives 32 too.
     */
    private void fixDrawableSize(){
        if(mDrawable == null) return;
        final int drawableW = mDrawable.getIntrinsicWidth();
        final int drawableH = mDrawable.getIntrinsicHeight();
        if(mIconWidth == 0 || drawableW < mIconWidth){
            mIconWidth = drawableW;
        }
        if(mIconHeight == 0 || drawableH < mIconHeight){
            mIconHeight = drawableH;
        }
    }

    @Override
    protected void dispatchSetSelected(boolean selected) {
        // Refresh state for icon drawable if mark list item selected.
        if(mDrawable != null && mDrawable.isStateful()){
            // setState returns true only when the state actually changed, so a redraw is skipped
            // for no-op selection changes.
            if(mDrawable.setState(getDrawableState())){
                invalidate();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Text bounds must be current before the width and height helpers read mTextBound.
        measureAdjustText();

        /*宽度*/
        if (widthMode == MeasureSpec.EXACTLY) {
            // With an exact size the content box is whatever remains after padding, even if the
            // icon and text do not fit.
            width = width - getPaddingLeft() - getPaddingRight();
        } else {
            // For AT_MOST and UNSPECIFIED the content size comes from the icon and the text. Only
            // AT_MOST clamps it to the available space.
            width = measureAdjustWidth(width, widthMode);
        }

        /*高度*/
        if (heightMode == MeasureSpec.EXACTLY) {
            /*高度MATCH_PARENT或指定高度*/
            height = height - getPaddingTop() - getPaddingBottom();
        } else {
            /*wrap_content*/
            height = measureAdjustHeight(height, heightMode);
        }

        // mCacheBound is the content area inside the padding; the icon, the text and the tap test
        // are all placed relative to it.
        if (mCacheBound == null) {
            mCacheBound = new Rect();
        }
        mCacheBound.left = getPaddingLeft();
        mCacheBound.top = getPaddingTop();
        mCacheBound.right = getPaddingLeft() + width;
        mCacheBound.bottom = getPaddingTop() + height;

        // Must follow the mCacheBound update, since every icon and baseline position is derived
        // from its centre.
        calculation();

        // Padding is added back so the measured size covers the whole view.
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
                height + getPaddingBottom() + getPaddingTop());
    }

    /* 调整文字边框 */
    private void measureAdjustText() {
        if (mTextBound == null) {
            mTextBound = new Rect();
        }
        // Uses the current paint size, so a text size change takes effect here on the next
        // measure.
        mPaint.getTextBounds(mText, 0, mText.length(), mTextBound);
    }

    private int measureAdjustHeight(int height, int heightMode) {
        int maxHeight = height - getPaddingTop() - getPaddingBottom();
        if (mDirection == TOP || mDirection == BOTTOM) {
            // Vertical stacking: icon, gap and text add up. Example: 40 + 8 + 20 = 68.
            height = mIconHeight + mGap + mTextBound.height();
        } else {
            // Side by side the taller of the icon and the text decides the height; the gap is
            // horizontal only.
            height = Math.max(mIconHeight, mTextBound.height());
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, maxHeight);
        }
        return height;
    }

    private int measureAdjustWidth(int width, int widthMode) {
        int maxWidth = width - getPaddingLeft() - getPaddingRight();
        if (mDirection == TOP || mDirection == BOTTOM) {
            // Vertical stacking: the wider of the text and the icon.
            width = Math.max(mTextBound.width(), mIconWidth);
        } else {
            // Side by side: icon, gap and text widths add up.
            width = mIconWidth + mTextBound.width() + mGap;
        }

        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, maxWidth);
        }
        return width;
    }

    /**
     * Computes the icon rectangle and text baseline so the icon-plus-text block is centred in
     * mCacheBound. The block's extent is needed only along the stacking axis, so the other
     * dimension is left 0.
     */
    private void calculation() {
        if (mCacheBound == null) {
            return;
        }
        if (mIconBound == null) {
            mIconBound = new Rect();
        }

        int width, height;
        if (mDirection == TOP || mDirection == BOTTOM) {
            width = 0;
            height = mIconHeight + mTextBound.height() + mGap;
        } else {
            width = mIconWidth + mTextBound.width() + mGap;
            height = 0;
        }

        // Calculate bounds of icon.
        switch (mDirection){
            case TOP: // Icon position at TOP
                // Example: centreY 100 and a block height of 68 put the icon top at 66 and its
                // bottom at 106 for a 40px icon. The gap and the text follow below.
                mIconBound.top = mCacheBound.centerY() - height / 2;
                mIconBound.left = mCacheBound.centerX() - mIconWidth / 2;
                mIconBound.bottom = mIconBound.top + mIconHeight;
                mIconBound.right = mIconBound.left + mIconWidth;
                break;
            case LEFT: // Icon position at LEFT.
                mIconBound.top = mCacheBound.centerY() - mIconHeight / 2;
                // The icon starts at the left edge of the horizontally centred block.
                mIconBound.left = mCacheBound.centerX() - width / 2;
                mIconBound.bottom = mIconBound.top + mIconHeight;
                mIconBound.right = mIconBound.left + mIconWidth;
                break;
            case RIGHT: // Icon position at RIGHT
                mIconBound.top = mCacheBound.centerY() - mIconHeight / 2;
                // The icon follows the text and the gap inside the centred block.
                mIconBound.left = mCacheBound.centerX() - width / 2 + mTextBound.width() + mGap;
                mIconBound.bottom = mIconBound.top + mIconHeight;
                mIconBound.right = mIconBound.left + mIconWidth;
                break;
            case BOTTOM: // Icon position at BOTTOM
                // The text and the gap come first, so the icon starts after them.
                mIconBound.top = mCacheBound.centerY() - height / 2 + mTextBound.height() + mGap;
                mIconBound.left = mCacheBound.centerX() - mIconWidth / 2;
                mIconBound.bottom = mIconBound.top + mIconHeight;
                mIconBound.right = mIconBound.left + mIconWidth;
                break;
        }

        // Calculate y-axis of text.
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        if(mDirection == TOP){ // Text position at TOP.
            // The base formula centres the font's full line height on centreY. TOP then shifts it
            // down by half the icon height plus half the gap, which puts the text in the lower
            // part of the block.
            textBaseline = mCacheBound.centerY() - metrics.descent + (metrics.bottom - metrics.top) / 2 + mIconBound.height() / 2 + mGap / 2;
        }else if(mDirection == BOTTOM){ // Text position at BOTTOM.
            textBaseline = mCacheBound.centerY() - metrics.descent + (metrics.bottom - metrics.top) / 2 - mIconBound.height() / 2 - mGap / 2;
        }else { // Text at LEFT or RIGHT.
            // Side by side the text is centred vertically, like the icon.
            textBaseline = mCacheBound.centerY() - metrics.descent + (metrics.bottom - metrics.top) / 2;
        }
        // The drawable keeps these bounds, so onDraw can draw it without positioning it again.
        if (mDrawable != null) mDrawable.setBounds(mIconBound);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Handle touch event.
     * A click is reported only when the press started inside the content bounds
     * and did not move beyond the touch slop.
     * @param event
     * @return　Always return true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener is called directly on ACTION_UP instead of through View's own click
        // handling, which setOnClickListener bypasses.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                mStartX = (int)event.getX();
                mStartY = (int)event.getY();
                inTapRegion = true;
            }break;
            case MotionEvent.ACTION_UP:{
                if(inTapRegion && mStartX > mCacheBound.left && mStartX < mCacheBound.right
                        && mStartY > mCacheBound.top && mStartY < mCacheBound.bottom
                        && mOnClickListener != null){
                    mOnClickListener.onClick(IconTextView.this);
                }
                // Runs on every ACTION_UP, whether or not the tap test passed.
                performClick();
            }break;
            case MotionEvent.ACTION_MOVE:{
                int x = (int)(event.getX() - mStartX);
                int y = (int)(event.getY() - mStartY);
                // Both sides are squared distances; once the slop is exceeded the gesture can no
                // longer produce a click.
                if((x * x + y * y) > mTouchSlop){
                    inTapRegion = false;
                }
            }break;
        }
        // Returning true for ACTION_DOWN is what makes the view receive the following MOVE and UP
        // events.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (mDirection){
            case TOP:{
                if (mDrawable != null) mDrawable.draw(canvas);
                // Text is centred horizontally on the content box; the baseline already holds its
                // vertical place.
                canvas.drawText(mText, 0, mText.length(), mCacheBound.centerX() - mTextBound.width() / 2, textBaseline, mPaint);
            }break;
            case BOTTOM:{
                if (mDrawable != null) mDrawable.draw(canvas);
                canvas.drawText(mText, 0, mText.length(), mCacheBound.centerX() - mTextBound.width() / 2, textBaseline, mPaint);
            }break;
            case LEFT:{
                if (mDrawable != null) mDrawable.draw(canvas);
                // Text starts one gap to the right of the icon.
                canvas.drawText(mText, 0, mText.length(), mIconBound.right+mGap, textBaseline, mPaint);
            }break;
            case RIGHT:{
                if (mDrawable != null) mDrawable.draw(canvas);
                // Starts the text at the left edge of the centred block; the icon sits to its
                // right.
                int x = mCacheBound.centerX() - (mTextBound.width() + mGap + mIconBound.width())/2;
                canvas.drawText(mText, 0, mText.length(), x, textBaseline, mPaint);
            }break;
        }
    }

    /**
     * The click is produced from the ACTION_UP event handled in onTouchEvent.
     * @param onClickListener Listener for onClick event.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }


    public void setTextSize(int size) {
        if (mTextSize != size) {
            mTextSize = size;
            // The int is interpreted as sp and converted to pixels. mTextSize keeps the raw value
            // for the equality check.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            requestLayout();
        }
    }

    private void setTextSize(int unit, int size) {
        // applyDimension converts size in the given unit to pixels using the current display
        // density.
        mPaint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
    }

    public void setTextColor(int color) {
        if (mTextColor != color) {
            mTextColor = color;
            mPaint.setColor(color);
            // Colour does not affect geometry, so a redraw is enough without a new layout.
            invalidate();
        }
    }

    public void setText(String text) {
        if (!TextUtils.equals(mText, text)) {
            // TextUtils.equals compares contents. Null is stored as an empty string.
            mText = text != null ? text : "";
            requestLayout();
        }
    }

    public String getText() {
        return mText;
    }

    public void setGap(int gap) {
        if(mGap != gap){
            mGap = gap;
            requestLayout();
        }
    }

    public void setIconWidth(int iconWidth) {
        if(mIconWidth != iconWidth){
            this.mIconWidth = iconWidth;
            // The new width is used as given; fixDrawableSize is not applied again.
            requestLayout();
        }
    }

    public void setIconHight(int iconHight) {
        if(mIconHeight != iconHight){
            this.mIconHeight = iconHight;
            requestLayout();
        }
    }

    /**
     * Note: the icon size is not adjusted to the new drawable.
     */
    public void setDrawable(Drawable mDrawable) {
        if(this.mDrawable != mDrawable){
            this.mDrawable = mDrawable;
            // The new drawable gets its bounds only in calculation() during the next measure, so
            // the layout request is what positions it.
            requestLayout();
            invalidate();
        }
    }

    public void setDirection(int direction) {
        if(mDirection != direction){
            // The new direction changes the measured size and every position, so a full layout is
            // needed, not just a redraw.
            mDirection = direction;
            requestLayout();
        }
    }

}
