/*
 * Draws a thin filled bar in the common divider colour between RecyclerView rows. getItemOffsets
 * opens a gap of mDividerHeight above every item except adapter position 0, and onDraw fills
 * exactly that gap above each visible child, spanning the list's width inside its left and right
 * padding. Both methods must apply the same position test, or bars would cover rows or leave gaps
 * empty.
 */
package com.aldemex.club.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldemex.club.R;

/**
 * ================================================
 * 依据颜色状态画线
 * <p>
 * ================================================
 */

public class ColorDividerItemDecoration extends RecyclerView.ItemDecoration {
    //画笔
    private Paint mPaint = new Paint();

    /**
     * 分割线高度
     */
    private int mDividerHeight;

    public ColorDividerItemDecoration(Context context) {
        //画笔样式，分割线颜色
        mPaint.setAntiAlias(true);
        mPaint.setColor(context.getResources().getColor(R.color.color_common_divider));
        mDividerHeight = DisplayUtil.dpTopx(context, 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A child that is being removed can report RecyclerView.NO_POSITION, which is not 0, so it
        // still gets the gap.
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        if(childAdapterPosition != 0){
            //第一条数据的上方不用绘制
            outRect.top = mDividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(view);

            //第一条数据的上方不用绘制
            if (adapterPosition != 0) {
                float left = parent.getPaddingLeft();
                float right = parent.getWidth() - parent.getPaddingRight();
                // The bar ends at the child's top edge, so it fills the space that getItemOffsets
                // reserved.
                float top = view.getTop() - mDividerHeight;
                float bottom = view.getTop();
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
