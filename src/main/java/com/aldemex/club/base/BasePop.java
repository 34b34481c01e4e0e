/*
 * Base popup that inflates a layout, sizes itself from the screen, and is focusable and touchable
 * outside its bounds. Subclasses look up views in the inflated content, and showPopupWindow
 * toggles the popup below an anchor view.
 */
package com.aldemex.club.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.aldemex.club.utils.ScreenUtils;

public class BasePop extends PopupWindow {
    protected Context context;
    protected View mContentView;

    public BasePop(Context context, int layoutId) {
        super(context);
        this.context = context;
        // The layout is inflated with no parent, so the root layout params in the XML are not
        // applied.
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);

        int w = ScreenUtils.getScreenWidth(context);
        int h = ScreenUtils.getScreenHeight(context);


        /* 设置弹出窗口特征 */
        // 设置视图
        this.setContentView(mContentView);
        // 设置弹出窗体的宽和高
        this.setWidth(w);
        this.setHeight(h * 2);

        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        this.update();

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        this.setBackgroundDrawable(dw);
    }

    public void showPopupWindow(View parent) {
        // Works as a toggle: a second call while the popup is showing dismisses it instead of
        // showing it again.
        if (!this.isShowing()) {
            this.showAsDropDown(parent,0, 0);
        } else {
            this.dismiss();
        }
    }
    /**
     * Unchecked cast: the type comes from the assignment, so a mismatch throws ClassCastException
     * there, and a missing id gives null.
     */
    protected <T extends View> T findView(int viewId) {
        View view = mContentView.findViewById(viewId);
        return (T) view;
    }
}
