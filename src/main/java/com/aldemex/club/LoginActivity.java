/*
 * Signs a user in either with an account and password or through QQ, WeChat or Sina Weibo via
 * ShareSDK. The password path calls RequestManager.userLogin from onClick and finishes on success.
 * The social path starts in authorize. That method either reuses a stored platform login or asks
 * the platform for the user's profile, and both routes build the same field map for login(map).
 * login(map) queues the map onto mob's UIHandler, and handleMessage then sends it to
 * RequestManager.threeLogin. The server's reply either opens ValidatePhoneActivity for a phone
 * check or stores the session and opens MainActivity.
 */
package com.aldemex.club;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.utils.UIHandler;
import com.aldemex.club.activity.RegisterActivity;
import com.aldemex.club.activity.RetrievePasswordActivity;
import com.aldemex.club.activity.ValidatePhoneActivity;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.SerializableMap;
import com.aldemex.club.utils.T;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录Activity
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, Handler.Callback {

    private ImageView headerBack;
    private ImageView loginQQ;
    private ImageView loginWeibo;
    private ImageView loginWeixin;
    private TextView headerTitle;
    private Button loginSubmit;
    private TextView headerOther;
    private EditText accountEt;
    private EditText passwordEt;
    private TextView retrievePassword;

    /**
     * Tag passed to RequestManager.userLogin with the password request; the social request uses
     * the literal "aldemex" instead.
     */
    private static final String REQUEST_TAG = LoginActivity.class.getName();

    /**
     * What codes for messages sent through UIHandler back to handleMessage: only MSG_LOGIN starts
     * a request, MSG_USERID_FOUND and MSG_AUTH_ERROR only show a toast, and MSG_AUTH_CANCEL and
     * MSG_AUTH_COMPLETE are received but do nothing.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    // 微信
    public static final String WEIXIN_TYPE = "WEIXIN";

    // QQ
    public static final String QQ_TYPE = "QQ";

    // 微博
    public static final String SINA_TYPE = "SINA";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        initView();
    }

    private void initView() {
        headerBack = (ImageView) findViewById(R.id.header_back_iv);
        loginQQ = (ImageView) findViewById(R.id.login_qq_iv);
        loginWeibo = (ImageView) findViewById(R.id.login_wb_iv);
        loginWeixin = (ImageView) findViewById(R.id.login_wx_iv);
        loginSubmit = (Button) findViewById(R.id.login_submit);
        accountEt = (EditText) findViewById(R.id.login_account);
        passwordEt = (EditText) findViewById(R.id.login_password);
        retrievePassword = (TextView) findViewById(R.id.login_retrieve_password);
        headerTitle = (TextView) findViewById(R.id.header_title_tv);
        headerOther = (TextView) findViewById(R.id.header_other_tv);
        loginSubmit.setOnClickListener(this);
        headerBack.setOnClickListener(this);
        headerOther.setOnClickListener(this);
        loginQQ.setOnClickListener(this);
        loginWeixin.setOnClickListener(this);
        loginWeibo.setOnClickListener(this);
        retrievePassword.setOnClickListener(this);


        // 设置显示的文字
        headerOther.setVisibility(View.VISIBLE);
        headerOther.setText("注册");
        headerTitle.setText("登录");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_iv:
                // Result code 1 is set before finishing so a caller that used
                // startActivityForResult can tell the user backed out; neither login path sets a
                // result.
                setResult(1);
                finish();
                break;
            case R.id.header_other_tv:
                Intent register = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(register);
                break;
            case R.id.login_submit:
                //登陆
                login();
                break;
            case R.id.login_retrieve_password:
                Intent retrieve = new Intent(LoginActivity.this, RetrievePasswordActivity.class);
                startActivity(retrieve);
                break;
            case R.id.login_qq_iv:

                // Each tap builds a fresh platform object; the type constant passed here reaches
                // the request only on authorize's stored-login path.
                authorize(new QQ(this), QQ_TYPE);
                break;

            case R.id.login_wx_iv:
                authorize(new Wechat(this), WEIXIN_TYPE);
                break;

            case R.id.login_wb_iv:
                authorize(new SinaWeibo(this), SINA_TYPE);
                break;
        }
    }


    /**
     * Takes the fast path when the platform already holds a valid authorization with a non-empty
     * user id: the stored name, icon, id and token go into the map and login(map) runs without
     * contacting the platform. In every other case, including isValid() true with an empty id, it
     * falls through to showUser, and the result arrives later in onComplete, onError or onCancel.
     */
    private void authorize(Platform plat, String type) {
        if (plat.isValid()) {
            HashMap<String, String> map = new HashMap<>();
            String userId = plat.getDb().getUserId();
            map.put("nickName", plat.getDb().getUserName());
            map.put("headImg", plat.getDb().getUserIcon());
            map.put("openid", plat.getDb().getUserId());
            map.put("accessToken", plat.getDb().getToken());
            map.put("tokenExpiresIn", "3600");
            map.put("type", type);
            map.put("appTag", OtherUtil.getUDID(this));
            // Spaces are removed from the OS release and model here; onComplete sends them
            // unchanged.
            map.put("appSysVer", Build.VERSION.RELEASE.replace(" ", ""));
            map.put("appName", Build.MODEL.replace(" ", ""));
            if (!TextUtils.isEmpty(userId)) {
                // The notice is queued before the login message on the same handler, so the toast
                // appears before the request is made.
                UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
                login(map);
                return;
            }
        }
        // The listener must be set before showUser, because the profile result is delivered only
        // through it.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    private void login(HashMap<String, String> userInfo) {
        // Routing through UIHandler means the request and its UI work run in handleMessage rather
        // than inside the ShareSDK listener that built the map.
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = userInfo;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                T.showShort("正在跳转");
            }
            break;
            case MSG_LOGIN: {
                @SuppressWarnings("unchecked")
                final Map<String, String> map = (Map<String, String>) msg.obj;
                System.out.println(map);

                // On code 200, need_verify of 1 opens ValidatePhoneActivity with the whole map
                // wrapped in SerializableMap, the session id, the user id and the type, and this
                // activity stays open. Any other need_verify value stores the session, sets the
                // third-party flag and replaces this screen with MainActivity.
                RequestManager.threeLogin(new RequestCallBack() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int code = response.getInt("code");
                            if (code == 200) {
                                JSONObject jo = response.getJSONObject("data");
                                String session_id = jo.getString("session_id");
                                String user_id = jo.getString("user_id");
                                int needVerify = jo.getInt("need_verify");
                                if (needVerify == 1) {
                                    //验证手机号
                                    SerializableMap serializableMap = new SerializableMap(map);
                                    Intent intent = new Intent(LoginActivity.this, ValidatePhoneActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("map", serializableMap);
                                    bundle.putString("session_id", session_id);
                                    bundle.putString("user_id", user_id);
                                    bundle.putString("type", map.get("type"));
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    //登录成功
                                    App.setUserSession(session_id, user_id);
                                    App.setIsLogin(true);
                                    OtherUtil.saveThreeLogin(true);
                                    // MainActivity.USER is the code that MainActivity's receiver
                                    // turns into a refresh of its user fragment.
                                    sendBroadcast(MainActivity.USER);
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                T.showShort("登陆失败，请重新登陆!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // onError is empty and a JSON error only prints a stack trace, so a failed
                    // social request shows the user nothing.
                    @Override
                    public void onError() {

                    }
                }, map, "aldemex");
            }
            break;
            case MSG_AUTH_CANCEL: {
                //取消授权
            }
            break;
            case MSG_AUTH_ERROR: {
                //授权失败
                T.showShort("授权操作失败");
            }
            break;
            case MSG_AUTH_COMPLETE: {
                //授权成功
            }
            break;
        }
        // Returning false from this Handler.Callback leaves the message open to the handler's own
        // handling too.
        return false;
    }


    public void login() {


        final String account = accountEt.getText().toString();
        final String password = passwordEt.getText().toString();

        String soleId = OtherUtil.getUDID(this);//唯一id
        // Comparing with the empty string rejects only truly empty fields; whitespace-only input
        // still goes to the server.
        if (account.equals("") || password.equals("")) {
            T.showShort("账号或密码不能为空！");
        } else {
            // 判断是否有网络
            if (CheckNetWork()) {
                // The global session is cleared before sending, so even a failed attempt leaves no
                // earlier session in App.session.
                App.session = "";

                final Dialog dialog = DialogUtils.createLoadingDialog(this, "登录中...");
                dialog.show();

                RequestManager.userLogin(account, password, soleId, Build.VERSION.RELEASE,
                        Build.MODEL, new RequestCallBack() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    final int code = response.getInt("code");
                                    // message is read before code is checked, so a reply without a
                                    // message field throws even with code 200; finally still
                                    // closes the dialog in that case and in every other parsed
                                    // outcome.
                                    final String msg = response.getString("message");


                                    if (code == 200) {

                                        JSONObject jo = response.getJSONObject("data");

                                        String sessionId = jo.getString("session_id");
                                        String userId = jo.getString("user_id");

                                        App.setUserSession(sessionId, userId);
                                        App.setIsLogin(true);
                                        // saveThreeLogin(false) marks a password login, the
                                        // opposite of the social path, and the credentials are
                                        // saved. Success only finishes this activity; unlike the
                                        // social path, it does not start MainActivity.
                                        OtherUtil.saveThreeLogin(false);
                                        OtherUtil.saveAccountInfo(account, password);
                                        sendBroadcast(MainActivity.USER);
                                        finish();
                                    } else {
                                        T.showShort(msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } finally {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onError() {
                                // The dialog must be closed here because the finally block in
                                // onResponse does not cover a network error.
                                T.showShort("登陆失败");
                                dialog.dismiss();
                            }
                        }, REQUEST_TAG);
            }
        }
    }


    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Only the user-info action builds the request. Its keys match authorize's map, but type
        // is platform.getName() rather than one of the three type constants.
        if (action == Platform.ACTION_USER_INFOR) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("nickName", platform.getDb().getUserName());
            map.put("headImg", platform.getDb().getUserIcon());
            map.put("openid", platform.getDb().getUserId());
            map.put("accessToken", platform.getDb().getToken());
            map.put("tokenExpiresIn", "3600");
            map.put("type", platform.getName());
            map.put("appTag", OtherUtil.getUDID(this));
            map.put("appSysVer", Build.VERSION.RELEASE);
            map.put("appName", Build.MODEL);
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            login(map);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Only a failed user-info action shows the toast; the stack trace is printed for every
        // action.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // MSG_AUTH_CANCEL has an empty handler, so a cancelled authorization leaves the screen as
        // it was.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }


}
