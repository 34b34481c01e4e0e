/*
 * Provides a full-width text-entry popup with a send button, shown at the bottom of a parent view.
 * The soft keyboard opens as soon as the popup is built, and it is closed by the dismiss override.
 * Sending checks that the trimmed text is not empty, then hands the popup, the field and the text
 * to the listener. The popup does not dismiss itself on send, so the listener must close it.
 * showPopupWindow toggles between showing and dismissing.
 */
package com.aldemex.club.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.aldemex.club.R;
import com.aldemex.club.utils.KeyboardUtil;
import com.aldemex.club.utils.ScreenUtils;
import com.aldemex.club.utils.T;

public class InputCommentPop extends PopupWindow implements View.OnClickListener {
    private OnInputPopListener onInputPopListener;
    private Context context;
    private String hint;
    private EditText inputEt;
    private View mContentView;
    private Button submitBtn;

    public InputCommentPop setOnInputPopListener(OnInputPopListener onInputPopListener) {
        this.onInputPopListener = onInputPopListener;
        return this;
    }

    public InputCommentPop(Context context) {
        // A null hint keeps the hint defined in the layout.
        this(context, null);
    }

    public InputCommentPop(Context context, String hint) {
        super(context);
        this.context = context;
        this.hint = hint;
        initView();
    }

    private void initView() {
        mContentView = LayoutInflater.from(context).inflate(R.layout.input_pop_layout, null);
        int w = ScreenUtils.getScreenWidth(context);
        // Height comes from a dimension resource, while width is the full screen width.
        int h = context.getResources().getDimensionPixelSize(R.dimen.activities_details_h2);
        setContentView(mContentView);
        setWidth(w);
        setHeight(h);
        setFocusable(true);
        setOutsideTouchable(true);
        // INPUT_METHOD_NEEDED together with ADJUST_RESIZE lets the keyboard appear over the popup
        // and resize the content area for it.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Alpha 0x50 on black gives a translucent dark backdrop.
        ColorDrawable dw = new ColorDrawable(0x50000000);
        setBackgroundDrawable(dw);
        update();
        inputEt = (EditText) mContentView.findViewById(R.id.input_et);
        submitBtn = (Button) mContentView.findViewById(R.id.submit_btn);
        if (hint != null) {
            inputEt.setHint(hint);
        }
        submitBtn.setOnClickListener(this);
        // Runs in the constructor, so the keyboard is requested before the popup is shown.
        KeyboardUtil.openKeybord(inputEt, context);
    }

    @Override
    public void dismiss() {
        // Closes the keyboard before the window goes away, so the keyboard does not stay open
        // after the popup is gone.
        KeyboardUtil.closeKeybord(inputEt, context);
        super.dismiss();
    }

    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        String input = inputEt.getText().toString().trim();
        // Whitespace-only input trims to length 0 and only shows the toast.
        if (input.length() <= 0) {
            T.showShort("请输入后在发送");
        } else {
            if (onInputPopListener != null) {
                onInputPopListener.onClick(this, inputEt, input);
            }
        }
    }

    public interface OnInputPopListener {
        void onClick(InputCommentPop pop, EditText editText, String input);
    }
}
