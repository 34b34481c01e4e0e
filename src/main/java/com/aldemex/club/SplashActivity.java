/*
 * Chooses the launch path: a four-page image guide on the first run after an install or upgrade,
 * otherwise a fading splash image followed by an attempt to restore the saved login before
 * MainActivity opens. onCreate runs clear(), which compares the stored version stamp with the
 * running one, and then initView(), which reads the "first" flag that clear() may have just set.
 * When the fade ends, Login() picks password login through RequestManager.userLogin or third-party
 * login through a ShareSDK Platform. Third-party results are posted through UIHandler to
 * handleMessage, which calls RequestManager.threeLogin and may open ValidatePhoneActivity on top
 * of MainActivity. Key presses are consumed so the user waits for this navigation.
 */
package com.aldemex.club;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.mob.tools.utils.UIHandler;
import com.umeng.analytics.MobclickAgent;
import com.aldemex.club.activity.ValidatePhoneActivity;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.UserInfo;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.L;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.SerializableMap;
import com.aldemex.club.utils.T;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for three things: the end of the splash fade starts the login step, the ShareSDK
 * platform reports authorization results, and UIHandler delivers login and error messages back to
 * handleMessage.
 */
public class SplashActivity extends BaseActivity implements Animation.AnimationListener,PlatformActionListener,Handler.Callback {

    private ViewPager pager;


    private ImageView mSplash;
    private Animation mAnimation;
    private AnimationSet animationSet;
    /**
     * Guide pages in display order; Adapter takes its page count from the array length and makes
     * only the last index clickable.
     */
    private final int[] imgs = new int[]{R.mipmap.guide_1, R.mipmap.gudie_2, R.mipmap.gudie_3, R.mipmap.guide_4};

    /**
     * Message codes posted through UIHandler; MSG_LOGIN carries the login parameter map in
     * msg.obj, and MSG_AUTH_ERROR shows an error and then opens MainActivity.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_ERROR = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.updateOnlineConfig(this);
        // Prints the device JSON built by getDeviceInfo to standard output; a null result prints
        // as "null".
        System.out.println(getDeviceInfo(this));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash_activity);
        // clear() has to run before initView(), because an upgrade sets "first" to true and
        // initView() reads that flag to decide between the guide and the splash.
        clear();
        initView();
    }

    /**
     * Returns a JSON string holding the Wi-Fi MAC and a device_id; any exception, such as a
     * SecurityException from getDeviceId without phone permission, is printed and null is
     * returned.
     */
    public static String getDeviceInfo(Context context) {
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String device_id = tm.getDeviceId();

            android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);

            // device_id falls back in order: the telephony ID, then the MAC, then
            // Settings.Secure.ANDROID_ID, each tried only when the previous one is empty.
            if( TextUtils.isEmpty(device_id) ){
                device_id = mac;
            }

            if( TextUtils.isEmpty(device_id) ){
                device_id = android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);

