/*
 * First registration step: the user enters a phone number, requests a verification code and
 * submits it. Requesting a code starts a 60-second countdown on the resend button, driven by
 * mHandler and mRunnable. reset stops that countdown, re-enables the button and clears the phone
 * field. It runs on every failure of the code request and before moving on. Once the server
 * accepts the code, the trimmed phone number is passed to RegisterActivity2 under PHONE_KEY.
 */
package com.aldemex.club.activity;

import android.content.Context;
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

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private ImageView back;
    private EditText phoneNumEt;
    private EditText identifyingCodeEt;
    private Button nextBtn;
    private Button againBtn;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        context=this;
        initView();
    }

    private void initView() {
        title=(TextView)findViewById(R.id.header_title_tv);
        back=(ImageView)findViewById(R.id.header_back_iv);
        phoneNumEt=(EditText)findViewById(R.id.register_phone_num_et);
        identifyingCodeEt=(EditText)findViewById(R.id.register_identifying_code_et);
        againBtn=(Button)findViewById(R.id.register_again_btn);
        nextBtn=(Button)findViewById(R.id.register_next_btn);
        back.setOnClickListener(this);
        againBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        title.setText("注册");
        againBtn.setText("获取验证码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_back_iv:
                finish();
                break;
            case R.id.register_again_btn:
                sendPhoneVerifyCode();
                break;
            case R.id.register_next_btn:
                // The code is trimmed here, while the phone is read and trimmed inside verifyCode.
                verifyCode(identifyingCodeEt.getText().toString().trim());
                break;
        }
    }

    private void verifyCode(String code) {
        // Captured before the request so the number survives reset clearing the field just before
        // the next screen starts.
        final String phone = phoneNumEt.getText().toString().trim();
        if (phone.equals("") || code.equals("")) {
            T.showShort("请补全数据");
        } else {
            // Only the code goes to the server; the phone number is not part of this check.
            RequestManager.checkPhoneVerifyCode(code, new RequestCallBack() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if (response.getInt("code") == 200) {
                            if (phone.equals("")) {
                                T.showShort("手机号码不正确！");
                            } else {
                                reset();
                                Intent inent2 = new Intent(context, RegisterActivity2.class);
                                inent2.putExtra(RegisterActivity2.PHONE_KEY, phone);
                                startActivity(inent2);
                            }
                        } else {
                            // Any non-200 code passes the server's message to T.showShort and
                            // stays on this screen.
                            T.showShort(response.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError() {
                    // Any transport failure is reported as a wrong code, whatever its cause.
                    T.showShort("验证码错误！");
                }
            }, RegisterActivity.this);
        }
    }

    private void sendPhoneVerifyCode() {
        String phone = phoneNumEt.getText().toString().trim();
        // Empty input is rejected before the format check so the two cases get different messages,
        // and neither starts the timer.
        if (phone.equals("")) {
            T.showShort("手机号不能为空");
        } else if (!OtherUtil.isMobileNO(phone)) {
            T.showShort("手机号格式不正确");
        } else {
            // The button is disabled and the countdown started before the request, so it cannot be
            // tapped again while the countdown runs.
            againBtn.setEnabled(false);
            startTimer();
            // 发送请求
            RequestManager.sendPhoneVerifyCode(phone, "1", new RequestCallBack() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Only failures are handled here; a 200 reply leaves the countdown running
                        // until it expires.
                        if (response.getInt("code") != 200) {
                            T.showShort(response.getString("message"));
                            reset();
                        }
                    } catch (JSONException e) {
                        T.showShort("错误");
                        reset();
                    }
                }

                @Override
                public void onError() {
                    // error
                    T.showShort("错误");
                    reset();
                }
            }, RegisterActivity.this);
        }
    }

    private void reset() {
        // Removing the pending callback stops the countdown; without it the runnable would keep
        // overwriting the button text set below with numbers.
        mHandler.removeCallbacks(mRunnable);
        againBtn.setEnabled(true);
        phoneNumEt.setText("");
        againBtn.setText("重新发送");
    }

    private Handler mHandler = new Handler();
    private int time;

    /**
     * Trace: the text shows 60, then each run one second later lowers time and shows 59, 58 down
     * to 1. The run that reaches 0 re-enables the button, so the wait is about 60 seconds.
     */
    private void startTimer() {
        time = 60;
        againBtn.setText(time + "");
        mHandler.postDelayed(mRunnable, 1000);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            time--;
            if (time == 0) {
                // The chain ends on this branch because no further postDelayed is made.
                mHandler.removeCallbacks(mRunnable);
                againBtn.setEnabled(true);
                againBtn.setText("重新发送");
            } else {
                againBtn.setText(time + "");
                mHandler.postDelayed(mRunnable, 1000);
            }
        }
    };
}
