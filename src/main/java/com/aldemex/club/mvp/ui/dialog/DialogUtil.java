/*
 * Shortcut factories for CommonDialog built only from a hint message and button labels. Hint
 * dialogs have a single positive button, labelled confirm unless a name is passed. Prompt dialogs
 * add a cancel button with no listener, so it just dismisses. Each method returns the dialog
 * unshown, and cancelable stays at the Builder's false unless the last overload passes it.
 */
package com.aldemex.club.mvp.ui.dialog;

import android.content.Context;

public class DialogUtil {

    public static CommonDialog createHintDialog(Context context, CharSequence message) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setHint(message);
        builder.setPositiveName("确认");
        return builder.create();
    }

    /**
     * A null or empty positiveName leaves no button name, so the positive button stays hidden.
     */
    public static CommonDialog createHintDialog(Context context, CharSequence message, String positiveName) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setHint(message);
        builder.setPositiveName(positiveName);
        return builder.create();
    }

    /**
     * The listener replaces the default dismiss on the positive button, so it must close the
     * dialog itself when needed.
     */
    public static CommonDialog createHintDialog(Context context, CharSequence message, CommonDialog.OnCommonClickListener onClickListener) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setHint(message);
        builder.setPositiveName("确认");
        builder.setOnPositiveClick(onClickListener);
        return builder.create();
    }


    public static CommonDialog createPromptDialog(Context context, CharSequence message, CommonDialog.OnCommonClickListener onClickListener) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setHint(message);
        builder.setPositiveName("确认");
        builder.setNegativeName("取消");
        builder.setOnPositiveClick(onClickListener);
        return builder.create();
    }

    public static CommonDialog createPromptDialog(Context context, CharSequence message, boolean cancelabel, CommonDialog.OnCommonClickListener onClickListener) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setHint(message);
        builder.setPositiveName("确认");
        builder.setNegativeName("取消");
        builder.setOnPositiveClick(onClickListener);
        builder.setCancelable(cancelabel);
        return builder.create();
    }

}
