/*
 * Verifies a phone number by SMS code to finish a login that arrives with a parameter map, a
 * session id and a user id in the intent. The user first requests a code: the button is disabled
 * and counts down from 60 through a Timer, which posts ticks to a Handler that updates the button.
 * The user then submits the code: it is added to the same map along with the phone number and
 * session id, and sent for checking. On success the login state, the third-party login flag and
 * type, and the session are saved, then MainActivity opens and this screen closes.
 */
package com.aldemex.club.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.club.mvp.ui.activity.MainActivity;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.L;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.SerializableMap;
import com.aldemex.club.utils.T;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证界面
 */
public class ValidatePhoneActivity extends BaseActivity implements View.OnClickListener {

    private TextView title; //标题

    private ImageView back; //返回按钮

    private EditText phoneNumEt, identifyingCodeEt; //手机号码，验证码

    private Button againBtn, nextBtn; //获取验证码，提交按钮

    private Context context; //上下文

    private int time; //获取验证按钮倒计时

    private Timer timer;

    private Map<String, String> map;

    private String session_id;

    private String user_id;

    public static final String USER_ID = "user_id";

    public static final String SESSION_ID = "session_id";

    public static final String TYPE = "type";

    public static final String MAP_KEY = "map";

    /**
     * This tag is passed with both the code request and the verification request.
     */
    private static final String REQUEST_TAG = RegisterActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        // The extras must hold a SerializableMap under MAP_KEY. Its map is kept and written to
        // directly by verifyCode, so repeated submits overwrite the same keys.
        SerializableMap serializableMap = (SerializableMap) getIntent().getExtras()
                .getSerializable(MAP_KEY);
        session_id = getIntent().getExtras().getString(SESSION_ID);
        user_id = getIntent().getExtras().getString(USER_ID);
        map = serializableMap.getMap();
        initView();
    }

    /**
     * View初始化
     */
    private void initView() {
        title = (TextView) findViewById(R.id.header_title_tv);
        back = (ImageView) findViewById(R.id.header_back_iv);
        phoneNumEt = (EditText) findViewById(R.id.register_phone_num_et);
        identifyingCodeEt = (EditText) findViewById(R.id.register_identifying_code_et);
        againBtn = (Button) findViewById(R.id.register_again_btn);
        nextBtn = (Button) findViewById(R.id.register_next_btn);
        back.setOnClickListener(this);
        againBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        title.setText("注册");
        againBtn.setText("获取验证码");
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
                verifyCode(identifyingCodeEt.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     *
     * 验证手机验证码
     */

    private void verifyCode(String verifyCode) {
        // The phone number is read when the button is pressed, and the callback below checks this
        // captured value.
        final String phone = phoneNumEt.getText().toString().trim();
        // Nothing is sent unless CheckNetWork() returns true. An empty code is also ignored, with
        // no message shown.
        if (CheckNetWork()) {
            if (!verifyCode.equals("")) {
                map.put("verify", verifyCode);
                map.put("phoneNumber", phone);
                map.put("session_id", session_id);
                RequestManager.checkOauthUserPhoneVerifyCode(new RequestCallBack() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int code = response.getInt("code");
                            switch (code) {
                                case 200:
                                    L.i(response.getString("message"));
                                    // Even after a 200 reply, an empty phone field shows a toast
                                    // and stops, so no login state is saved.
                                    if (phone.equals("")) {
                                        T.showShort("手机号码不能为空！");
                                        return;
                                    } else {
                                        // The login flag and session are saved before MainActivity
                                        // starts. This screen then finishes, so pressing back does
                                        // not return to it.
                                        App.setIsLogin(true);
                                        OtherUtil.saveThreeLogin(true);
                                        App.setUserSession(session_id, user_id);
                                        // The login type comes from the "type" entry of the map
                                        // passed in the intent.
                                        OtherUtil.saveThreeLoginType(map.get(TYPE));
                                        Intent intent = new Intent(ValidatePhoneActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        ValidatePhoneActivity.this.finish();
                                    }
                                    break;

                                default:
                                    T.showShort(response.getString("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                }, map, REQUEST_TAG);
            }
        }
    }

    /**
     * 发送手机短信验证码
     */
    private void sendPhoneVerifyCode() {
        String phoneNum = phoneNumEt.getText().toString().trim();
        // The number must be non-empty and pass OtherUtil.isMobileNO before any network check or
        // request.
        if (phoneNum.equals("")) {
            T.showShort("手机号不能为空");
        } else if (!OtherUtil.isMobileNO(phoneNum)) {
            T.showShort("手机号格式不正确");
        } else {
            if (CheckNetWork()) {
                // The countdown starts and the button is disabled before the request is sent.
                // Codes 13 and 4 cancel the timer and re-enable the button. Other failures
                // cancel it through reset.
                time = 60;
                startTimer();
                againBtn.setEnabled(false);
                RequestManager.sendPhoneVerifyCode(phoneNum, "3", new RequestCallBack() {

                    @Override
                    public void onResponse(JSONObject response) {
                        String msg = "";
                        try {
                            msg = response.getString("message");
                            // Code 200 leaves the countdown running until the handler ends it.
                            // Codes 13 and 4 set the button back to the original get-code label,
                            // while reset labels it as resend.
                            switch (response.getInt("code")) {
                                case 200:
                                    break;
                                case 13:
                                    timer.cancel();
                                    T.showShort(msg);
                                    againBtn.setEnabled(true);
                                    againBtn.setText("获取验证码");
                                    break;
                                case 4:
                                    timer.cancel();
                                    T.showShort(msg);
                                    againBtn.setEnabled(true);
                                    againBtn.setText("获取验证码");
                                    break;
                                default:
                                    T.showShort(msg);
                                    reset();
                                    break;
                            }
                        } catch (JSONException e) {
                            reset();
                        }
                    }

                    @Override
                    public void onError() {
                        reset();
                    }
                }, REQUEST_TAG);
            }
        }
    }

    /**
     * 重置计时器
     */
    private void reset() {
        // reset can run when no countdown was started, so the timer is cancelled only if one
        // exists.
        if (timer != null) {
            timer.cancel();
        }
        againBtn.setEnabled(true);
        againBtn.setText("重新发送");
    }

    /**
     * 按钮计时
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x11) {
                // Starting from 60, the first tick after one second shows "59". After 60 ticks
                // time is 0, so the timer stops and the button is enabled again with the resend
                // label.
                if (time < 1) {
                    timer.cancel();
                    againBtn.setEnabled(true);
                    againBtn.setText("重新发送");
                } else {
                    againBtn.setText(time + "");
                }
            }
        }
    };

    /**
     * 开启计时器
     */
    private void startTimer() {
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // time is decremented on the timer thread and read by the handler, with no
                // synchronization between them.
                time--;
                handler.sendEmptyMessage(0x11);
            }
        };
        // Each request creates a new daemon Timer, which does not keep the process alive. Its
        // first tick comes one second after scheduling, then one every second.
        timer = new Timer(true);
        timer.schedule(task, 1000, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
