/*
 * Settings screen that shows the cache size and version. It can clear caches, flip two switch
 * images, open the account screen and log out. Logout follows one of two paths depending on the
 * stored third-party-login flag. A third-party session is ended by removing the platform's
 * authorization and clearing local flags. A password login is ended by a server request that, on
 * success, clears the stored user state and credentials and opens LoginActivity.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.aldemex.club.LoginActivity;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.DataCleanManager;
import com.aldemex.club.utils.L;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.SDCardUtils;
import com.aldemex.club.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
	/*设置页面*/
	
	private TextView cacheSizeTv, versionsTv, titleTv;
	private ImageView backIv;
	private ImageView switchImg1,switchImg2;
	private RelativeLayout userInfoRl, clearCacheRl, versionsRl, activitiesRl, systemRl;
	/**
	 * Both switches start off on every creation and are only flipped in memory by setSwitch;
	 * nothing shown here stores or reads them.
	 */
	private boolean isActivities, isSystem;
	private static final int SWITCH_OFF = R.mipmap.switch_off;
	private static final int SWITCH_ON = R.mipmap.switch_on;
	private Button submitBtn;

	/**
	 * Tag passed to RequestManager with the logout request.
	 */
	private static final String REQUEST_TAG = SettingActivity.class.getName();



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.setting_activity);	
		initView();
		initData();
	}

	private void initData(){
		cacheSizeTv.setText(getCacheSize());
		versionsTv.setText(getString(R.string.version_name));
	}
	
	private void initView(){
		titleTv = (TextView) findViewById(R.id.header_title_tv);
		cacheSizeTv = (TextView) findViewById(R.id.set_size_tv);
		versionsTv = (TextView) findViewById(R.id.set_versions_tv);
		backIv = (ImageView) findViewById(R.id.header_back_iv);
		switchImg1 = (ImageView) findViewById(R.id.set_switch1);
		switchImg2 = (ImageView) findViewById(R.id.set_switch2);
		userInfoRl = (RelativeLayout) findViewById(R.id.set_userinfo_rl);
		clearCacheRl = (RelativeLayout) findViewById(R.id.set_clear_rl);
		versionsRl = (RelativeLayout) findViewById(R.id.set_versions_rl);
		activitiesRl = (RelativeLayout) findViewById(R.id.set_actmsg_rl);
		systemRl = (RelativeLayout) findViewById(R.id.set_system_rl);
		submitBtn = (Button) findViewById(R.id.submit_btn);
		
		submitBtn.setText("退出登录");
		titleTv.setText("设置");
		submitBtn.setEnabled(true);
		backIv.setOnClickListener(this);
		userInfoRl.setOnClickListener(this);
		clearCacheRl.setOnClickListener(this);
		versionsRl.setOnClickListener(this);
		activitiesRl.setOnClickListener(this);
		systemRl.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
			case R.id.submit_btn:
				logout();
				break;
			case R.id.header_back_iv:
				setMsg();
				finish();
				break;
			case R.id.set_userinfo_rl:
				Intent intent= new Intent(SettingActivity.this,AccountDataActivity.class);
				startActivity(intent);
				break;
			case R.id.set_clear_rl:
				clearCache();
				// The label is set to 0MB without re-measuring, even if clearCache silently
				// failed.
				cacheSizeTv.setText("0MB");
				break;
			case R.id.set_actmsg_rl:
				setSwitch(0);
				break;
			case R.id.set_system_rl:
				setSwitch(1);
				break;
			default:

				break;
		}
	}

	private void logout(){
		// The third-party path makes no server request; the password path changes local state only
		// after the server answers code 200.
		if(OtherUtil.getIsThreeLogin()){ //第三方登录退出
			cancelValid();
		}
		else //账号密码登录退出
			RequestManager.userLogout(new RequestCallBack() {
				@Override
				public void onResponse(JSONObject response) {
					try {
						// A non-200 code and onError both leave the user logged in with no
						// message.
						if(response.getInt("code") == 200){
							//清除第三方登录缓存
							if(App.mSPUtils.contains("three_login") && OtherUtil.getIsThreeLogin()){
								OtherUtil.saveThreeLogin(false);
							}
							T.showShort("退出成功");
							App.setUserInfo(null);
                            App.setUserSession("", "");
							App.setIsLogin(false);

							//清除密码缓存
							OtherUtil.saveAccountInfo("", "");
							// Passes the value 3 to the inherited sendBroadcast(int) before the
							// login screen opens and this screen closes.
							sendBroadcast(3);
							Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
							startActivity(intent);
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError() {

				}
			}, REQUEST_TAG);
	}

	private void cancelValid(){
			if(OtherUtil.getIsThreeLogin()) {
				Platform plat = null;
				// Stored type strings "QQ", "WEIXIN" and "SINA" select the matching ShareSDK
				// platform object.
				String type = OtherUtil.getThreeLoginType();
				switch (type) {
					case "QQ":
						plat = new QQ(this);
						break;
					case "WEIXIN":
						plat = new Wechat(this);
						break;
					case "SINA":
						plat = new SinaWeibo(this);
						break;
				}
				cancelPlatform(plat);
			}
	}
	
	private void cancelPlatform(Platform plat){
		// Authorization is removed only if the platform still reports a valid session. The local
		// login flags and session are cleared either way. Unlike the password path, this path
		// leaves the user info and saved account in place and opens no login screen.
		if (plat.isValid()) {
			plat.removeAccount();
		}
		T.showShort("退出成功");
		App.setIsLogin(false);
		OtherUtil.saveThreeLogin(false);
		App.setUserSession("", "");
		finish();
	}

	

	/**
	 * Index 0 toggles the activity-message switch and 1 the system switch; each call swaps the
	 * image and inverts the matching flag.
	 */
	private void setSwitch(int number){
		switch(number)
		{
			case 0:
				if(isActivities){
					switchImg1.setBackgroundResource(SWITCH_OFF);
					isActivities = false;
				}else{
					switchImg1.setBackgroundResource(SWITCH_ON);
					isActivities = true;
				}
				break;
			case 1:
				if(isSystem){
					switchImg2.setBackgroundResource(SWITCH_OFF);
					isSystem = false;
				}else{
					switchImg2.setBackgroundResource(SWITCH_ON);
					isSystem = true;
				}
				break;
			default:

				break;
		}
	}
	
	private void setMsg(){
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs for every key press, not only back, before normal key handling.
		setMsg();
		return super.onKeyDown(keyCode, event);
	}

	
	/*清除缓存*/
	private void clearCache(){
        try {
            // External cache is touched only when the SD card is available, while internal cache
            // and files are always cleared; any exception is ignored.
            if (SDCardUtils.isSDCardEnable()) {
                DataCleanManager.cleanExternalCache(getApplicationContext());
            }
            DataCleanManager.cleanInternalCache(getApplicationContext());
            DataCleanManager.cleanFiles(getApplicationContext());
        } catch (Exception e) {

        }
	}

	/**
	 * Sums external cache (when the SD card is available) and internal cache, leaving out the
	 * files directory that clearCache also empties. Returns an empty string if measuring or
	 * formatting throws.
	 */
	private String getCacheSize(){
		L.i(getExternalCacheDir() + ";" + getCacheDir());
		String strSize = "";
		double size = 0;
        try {
            if (SDCardUtils.isSDCardEnable()) {
                size = DataCleanManager.getFolderSize(getExternalCacheDir());
            }
            size += DataCleanManager.getFolderSize(getCacheDir());
			strSize = DataCleanManager.getFormatSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return strSize;
	}

}
