/*
 * Dialog with an optional image, title, content, hint and up to two buttons, configured through a
 * Builder. create() builds the dialog, which copies the texts and image id, then passes the button
 * names and listeners through setNegativeButton and setPositiveButton. onCreate inflates the
 * layout, sizes the window and reveals only the parts whose value is set. Button clicks reach
 * onViewClick, which calls the stored listener with a code (1 for negative, 2 for positive) or
 * dismisses when no listener is stored.
 */
package com.aldemex.club.mvp.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldemex.club.R;

/**
 * 通用的能设置标题内容，两个选项按钮的对话框
 */

public class CommonDialog extends AppCompatDialog {

    @BindView(R.id.iv_dialog_img)
    ImageView ivDialogImage;
    @BindView(R.id.tv_dialog_title)
    TextView tvTitle;
    @BindView(R.id.tv_dialog_content)
    TextView tvContent;
    @BindView(R.id.tv_dialog_hint)
    TextView tvHint;
    @BindView(R.id.tv_negative)
    TextView tvNegative;
    @BindView(R.id.tv_positive)
    TextView tvPositive;
    @BindView(R.id.divider)
    View divider;

    /**
     * These listeners are set only through setPositiveButton and setNegativeButton, and are
     * cleared on detach.
     */
    private OnCommonClickListener onPositiveClick;
    private OnCommonClickListener onNegativeClick;
    private CharSequence title;
    private CharSequence content;
    private CharSequence hint;
    private CharSequence negativeName;
    private CharSequence positiveName;
    private boolean cancelable;
    private int imgRes;

    public interface OnCommonClickListener {

        void onClick(CommonDialog dialog, int which);
    }

    /**
     * Listeners are not copied here; Builder.create hands them over afterwards through the
     * setters.
     */
    private CommonDialog(Builder builder) {
        super(builder.context, R.style.CommonDialogStyle);
        imgRes = builder.imgRes;
        title = builder.title;
        content = builder.content;
        hint = builder.hint;
        negativeName = builder.negativeName;
        positiveName = builder.positiveName;
        cancelable = builder.cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        // Binding happens after setContentView, and the view fields stay null until then, which is
        // why the setters check tvPositive and tvNegative for null.
        ButterKnife.bind(this);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window width is 80% of the display width, so a 1080 px wide display gives 864.
        lp.width = (int) (display.getWidth() * 0.8);
        getWindow().setAttributes(lp);
        // Zero, the Builder's default, means no image; any positive resource id shows the image
        // view.
        if (imgRes > 0) {
            ivDialogImage.setVisibility(View.VISIBLE);
            ivDialogImage.setImageResource(imgRes);
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(hint)) {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText(hint);
        }
        // The divider appears only together with the negative button.
        if (!TextUtils.isEmpty(negativeName)) {
            tvNegative.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            tvNegative.setText(negativeName);
        }
        if (!TextUtils.isEmpty(positiveName)) {
            tvPositive.setVisibility(View.VISIBLE);
            tvPositive.setText(positiveName);
        }
        // Builder defaults cancelable to false, so unless setCancelable(true) was called, the back
        // key and outside touches do not close the dialog.
        setCancelable(cancelable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
    }

    @Override
    public void onDetachedFromWindow() {
        // With both listeners cleared, a dialog shown again after detaching only dismisses on
        // either button.
        onNegativeClick = null;
        onPositiveClick = null;
        super.onDetachedFromWindow();
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.tv_negative, R.id.tv_positive})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_negative:
                // A stored listener replaces the default dismiss, so the listener must call
                // dismiss itself if the dialog should close.
                if (onNegativeClick != null) {
                    onNegativeClick.onClick(this, 1);
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_positive:
                if (onPositiveClick != null) {
                    onPositiveClick.onClick(this, 2);
                } else {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Null or empty text leaves both the name and the listener unchanged, so no listener can be
     * set without a label. After onCreate only the text is updated, because visibility was decided
     * there from positiveName.
     */
    public CommonDialog setPositiveButton(CharSequence positiveText, OnCommonClickListener listener) {
        if (TextUtils.isEmpty(positiveText)) {
            return this;
        }
        positiveName = positiveText;
        onPositiveClick = listener;
        if (tvPositive != null) {
            tvPositive.setText(positiveName);
        }
        return this;
    }

    public CommonDialog setPositiveName(CharSequence name) {
        if (TextUtils.isEmpty(name)) {
            return this;
        }
        positiveName = name;
        if (tvPositive != null) {
            tvPositive.setText(positiveName);
        }
        return this;
    }

    /**
     * The enable flag is applied only when the view already exists; before onCreate just the name
     * is stored.
     */
    public CommonDialog setPositiveName(CharSequence name, boolean enable) {
        if (TextUtils.isEmpty(name)) {
            return this;
        }
        positiveName = name;
        if (tvPositive != null) {
            tvPositive.setText(positiveName);
            tvPositive.setEnabled(enable);
        }
        return this;
    }

    public void setNegativeName(CharSequence name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        negativeName = name;
        if (tvNegative != null) {
            tvNegative.setText(negativeName);
        }
    }

    /**
     * Follows the same rules as setPositiveButton for the negative side, but returns nothing, so
     * it cannot be chained.
     */
    public void setNegativeButton(CharSequence negativeText, OnCommonClickListener listener) {
        if (TextUtils.isEmpty(negativeText)) {
            return;
        }
        negativeName = negativeText;
        onNegativeClick = listener;
        if (tvNegative != null) {
            tvNegative.setText(negativeName);
        }
    }

    /**
     * Builder fields start as null, false and 0, which the dialog treats as absent, non-cancelable
     * and no image.
     */
    public static class Builder {

        private Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence hint;
        private CharSequence negativeName;
        private CharSequence positiveName;
        private OnCommonClickListener onPositiveClick;
        private OnCommonClickListener onNegativeClick;
        private boolean cancelable;
        private int imgRes;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setImgRes(int imgRes) {
            this.imgRes = imgRes;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setHint(CharSequence hint) {
            this.hint = hint;
            return this;
        }

        public Builder setNegativeName(CharSequence negativeName) {
            this.negativeName = negativeName;
            return this;
        }

        public Builder setPositiveName(CharSequence positiveName) {
            this.positiveName = positiveName;
            return this;
        }

        public Builder setOnNegativeClick(OnCommonClickListener negativeClick) {
            onNegativeClick = negativeClick;
            return this;
        }

        public Builder setOnPositiveClick(OnCommonClickListener positiveClick) {
            onPositiveClick = positiveClick;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Names and listeners go through the dialog's setters, so a listener given without a
         * matching non-empty name is dropped.
         */
        public CommonDialog create() {
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setNegativeButton(negativeName, onNegativeClick);
            commonDialog.setPositiveButton(positiveName, onPositiveClick);
            return commonDialog;
        }
    }
}
