/*
 * First screen of password recovery: the user types a phone number and requests an SMS code, then
 * types the code and submits it. Requesting a code disables the resend button and starts a
 * 60-second countdown, run by mHandler posting mRunnable once per second. Submitting sends only
 * the code to the server; on code 200 with a non-empty phone, RetrievePasswordActivity2 opens with
 * the phone under the "phone" extra and this screen finishes. reset() is shared by both flows: it
 * stops the countdown, re-enables the button and clears the phone field. onDestroy removes any
 * pending tick.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 */
public class RetrievePasswordActivity extends BaseActivity implements
        View.OnClickListener {

    private static final String REQUEST_TAG = RetrievePasswordActivity.class
            .getName();
    private Button nextBtn;
    // 手机号输入框
    private EditText phoneNumEt;
    // 验证码输入框
    private EditText identifyingCodeEt;
    private Button againBtn;
    private ImageView back;
    private TextView title;
    /**
     * Set to false in onCreate and set to true only just before leaving for the next step after a
     * successful code check.
     */
    private boolean isCheckPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        isCheckPhone = false;
        initView();
    }

    private void initView() {
        title = (TextView) this.findViewById(R.id.header_title_tv);
        back = (ImageView) this.findViewById(R.id.header_back_iv);

        phoneNumEt = (EditText) this.findViewById(R.id.register_phone_num_et);
        identifyingCodeEt = (EditText) this
                .findViewById(R.id.register_identifying_code_et);
        againBtn = (Button) this.findViewById(R.id.register_again_btn);
        nextBtn = (Button) this.findViewById(R.id.register_next_btn);
        title.setText("找回密码");
        againBtn.setText("获取验证码");
        // All three views route to onClick, which picks the action by view id.
        againBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_iv:
                finish();
                break;
            case R.id.register_again_btn:
                sendPhoneVerifyCode();
                break;
            case R.id.register_next_btn:
                // The code is passed untrimmed, so only a truly empty field is rejected locally
                // and a whitespace-only code still goes to the server.
                verifyCode(identifyingCodeEt.getText().toString());
                break;


        }

    }

    private void verifyCode(final String code) {
        // The phone is read once, before the request, so the value put into the intent is what was
        // typed at tap time, even though reset() clears the field before startActivity.
        final String phone = phoneNumEt.getText().toString().trim();
        final Intent intent = new Intent(this,
                RetrievePasswordActivity2.class);

        if (code.length() <= 0) {
            T.showShort("请输入验证码");
        } else {

            // 验证验证码是否正确
            RequestManager.checkPhoneVerifyCode(code, new RequestCallBack() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Only the code is sent for checking, and 200 is the only value
                                // treated as success.
                                int code = response.getInt("code");
                                // 如果验证码验证成功，进入下一步。
                                if (code == 200) {
                                    // The phone is checked only after the server accepts the code,
                                    // and only for emptiness, not format.
                                    if (phone.equals("")) {
                                        T.showShort("手机号码不正确！");
                                    } else {
                                        // Stops any countdown still running before this screen is
                                        // left.
                                        reset();
                                        isCheckPhone = true;
                                        intent.putExtra("phone", phone);
                                        startActivity(intent);
                                        // Finishing removes this screen, so pressing back on the
                                        // next step does not return here.
                                        finish();
                                    }
                                } else {
                                    T.showShort("验证码错误，请检查后重试！");
                                }
                            } catch (JSONException e) {
                                // A response without an integer "code" is only logged and the user
                                // sees no message.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError() {
                            T.showShort("验证码错误！");
                        }
                    }, REQUEST_TAG);
        }
    }

    /**
     * The phone must be non-empty and pass OtherUtil.isMobileNO, and CheckNetWork() must return
     * true. Only then is the button disabled and the countdown started, before the request goes
     * out, so repeated taps cannot send a second request while waiting.
     */
    private void sendPhoneVerifyCode() {
        // 获取界面填的手机号码
        String phone = phoneNumEt.getText().toString().trim();
        if (phone.equals("")) {
            T.showShort("手机号不能为空");
        } else if (!OtherUtil.isMobileNO(phone)) {
            T.showShort("手机号格式不正确");
        } else {
            if (CheckNetWork()) {
                againBtn.setEnabled(false);
                startTimer();
                /*
                 * 发送
				 */
                RequestManager.sendPhoneVerifyCode(phone, "2",
                        new RequestCallBack() {

                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    int code = response.getInt("code");
                                    // "message" is read before the code is checked, so even a 200
                                    // response without a "message" key lands in the catch block
                                    // and resets the countdown.
                                    String msg = response.getString("message");
                                    // Any non-200 code shows the server message and resets, which
                                    // re-enables the button early; on 200 the countdown keeps
                                    // running to the end.
                                    if (code != 200) {
                                        T.showShort(msg);
                                        reset();
                                    }
                                } catch (JSONException e) {
                                    T.showShort("错误");
                                    reset();
                                }
                            }

                            @Override
                            public void onError() {
                                // A failed request also resets, so the user can retry at once
                                // instead of waiting out the countdown.
                                T.showShort("错误");
                                reset();
                            }
                        }, this);
            }
        }
    }

    // 重置
    private void reset() {
        // Removing the runnable first keeps a pending tick from later overwriting the text set
        // here.
        mHandler.removeCallbacks(mRunnable);
        againBtn.setEnabled(true);
        phoneNumEt.setText("");
        againBtn.setText("重新发送");
    }

    /**
     * Created during construction on the main thread, so posted runnables run on the UI thread and
     * may update views.
     */
    private Handler mHandler = new Handler();
    /**
     * Seconds left in the countdown; set by startTimer and decremented by mRunnable.
     */
    private int time;

    private void startTimer() {
        // "60" is shown at once, the first tick one second later shows 59, and the 60th tick
        // reaches 0 and restores the button.
        time = 60;
        againBtn.setText(time + "");
        mHandler.postDelayed(mRunnable, 1000);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            time--;
            // At 0 no new tick is posted, which ends the countdown.
            if (time == 0) {
                mHandler.removeCallbacks(mRunnable);
                againBtn.setEnabled(true);
                againBtn.setText("重新发送");
            } else {
                againBtn.setText(time + "");
                mHandler.postDelayed(mRunnable, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick fires and updates views after the activity is destroyed.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

}
