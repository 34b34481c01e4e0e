/*
 * Hosts the app's four bottom tabs and the fragment behind each. A tap goes through setNavigation,
 * which lets logged-out users open only the club tab. It resets every tab's look in
 * ClearSelection, then calls showFragment to hide each created fragment and add or show the chosen
 * one in R.id.club_content. Broadcasts of MAIN_ACTION with a TYPE extra reach ReceiveBroadMain,
 * which passes the code to updateFragment to refresh a fragment or return to the club tab.
 * Creation may also trigger a version check, and every resume refreshes the unread-message dot.
 */
package com.aldemex.club;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.fragment.InterestFragment;
import com.aldemex.club.fragment.StoreFragment;
import com.aldemex.club.fragment.UserFragment;
import com.aldemex.club.fragment.VCulbHomePagerFragment;
import com.aldemex.club.mvp.ui.activity.LoginActivity;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key read by ReceiveBroadMain; its int value is one of the codes declared below.
     */
    public static final String TYPE = "type";
    public static final String MAIN_ACTION = "com.aldemex.club.MainActivity";

    // 切换为俱乐部frament
    public static final int CLUB = 0;
    // 切换为兴趣frament
    public static final int INTEREST = 1;
    /**
     * STORE is a tab code but updateFragment has no case for it, so a STORE broadcast does
     * nothing. USER refreshes the user fragment, and LOGOUT is only a broadcast code that sends
     * the view back to CLUB.
     */
    public static final int STORE = 2;
    public static final int USER = 3;
    public static final int LOGOUT = 4;

    /**
     * Opaque ARGB label colours: TXT_NORMAL for idle tabs and TXT_PRESSED for the selected one.
     */
    private static final int TXT_NORMAL = 0xFF64676C;
    private static final int TXT_PRESSED = 0xFFFA7C00;

    private View main_point;

    private RelativeLayout meetingplaceRl;

    private ImageView meetingplaceIv;

    private TextView meetingplaceTv;

    private RelativeLayout interestRl;

    private ImageView interestIv;

    private TextView interestTv;

    private RelativeLayout storeRl;

    private ImageView storeIv;


    private TextView storeTv;

    private RelativeLayout userRl;

    private ImageView userIv;

    private TextView userTv;

    private VCulbHomePagerFragment aldemexCulbFragment;

    private InterestFragment interestFragment;

    private StoreFragment storeFragment;

    private UserFragment userFragment;

    private FragmentManager manager;

    /**
     * Code of the tab now shown; setNavigation ignores a request for this same code.
     */
    private int selected;

    private boolean isFirstStart = true;

    private ReceiveBroadMain receiveBroadMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        manager = getSupportFragmentManager();
        initView();
        initBroad();

        checkVersion();
    }

    private void checkVersion() {
        // Runs only while App.isVersionPrompt is false; nothing in this class changes that flag.
        if (!App.isVersionPrompt) {
            RequestManager.CheckVersion(OtherUtil.getVersionName(this), new RequestCallBack() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        int code = response.getInt("code");
                        if (code == 200) {

                            // url is read before haveNew, so a reply without a url field throws
                            // and is swallowed by the empty catch. In that case no prompt appears
                            // even when haveNew is true.
                            final String url = response.getJSONObject("data").getString("url");
                            if (response.getJSONObject("data").getBoolean("haveNew")) {
                                // Accepting the prompt hands the url to the system through an
                                // ACTION_VIEW intent.
                                DialogUtils.createPromptDialog(MainActivity.this, "有新版本可以更新，是否更新？", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(url);
                                        intent.setData(content_url);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });
                            }

                        }
                    } catch (JSONException e) {

                    }
                }

                @Override
                public void onError() {

                }
            }, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so returning from another
        // screen refreshes the dot.
        checkNewMsg();
    }

    public void checkNewMsg() {
        // 检查是否有新消息

        if (App.isLogin()) {
            // Only runs for logged-in users. The dot's visibility and userFragment.updateMsg both
            // follow data.isNew, and the fragment call is skipped if the user tab was never
            // opened.
            RequestManager.getMessageInfo(true, new RequestCallBack() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        int code = response.getInt("code");
                        if (code == 200) {
                            boolean isNew = response.getJSONObject("data").getBoolean("isNew");
                            main_point.setVisibility(isNew ? View.VISIBLE : View.GONE);
                            if (userFragment != null) {
                                userFragment.updateMsg(isNew);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError() {
                }
            }, "aldemex");
        }
    }

    private void initView() {
        this.main_point = findViewById(R.id.main_point);
        meetingplaceRl = (RelativeLayout) findViewById(R.id.ng_meetingplace_rl);
        interestRl = (RelativeLayout) findViewById(R.id.ng_interest_rl);
        storeRl = (RelativeLayout) findViewById(R.id.ng_store_rl);
        userRl = (RelativeLayout) findViewById(R.id.ng_user_rl);

        meetingplaceIv = (ImageView) findViewById(R.id.ng_meetingplace_iv);
        interestIv = (ImageView) findViewById(R.id.ng_interest_iv);
        storeIv = (ImageView) findViewById(R.id.ng_store_iv);
        userIv = (ImageView) findViewById(R.id.ng_user_iv);

        meetingplaceTv = (TextView) findViewById(R.id.ng_meetingplace_tv);
        interestTv = (TextView) findViewById(R.id.ng_interest_tv);
        storeTv = (TextView) findViewById(R.id.ng_store_tv);
        userTv = (TextView) findViewById(R.id.ng_user_tv);

        meetingplaceRl.setOnClickListener(this);
        interestRl.setOnClickListener(this);
        storeRl.setOnClickListener(this);
        userRl.setOnClickListener(this);

        // The club tab is highlighted and shown directly rather than through setNavigation.
        // selected already defaults to 0, which is CLUB, so setNavigation(CLUB) would return early
        // and show nothing.
        meetingplaceIv.setBackgroundResource(R.mipmap.ic_meetingplace_pressed);
        meetingplaceTv.setTextColor(TXT_PRESSED);
        selected = CLUB;
        showFragment(selected);

    }


    private void initBroad() {
        receiveBroadMain = new ReceiveBroadMain();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MAIN_ACTION);
        // Registered in onCreate and unregistered in onDestroy, so broadcasts reach the activity
        // for its whole lifetime, including while it is in the background.
        registerReceiver(receiveBroadMain, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ng_meetingplace_rl:
                setNavigation(CLUB);
                break;
            case R.id.ng_interest_rl:
                setNavigation(INTEREST);
                break;
            case R.id.ng_store_rl:
                setNavigation(STORE);
                break;
            case R.id.ng_user_rl:
                setNavigation(USER);
                break;
        }

    }

    public void setNavigation(int position) {
        if (position == selected) {
            return;
        }
        // A logged-out user tapping any tab other than club gets a login prompt instead. selected
        // stays unchanged, so the same tab can be tapped again after logging in.
        if (!App.isLogin() && position != CLUB) {
            DialogUtils.createPromptDialog(this, "是否登录？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    dialog.dismiss();
                    startActivity(intent);
                }
            });
        } else {
            // All tabs are reset before the chosen one is marked pressed, so exactly one tab looks
            // selected. A code outside the four cases would clear the highlight and hide every
            // fragment while leaving selected unchanged.
            ClearSelection();
            showFragment(position);
            switch (position) {
                case CLUB:
                    meetingplaceIv.setBackgroundResource(R.mipmap.ic_meetingplace_pressed);
                    meetingplaceTv.setTextColor(TXT_PRESSED);
                    selected = CLUB;
                    break;
                case INTEREST:
                    interestIv.setBackgroundResource(R.mipmap.ic_interest_pressed);
                    interestTv.setTextColor(TXT_PRESSED);
                    selected = INTEREST;
                    break;
                case STORE:
                    storeIv.setBackgroundResource(R.mipmap.ic_store_pressed);
                    storeTv.setTextColor(TXT_PRESSED);
                    selected = STORE;
                    break;
                case USER:
                    userIv.setBackgroundResource(R.mipmap.ic_user_pressed);
                    userTv.setTextColor(TXT_PRESSED);
                    selected = USER;
                    break;
            }
        }
    }


    /**
     * Refreshes a fragment only if it already exists; for example, a USER broadcast before the
     * user tab was ever opened finds userFragment null and does nothing. STORE and unknown codes,
     * including -1, are ignored. LOGOUT calls setNavigation(CLUB), which does nothing if the club
     * tab is already selected.
     */
    private synchronized void updateFragment(int position) {
        switch (position) {
            case CLUB:
                if (aldemexCulbFragment!=null)
                aldemexCulbFragment.initData();
                break;
            case INTEREST:
                if (interestFragment != null)
                    interestFragment.update();
                break;
            case USER:
                if (userFragment != null) {
                    userFragment.update();
                }
                break;
            case LOGOUT:
                setNavigation(CLUB);
                break;
        }

    }


    /**
     * Resets all four tabs to their normal icon and colour; callers apply the pressed look
     * afterwards.
     */
    private void ClearSelection() {
        meetingplaceIv.setBackgroundResource(R.mipmap.ic_meetingplace_normal);
        meetingplaceTv.setTextColor(TXT_NORMAL);
        interestIv.setBackgroundResource(R.mipmap.ic_interest_normal);
        interestTv.setTextColor(TXT_NORMAL);
        storeIv.setBackgroundResource(R.mipmap.ic_store_normal);
        storeTv.setTextColor(TXT_NORMAL);
        userIv.setBackgroundResource(R.mipmap.ic_user_normal);
        userTv.setTextColor(TXT_NORMAL);

    }

    /**
     * 显示指定位置的Fragment，首次显示时创建
     */
    private void showFragment(int position) {
        // One transaction first hides every fragment created so far, then adds the chosen one to
        // club_content on first use or shows it again later. Fragments are therefore reused rather
        // than rebuilt, and a code without a case commits a transaction that only hides.
        FragmentTransaction transaction = manager.beginTransaction();
        hideFragment(transaction);
        switch (position) {
            case CLUB:

                if (aldemexCulbFragment == null) {
                    aldemexCulbFragment = new VCulbHomePagerFragment();
                    transaction.add(R.id.club_content, aldemexCulbFragment);
                } else {
                    transaction.show(aldemexCulbFragment);
                }
                break;
            case INTEREST:
                if (interestFragment == null) {
                    interestFragment = new InterestFragment();
                    transaction.add(R.id.club_content, interestFragment);
                } else {
                    transaction.show(interestFragment);
                }
                break;
            case STORE:
                if (storeFragment == null) {
                    storeFragment = new StoreFragment();
                    transaction.add(R.id.club_content, storeFragment);
                } else {
                    transaction.show(storeFragment);
                }
                break;
            case USER:
                if (userFragment == null) {
                    userFragment = new UserFragment();
                    transaction.add(R.id.club_content, userFragment);
                } else {
                    transaction.show(userFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();

    }

    /**
     * 隐藏Fragment
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Null checks skip fragments for tabs that were never opened.
        if (aldemexCulbFragment != null) {
            transaction.hide(aldemexCulbFragment);
        }
        if (interestFragment != null) {
            transaction.hide(interestFragment);
        }
        if (storeFragment != null) {
            transaction.hide(storeFragment);
        }
        if (userFragment != null) {
            transaction.hide(userFragment);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断是否点击的是Back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first key-down event of a back press opens the exit prompt, so holding the
            // key does not stack dialogs. Every back event returns true, so the default back
            // handling never runs here.
            if (event.getRepeatCount() == 0)
            DialogUtils.createPromptDialog(this, "是否退出！", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in initBroad.
        unregisterReceiver(receiveBroadMain);
        super.onDestroy();
    }

    private class ReceiveBroadMain extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing TYPE extra falls back to -1, which matches no case in updateFragment.
            int type = intent.getIntExtra(MainActivity.TYPE, -1);
            updateFragment(type);
        }

    }
}
