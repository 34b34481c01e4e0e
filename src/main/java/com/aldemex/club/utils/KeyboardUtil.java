/*
 * Shows and hides the soft keyboard through the InputMethodManager system service. Opening focuses
 * the target view first, and closing hides the keyboard by the window token of the focused or
 * given view. dispatchTouchEvent performs an Activity's touch dispatch on its behalf: when a touch
 * ends outside the focused EditText it hides the keyboard, then hands the event to the window and
 * the activity as the platform does.
 */
package com.aldemex.club.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 描述:键盘辅助类
 */
public class KeyboardUtil {

    /**
     * 显示软键盘
     */
    public static void openSoftKeyboard(EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            // The view must be focusable and focused first, since showSoftInput acts on the view
            // that holds input focus.
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void closeSoftKeyboard(Context context) {
        // Only an Activity has a current focus to query; any other Context, or an Activity with
        // nothing focused, is a no-op.
        if (context != null
                && context instanceof Activity
                && ((Activity) context).getCurrentFocus() != null) {

            try {
                View currentFocus = ((Activity) context).getCurrentFocus();
                // 隐藏软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) currentFocus.getContext().getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                currentFocus.clearFocus();
                inputMethodManager.hideSoftInputFromWindow((currentFocus).getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 隐藏软键盘
     */
    public static void closeSoftKeyboard(View view) {
        // A view without a window token is not attached to a window, so there is nothing to hide
        // from.
        if (view == null || view.getWindowToken() == null) {
            return;
        }
        // This leaves the view unable to take focus by touch until a caller sets it back, for
        // example through openSoftKeyboard.
        view.setFocusableInTouchMode(false);
        // 隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 打开虚拟键盘
     */
    public static void openKeybord(EditText et, Context ctx) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.RESULT_SHOWN);
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 关闭虚拟键盘
     */
    public static void closeKeybord(EditText et, Context ctx) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    /**
     * 点击键盘以外区域自动隐藏键盘
     */
    public static boolean dispatchTouchEvent(Activity activity, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View v = activity.getCurrentFocus();
            if (v != null) {
                // A tap released outside the focused EditText, or any tap while some other kind of
                // view has focus, hides the keyboard.
                if (!isInEditText(v, event)) {
                    InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            activity.onUserInteraction();
        }
        // This is the same fallback as Activity.dispatchTouchEvent: the window's view tree gets
        // the event first, and the activity's onTouchEvent gets it only if nothing consumed it.
        if (activity.getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return activity.onTouchEvent(event);
    }

    /**
     * 判断点击事件是否在EditText上
     */
    private static boolean isInEditText(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            float x = event.getRawX(), y = event.getRawY();
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            return x > left && x < right && y > top && y < bottom;
        }
        return false;
    }
}
