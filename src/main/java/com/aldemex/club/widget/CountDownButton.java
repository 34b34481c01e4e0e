package com.aldemex.club.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button for sending a verification code. A tap asks the listener; when it answers true the
 * button counts down 60 seconds, disabled and showing the seconds left, then offers a resend.
 * Click listeners set on the button still get every tap.
 */
public class CountDownButton extends AppCompatButton {

    private static final int COUNT_DOWN_SECONDS = 60;
    private static final String TEXT_START = "获取验证码";
    private static final String TEXT_AGAIN = "重新发送";

    private OnTimerListener onTimerListener;
    private int secondsLeft;
    private boolean counting;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                finish(TEXT_AGAIN);
                if (onTimerListener != null) {
                    onTimerListener.onStopTimer();
                }
            } else {
                setText(secondsLeft + "s后重发");
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownButton(Context context) {
        super(context);
        init();
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (getText() == null || getText().length() == 0) {
            setText(TEXT_START);
        }
    }

    public void setOnTimerListener(OnTimerListener onTimerListener) {
        this.onTimerListener = onTimerListener;
    }

    @Override
    public boolean performClick() {
        if (!counting && onTimerListener != null && onTimerListener.onTimerClick()) {
            startCountDown();
        }
        return super.performClick();
    }

    /**
     * Starts the 60 seconds at once, without asking the listener.
     */
    public void startCountDown() {
        removeCallbacks(tick);
        counting = true;
        secondsLeft = COUNT_DOWN_SECONDS;
        setEnabled(false);
        setText(secondsLeft + "s后重发");
        postDelayed(tick, 1000);
    }

    /**
     * Stops the count and lets the user ask again at once.
     */
    public void cancel() {
        if (counting) {
            finish(TEXT_AGAIN);
        }
    }

    /**
     * Stops the count and drops the listener, for when the screen goes away.
     */
    public void destroy() {
        removeCallbacks(tick);
        counting = false;
        onTimerListener = null;
    }

    private void finish(String text) {
        removeCallbacks(tick);
        counting = false;
        setEnabled(true);
        setText(text);
    }

    public interface OnTimerListener {
        /**
         * The user tapped the button; true starts the countdown (the code was requested).
         */
        boolean onTimerClick();

        void onStopTimer();
    }
}