            return json.toString();
        } catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private void clear(){
        if(App.mSPUtils.contains("version_data","app_data")){
            L.i("abcd", "存在");
            String version = (String) App.mSPUtils.get("version_data", "", "app_data");

                if(!version.equals(OtherUtil.getVersionName(SplashActivity.this))){
                    L.i("abcd", "新版");
                    L.i("abcd", "清空数据");
                    // Both the user_info and aldemex_data stores are wiped, so any saved login is
                    // dropped after an upgrade.
                    App.mSPUtils.clear("user_info");
                    App.mSPUtils.clear("aldemex_data");
                    // Saving the current version makes later launches compare equal and skip the
                    // wipe, and "first" = true sends initView to the guide pages.
                    App.mSPUtils.put("version_data", OtherUtil.getVersionName(SplashActivity.this), "app_data");
                    App.mSPUtils.put("first", true);
                }

        }else {
            L.i("abcd", "不存在");
            App.mSPUtils.put("version_data", "3.0.0.0", "app_data");
            clear();
        }
    }

    /**
     * Shows either the guide pager or the splash image, and hides the other one.
     */
    private void initView() {
        mSplash = (ImageView) findViewById(R.id.splash);
        pager = (ViewPager) findViewById(R.id.splash_pager);
        if(App.mSPUtils.contains("first")){
            if((Boolean) App.mSPUtils.get("first",false)){
                L.i("abcd", "第一次");
                mSplash.setVisibility(View.GONE);
                // Reset to false right away, so the next launch takes the splash branch even if
                // the user never finishes the guide.
                App.mSPUtils.put("first",false);
                pager.setAdapter(new Adapter());
            }else {
                L.i("abcd","不是第一次");
                pager.setVisibility(View.GONE);
                // A fade from transparent to opaque over 1500 ms; this activity is the listener,
                // so onAnimationEnd carries the flow on.
                mAnimation = new AlphaAnimation(0f, 1f);

                animationSet = new AnimationSet(true);
                animationSet.setDuration(1500);
                animationSet.addAnimation(mAnimation);
                animationSet.setAnimationListener(this);
                mSplash.startAnimation(animationSet);
            }
        }

    }

    /**
     * Requests the profile; only on code 200, and only when CheckDataIsNull accepts the data
     * string, is it parsed with fastjson into UserInfo and stored through App.setUserInfo. Callers
     * open MainActivity without waiting, so the profile may arrive after that screen is already
     * showing.
     */
    private void getUserInfo() {
        RequestManager.RequestUserInfo(new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    // getString throws JSONException when "data" is missing, and that skips the
                    // switch through the catch below.
                    String data = response.getString("data");
                    switch (code) {
                        case 200:
                            if (CheckDataIsNull(data)) {
                                UserInfo userInfo = JSON.parseObject(data, UserInfo.class);
                                if (userInfo == null) {
                                    T.showShort("获取资料失败");
                                } else {
                                    App.setUserInfo(userInfo);
                                }
                            }
                            break;
                        default:
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError() {

            }
        }, SplashActivity.this);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Whether the "is_login" key exists, not its value, decides between trying a login and going
     * straight to MainActivity.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (App.mSPUtils.contains("is_login")) {
            Login();
        } else {
            startIntent();
        }
    }

    /**
     * finish() removes the splash from the back stack, so Back from MainActivity does not come
     * back here.
     */
    private void startIntent() {

        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Turns the stored login type string into a Platform instance; the same string is passed on
     * and becomes the "type" sent to the server.
     */
    private void threeLogin() {
        String type = OtherUtil.getThreeLoginType();
        Platform plat = null;
        switch (type) {

            case "QQ":
                plat = new QQ(SplashActivity.this);
                break;
            case "SINA":
                plat = new Wechat(SplashActivity.this);
                break;
            case "WEIXIN":
                plat = new SinaWeibo(SplashActivity.this);
                break;
        }
        authorize(plat, type);

    }

    /**
     * If the platform already holds a valid authorization with a non-empty user id, the parameter
     * map is built from its cached database and posted without any UI. Otherwise this activity
     * becomes the listener and showUser(null) asks the platform for the user's info, with the
     * result arriving in onComplete, onError or onCancel.
     */
    private void authorize(Platform plat, String type) {
        if(plat.isValid()) {
            HashMap<String,String> map = new HashMap<>();
            String userId = plat.getDb().getUserId();

            map.put("nickName",plat.getDb().getUserName());
            map.put("headImg", plat.getDb().getUserIcon());
            map.put("openid", plat.getDb().getUserId());
            map.put("accessToken", plat.getDb().getToken());
            map.put("tokenExpiresIn", plat.getDb().getExpiresTime() + "");
            map.put("type", type);
            map.put("appTag", OtherUtil.getUDID(SplashActivity.this));
            // Spaces are stripped from the OS release and model here; the onComplete path sends
            // them unchanged.
            map.put("appSysVer", Build.VERSION.RELEASE.replace(" ", ""));
            map.put("appName", Build.MODEL.replace(" ", ""));

            if (!TextUtils.isEmpty(userId)) {
                UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
                login(map);
                return;
            }
        }
        plat.setPlatformActionListener(SplashActivity.this);
        plat.SSOSetting(false);
        plat.showUser(null);

    }

    /**
     * Routes the map through UIHandler, so the server request and the navigation run from
     * handleMessage rather than inside the caller, which may be a platform callback.
     */
    private void login(HashMap<String,String> userInfo) {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = userInfo;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Order of checks: not logged in goes to MainActivity; a third-party flag goes to threeLogin;
     * a non-empty account and password go to password login; otherwise the "three_login" key
     * decides the login state.
     */
    private void Login() {
        if (OtherUtil.getIsLogin()) {
            if (OtherUtil.getIsThreeLogin()) {
                threeLogin();
                return;
            }
            String account = OtherUtil.getAccount();
            String pwd = OtherUtil.getPwd();
            // Calls equals on the returned values, so getAccount and getPwd must not return null
            // here.
            if (!account.equals("") && !pwd.equals("")) {
                RequestManager.userLogin(account,
                        pwd,
                        OtherUtil.getUDID(SplashActivity.this),
                        Build.VERSION.RELEASE,
                        Build.MODEL,
                        new RequestCallBack() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    if (response.getInt("code") == 200) {
                                        App.setIsLogin(true);
                                        App.setUserSession(response.getJSONObject("data").getString("session_id"), response.getJSONObject("data").getString("user_id"));
                                        getUserInfo();
                                    } else {
                                        App.setIsLogin(false);
                                    }
                                } catch (JSONException e) {

                                } finally {
                                    // Runs in finally, so MainActivity opens on code 200, on other
                                    // codes and on a JSON parse failure alike; on success
                                    // getUserInfo has already started and finishes in the
                                    // background.
                                    startIntent();
                                }
                            }

                            @Override
                            public void onError() {
                                startIntent();
                            }
                        }, "aldemex");
            } else {
                // No saved credentials: if a "three_login" key exists with a false value, the
                // session counts as logged in; if the key is missing, it is marked logged out.
                if (App.mSPUtils.contains("three_login")) {
                    if (OtherUtil.getIsThreeLogin()) {
                        startIntent();
                    }else {
                        App.setIsLogin(true);
                        startIntent();
                    }
                }else {
                    App.setIsLogin(false);
                    startIntent();
                }
            }
        } else {
            startIntent();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截所有按键，使返回键无效
        return true;
    }



    /**
     * Handles only MSG_LOGIN and MSG_AUTH_ERROR; other codes do nothing, and false is returned in
     * every case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOGIN:

                // msg.obj is the HashMap built in authorize or onComplete and posted by login(),
                // hence the unchecked cast.
                Map<String,String> map = (Map<String, String>) msg.obj;

                RequestManager.threeLogin(new RequestCallBack() {
                                              @Override
                                              public void onResponse(JSONObject response) {
                                                      try {
                                                          if (response.getInt("code") == 200) {
                                                              JSONObject jo = response.getJSONObject("data");
                                                              String session_id = jo.getString("session_id");
                                                              String user_id = jo.getString("user_id");

                                                              // need_verify == 1 sends the user to phone
                                                              // validation with the original parameters, session,
                                                              // user id and type. startIntent() runs first, so
                                                              // MainActivity opens and the splash finishes, and
                                                              // the validation screen then opens on top of
                                                              // MainActivity.
                                                              if (jo.getInt("need_verify") == 1) {
                                                                  SerializableMap serializableMap = new SerializableMap(map);
                                                                  Intent intent = new Intent(SplashActivity.this, ValidatePhoneActivity.class);
                                                                  Bundle bundle = new Bundle();
                                                                  bundle.putSerializable("map", serializableMap);
                                                                  bundle.putString("session_id", session_id);
                                                                  bundle.putString("user_id", user_id);
                                                                  bundle.putString("type", map.get("type"));
                                                                  intent.putExtras(bundle);
                                                                  startIntent();
                                                                  startActivity(intent);

                                                              } else {
                                                                  // Saving the third-party flag makes the next launch
                                                                  // take the threeLogin branch of Login().
                                                                  App.setIsLogin(true);
                                                                  App.setUserSession(session_id, user_id);
                                                                  OtherUtil.saveThreeLogin(true);
                                                                  getUserInfo();
                                                                  startIntent();
                                                              }

                                                          } else {
                                                              // A non-200 code shows a failure message and still
                                                              // moves on to MainActivity, so the splash never
                                                              // stays open.
                                                              T.showShort("登陆失败，请重新登陆!");
                                                              startIntent();
                                                          }
                                                      } catch (JSONException e) {
                                                          e.printStackTrace();
                                                          startIntent();
                                                      }
                                              }

                                              @Override
                                              public void onError() {
                                                  startIntent();
                                              }
                                          }

                        , map, "aldemex");

                break;
            case MSG_AUTH_ERROR:
                T.showShort("授权操作失败");
                startIntent();
                break;

        }
        return false;
    }

    /**
     * Only results of the user-info request are acted on. Here "type" comes from
     * platform.getName() rather than the stored type string that authorize uses.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if(i ==  Platform.ACTION_USER_INFOR) {
            HashMap<String,String> map = new HashMap<>();

            map.put("nickName",platform.getDb().getUserName());
            map.put("headImg", platform.getDb().getUserIcon());
            map.put("openid", platform.getDb().getUserId());
            map.put("accessToken", platform.getDb().getToken());
            map.put("tokenExpiresIn", platform.getDb().getExpiresTime() + "");
            map.put("type", platform.getName());
            map.put("appTag", OtherUtil.getUDID(SplashActivity.this));
            map.put("appSysVer", Build.VERSION.RELEASE);
            map.put("appName", Build.MODEL);

            login(map);
        }
    }

    /**
     * Only a failed user-info request posts MSG_AUTH_ERROR; the throwable is printed for every
     * action.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if(i == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);

        }
        throwable.printStackTrace();
    }

    /**
     * A cancel of any action posts MSG_AUTH_ERROR, which opens MainActivity.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
    }

    /**
     * Builds each guide page as a new full-screen ImageView stretched with FIT_XY; only the last
     * page gets a click listener that opens MainActivity and finishes the splash.
     */
    private class Adapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {


            ImageView imageView = new ImageView(SplashActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(imgs[position]);
            if (position == imgs.length - 1) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();

                    }
                });
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public int getCount() {
            return imgs.length;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so comparing by identity is enough to
            // match a view with its key.
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page that instantiateItem added, so pages the pager drops are not kept
            // in the container.
            container.removeView((View) object);
        }
    }
}
