/*
 * Hosts the app's five-tab main screen: each bottom tab view is paired with a fragment created on
 * first visit, kept in the FragmentManager under a fixed tag, and afterwards only shown or hidden.
 * Every onResume runs a chain of one-off prompts on the account config: a version check first,
 * then on cancel or when there is no new version an advertising page, a house-binding warning, a
 * sign-in reward dialog and an evaluation screen, each started from the previous step's callback.
 * The presenter reports unread-message status through setMessageStatue, which caches it and pushes
 * it to every observer added with register. The My tab needs an online account; login is requested
 * with code 1 and the tab opens once the result is RESULT_OK.
 */
package com.aldemex.club.mvp.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.di.component.DaggerMainComponent;
import com.aldemex.club.di.module.MainModule;
import com.aldemex.club.mvp.contract.MainContract;
import com.aldemex.club.mvp.model.entity.ConfigEntiy;
import com.aldemex.club.mvp.presenter.MainPresenter;
import com.aldemex.club.mvp.ui.dialog.CommonDialog;
import com.aldemex.club.mvp.ui.dialog.DialogUtil;
import com.aldemex.club.mvp.ui.fragment.ActivitiesFragment;
import com.aldemex.club.mvp.ui.fragment.HomeFragment;
import com.aldemex.club.mvp.ui.fragment.MyFragment;
import com.aldemex.club.mvp.ui.fragment.ServiceFragment;
import com.aldemex.club.mvp.ui.fragment.VankerFragment;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.utils.RedBadgeObservable;
import com.aldemex.club.utils.StringUtil;
import com.aldemex.club.utils.ToastUtil;

import java.util.Observer;

public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View {

    /**
     * Tab indices run from 1 to 5. mIndex starts at -1, so the first changeIndex call always
     * switches; it hides every tab other than the new one, restored ones included.
     */
    public static final int HOME_INDEX = 1;
    public static final int SERVICE_INDEX = 2;
    public static final int VANKER_INDEX = 3;
    public static final int ACTIVITY_INDEX = 4;
    public static final int MY_INDEX = 5;

    private static final String HOME_TAG = "MAIN_HOME";
    private static final String SERVICE_TAG = "MAIN_SERVICE";
    private static final String VANKER_TAG = "MAIN_VANKER";
    private static final String ACTIVITY_TAG = "MAIN_ACTIVITY";
    private static final String MY_TAG = "MAIN_MY";
    private int mIndex = -1;

    @BindView(R.id.tv_main_tab_item1)
    View tab1;//首页

    @BindView(R.id.tv_main_tab_item2)
    View tab2;//服务

    @BindView(R.id.tv_main_tab_item3)
    View tab3;//常客

    @BindView(R.id.tv_main_tab_item4)
    View tab4;//活动

    @BindView(R.id.tv_main_tab_item5)
    View tab5;//我的

    /**
     * Collects observers added through register; setMessageStatue notifies them with the latest
     * unread flag, and onDestroy drops them.
     */
    private RedBadgeObservable redBadgeObservable = new RedBadgeObservable();
    private CommonDialog signDialog;

    /**
     * Adds the observer and then asks the presenter for message status, so the new observer gets a
     * result through setMessageStatue soon after it registers.
     */
    public void register(Observer observer){
        redBadgeObservable.addObserver(observer);

        mPresenter.getHasMessage();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this intent's extras; when no
        // "index" extra is present the home tab is chosen.
        setIntent(intent);
        int index = intent.getIntExtra("index", HOME_INDEX);
        changeIndex(index);
    }

    /**
     * Stays true until the first onResume with an online account; while it is true neither
     * onResume nor a tab switch asks the presenter for message status.
     */
    private boolean isFirst = true;
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; the prompt chain it starts only shows prompts whose config entries
        // are still filled in.
        showVersionDialog();
        // Handles a logout while the My tab was open: it opens the login screen and falls back to
        // the home tab.
        if (mIndex == MY_INDEX && !App.getAccountInfo().isOnline()) {
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            changeIndex(HOME_INDEX);
        }

        if (App.getAccountInfo().isOnline()) {
            if (!isFirst){
                mPresenter.getHasMessage();
            }else {
                isFirst =false;
            }
        }
    }

    @Override
    protected void onDestroy() {

        // Observers are removed before the base class tears down, so the observable holds no
        // references to them after the activity is destroyed.
        redBadgeObservable.deleteObservers();
        super.onDestroy();
    }

    public static void toSelf(Context context, int index) {
        Intent intent = new Intent(context, MainActivity.class);
        // An Application context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Read back in onNewIntent when an existing instance receives this intent.
        intent.putExtra("index", index);
        context.startActivity(intent);
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Lollipop and later get a transparent status bar painted by the window; KitKat only gets
        // the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Turns off fitsSystemWindows on the layout root so content is drawn under the now
            // transparent status bar instead of being padded below it.
            ViewGroup contentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            if (contentView.getChildCount() > 0) {
                ViewGroup contentChild = (ViewGroup) contentView.getChildAt(0);
                if (contentChild != null) {
                    contentChild.setFitsSystemWindows(false);
                }
            }
        }

        changeIndex(HOME_INDEX);
    }

    /**
     * The advertising page is started first; the house check and the dialogs after it are shown on
     * top of the current activity.
     */
    private void showDialog(ConfigEntiy config) {
        showAdvertising(config);
        rebindHouseDialog(config);
    }

    private void showVersionDialog() {
        ConfigEntiy config = App.getAccountInfo().getConfig();
        // A new version shows the update prompt, and the rest of the chain only runs from its
        // cancel callback; without a new version the chain starts at once.
        if(config.getVersion().isNewVersion()) {
            boolean forceUpdate = config.getVersion().isCoerceUpdate();
            if(forceUpdate) {
                UIData uiData = UIData.create().setDownloadUrl(config.getVersion().getDownloadUrl())
                        .setTitle("\u53d1\u73b0\u65b0\u7248\u672c")
                        .setContent(config.getVersion().getVersionDesc());
                AllenVersionChecker.getInstance()
                        .downloadOnly(uiData)
                        .setApkName(ProjectUtil.getApkName(config.getVersion()))
                        .setForceUpdateListener(() -> DialogUtil.createHintDialog(MainActivity.this, "", (dialog, which) -> AppManager.getAppManager().appExit()).show())
                        .setOnCancelListener(() -> showDialog(config))
                        .executeMission(MainActivity.this);
            }else {
                UIData uiData = UIData.create().setDownloadUrl(config.getVersion().getDownloadUrl())
                        .setTitle("\u53d1\u73b0\u65b0\u7248\u672c")
                        .setContent(config.getVersion().getVersionDesc());
                AllenVersionChecker.getInstance()
                        .downloadOnly(uiData)
                        .setApkName(ProjectUtil.getApkName(config.getVersion()))
                        .setOnCancelListener(() -> showDialog(config))
                        .executeMission(this);
            }
            // Called in both branches as soon as the prompt has been launched, not after the user
            // acts on it.
            config.getVersion().setEmpty();
        }else {
            showDialog(config);
        }
    }

    private void showAdvertising(ConfigEntiy config) {
        // When the advertisement is valid it opens its URL in AdvertisingActivity, then marks the
        // advertising entry empty.
        if(config.getAdvertising().isValidity()) {//有效广告展示广告页
            Intent intent = new Intent(this, AdvertisingActivity.class);
            intent.putExtra("WEB_URL", config.getAdvertising().getUrl());
            startActivity(intent);
            config.getAdvertising().setEmpty();
        }
    }
    private void rebindHouseDialog(ConfigEntiy config) {
        // An invalid binding shows a dialog that cannot be cancelled: "close" carries on to the
        // sign-in step, while "bind" opens BindHouseActivity and ends the chain there, so the
        // sign-in and evaluation steps are not reached.
        if(!App.getAccountInfo().getUserInfo().getHouseInfoValid()) {//房产无效
            mPresenter.closeHouseDialog();
            new CommonDialog.Builder(this).setImgRes(R.mipmap.icon_dialog_error)
                    .setContent("\u60a8\u7ed1\u5b9a\u7684\u623f\u4ea7\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u7ed1\u5b9a\u3002")
                    .setHint("*\u5982\u60a8\u4e0d\u662f\u623f\u5c4b\u4ea7\u6743\u4eba\uff0c\u53ef\u8054\u7cfb\u4ea7\u6743\u4eba\u5c06\u60a8\u6dfb\u52a0\u4e3a\u201c\u5bb6\u5c5e\u201d\u8eab\u4efd\uff0c\u5c0a\u4eab\u5b9a\u5236\u670d\u52a1\u3002")
                    .setNegativeName("\u5173\u95ed")
                    .setPositiveName("\u53bb\u7ed1\u5b9a")
                    .setCancelable(false)
                    .setOnNegativeClick((dialog, which) -> {
                        dialog.dismiss();
                        signDialog(config);
                    })
                    .setOnPositiveClick((dialog, which) -> {
                        dialog.dismiss();
                        MainActivity.this.startActivity(new Intent(MainActivity.this, BindHouseActivity.class));
                    }).create().show();
        }else {
            signDialog(config);
        }
    }

    private void signDialog(ConfigEntiy config) {
        // signNum "0" means there is no reward to show, so the chain goes straight to the
        // evaluation step.
        if(!config.getSignNum().equals("0")) {
            signDialog = new CommonDialog.Builder(this).setTitle(getSignTitle(config.getSignNum()))
                    .setImgRes(getScoreImg(config.getSignNum()))
                    .setContent(getSignHint(config.getSignNum()))
                    .setPositiveName("\u77e5\u9053\u4e86")
                    .setCancelable(false)
                    .setOnPositiveClick((dialog, which) -> {
                        dialog.dismiss();
                        toActivityEvaluation(config);
                    }).create();
            signDialog.show();
            // Resetting to "0" makes the reward dialog appear only once for this config object;
            // the evaluation step runs when the dialog's button is pressed.
            config.setSignNum("0");
        }else {
            toActivityEvaluation(config);
        }
    }

    private void toActivityEvaluation(ConfigEntiy config) {
        // Passes the activity and apply ids to EvaluationActivity, then empties the entry so the
        // next pass through the chain skips it.
        if(!config.getActivityEvaluation().isEmpty()) {
            Intent intent = new Intent(this, EvaluationActivity.class);
            intent.putExtra("ACTIVITY_ID", config.getActivityEvaluation().getActivityId());
            intent.putExtra("APPLY_ID", config.getActivityEvaluation().getApplyId());
            startActivity(intent);
            config.getActivityEvaluation().setEmpty();
        }
    }

    private int getScoreImg(String signNum) {
        // signNum is parsed with 1 passed as the fallback; for example "3" maps to icon_score3.
        int id = StringUtil.stringToInt(signNum, 1);
        switch(id) {
            case 1:
                return R.mipmap.icon_score;
            case 2:
                return R.mipmap.icon_score2;
            case 3:
                return R.mipmap.icon_score3;
            case 4:
                return R.mipmap.icon_score4;
            case 5:
                return R.mipmap.icon_score5;
            case 6:
                return R.mipmap.icon_score6;
            case 7:
                return R.mipmap.icon_score7;
            case 35:
                return R.mipmap.icon_score35;
            default:
                break;
        }
        // Any value other than 1 to 7 or 35 returns 0, which is not a resource id, so the dialog
        // gets no matching score image.
        return 0;
    }

    private CharSequence getSignHint(String signNum) {
        // Parsed with 0 passed as the fallback. Traces: "4" gives day 4 and next 5; "6" gives day
        // 6 and next 35; "35" is shown as day 7 with next 1.
        int day = StringUtil.stringToInt(signNum, 0);
        // 第6天后次日可领35积分，第7天(35积分)后重新从1开始
        int nextDay = 35;
        if(day == 35) {
            day = 7;
            nextDay = 1;
        } else if (day != 6) {
            nextDay = day + 1;
        }
        // The two %s placeholders receive day and nextDay, and the whole text is coloured grey.
        String dayStr = String.format("\u5df2\u8fde\u7eed\u767b\u5f55%s\u5929\n\u660e\u5929\u7ee7\u7eed\u767b\u9646\u53ef\u9886\u53d6%s\u79ef\u5206", day, nextDay);
        SpannableString spannableSignStr = new SpannableString(dayStr);
        spannableSignStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_gray_color)), 0, dayStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableSignStr;
    }

    private CharSequence getSignTitle(String signNum) {
        // Only the number is coloured red; the builder puts fixed text before and after it.
        SpannableString spannableScoreStr = new SpannableString(signNum);
        spannableScoreStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_common_red)), 0, signNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置分数文本格式
        return new SpannableStringBuilder("\u4eca\u65e5\u767b\u5f55\u83b7\u5f97 ").append(spannableScoreStr).append(" \u79ef\u5206");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws if message is null instead of passing it on to the toast.
        Preconditions.checkNotNull(message);
        ToastUtil.showToast(this,message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }
    /**
     * Tabs 1 to 4 switch directly, while tab 5 first checks the login state.
     */
    @OnClick({R.id.tv_main_tab_item1, R.id.tv_main_tab_item2, R.id.tv_main_tab_item3, R.id.tv_main_tab_item4, R.id.tv_main_tab_item5})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_main_tab_item1:
                changeIndex(HOME_INDEX);
                break;
            case R.id.tv_main_tab_item2:
                changeIndex(SERVICE_INDEX);
                break;
            case R.id.tv_main_tab_item3:
                changeIndex(VANKER_INDEX);
                break;
            case R.id.tv_main_tab_item4:
                changeIndex(ACTIVITY_INDEX);
                break;
            case R.id.tv_main_tab_item5:
                if (!App.getAccountInfo().isOnline()) {
                    new CommonDialog.Builder(this)
                            .setHint("\u8bf7\u5148\u767b\u5f55")
                            .setNegativeName("\u53d6\u6d88")
                            .setOnNegativeClick((dialog, which) -> {
                                dialog.dismiss();
                            })
                            .setPositiveName("\u53bb\u767b\u5f55")
                            .setOnPositiveClick((dialog, which) -> {
                                dialog.dismiss();
                                // Request code 1 is the one onActivityResult checks before opening
                                // the My tab.
                                MainActivity.this.startActivityForResult(new Intent(MainActivity.this, LoginActivity.class), 1);
                            }).create().show();
                    return;
                }
                changeIndex(MY_INDEX);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed login leaves the current tab as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                changeIndex(MY_INDEX);
            }

        }
    }

    /**
     * Called from initData, onNewIntent, onResume, tab clicks and the login result; every path
     * that changes tabs goes through here.
     */
    private void changeIndex(int index) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Tapping the current tab does not switch; it sends "refresh" to that tab's fragment, and
        // the transaction already begun is never committed.
        if (mIndex == index) {
            BaseFragment fragment = (BaseFragment) getFragment(mIndex, fm);
            fragment.setData("refresh");
            return;
        }else {
            if (!isFirst){
                // A real tab switch refreshes unread-message status, but only after the first
                // online onResume has cleared isFirst.
                mPresenter.getHasMessage();
            }
        }

        // mIndex must be updated before showFragment, which looks up the fragment by mIndex. The
        // new tab is shown before every other tab is hidden, all in one commit.
        mIndex = index;
        changeView(index);
        showFragment(index, fm, ft);
        for (int i = HOME_INDEX; i <= MY_INDEX; i++) {
            if (i != index) {
                hideFragment(i, fm, ft);
            }
        }
        ft.commit();
    }


    private void changeView(int index) {
        // Exactly one tab view ends up selected; any index outside 1 to 5 deselects all five.
        tab1.setSelected(index == HOME_INDEX);
        tab2.setSelected(index == SERVICE_INDEX);
        tab3.setSelected(index == VANKER_INDEX);
        tab4.setSelected(index == ACTIVITY_INDEX);
        tab5.setSelected(index == MY_INDEX);

    }


    /**
     * Returns null for a tab that has not been added yet or for an index outside 1 to 5.
     */
    private Fragment getFragment(int index, FragmentManager fm) {
        Fragment f = null;
        switch (index) {
            case HOME_INDEX:
                f = fm.findFragmentByTag(HOME_TAG);
                break;
            case SERVICE_INDEX:
                f = fm.findFragmentByTag(SERVICE_TAG);
                break;
            case VANKER_INDEX:
                f = fm.findFragmentByTag(VANKER_TAG);
                break;
            case ACTIVITY_INDEX:
                f = fm.findFragmentByTag(ACTIVITY_TAG);
                break;
            case MY_INDEX:
                f = fm.findFragmentByTag(MY_TAG);
                break;
        }
        return f;
    }

    private void hideFragment(int index, FragmentManager fm, FragmentTransaction ft) {
        Fragment f = getFragment(index, fm);

        // A tab that has never been opened has no fragment, so there is nothing to hide.
        if (f != null) {
            ft.hide(f);
        }

    }


    private void showFragment(int index, FragmentManager fm, FragmentTransaction ft) {
        // Reads mIndex, which changeIndex has already set equal to index.
        Fragment f = getFragment(mIndex, fm);

        if (f != null) {
            ft.show(f);
            return;
        }
        // The first visit to a tab creates its fragment in fl_main_content under the tag that
        // getFragment later looks up.
        switch (index) {
            case HOME_INDEX:
                ft.add(R.id.fl_main_content, HomeFragment.newInstance(), HOME_TAG);
                break;
            case SERVICE_INDEX:
                ft.add(R.id.fl_main_content, ServiceFragment.newInstance(), SERVICE_TAG);
                break;
            case VANKER_INDEX:
                ft.add(R.id.fl_main_content, VankerFragment.newInstance(), VANKER_TAG);
                break;
            case ACTIVITY_INDEX:
                ft.add(R.id.fl_main_content, ActivitiesFragment.newInstance(), ACTIVITY_TAG);
                break;
            case MY_INDEX:
                ft.add(R.id.fl_main_content,  MyFragment.newInstance(), MY_TAG);
                break;
        }

    }

    @Override
    public void setMessageStatue(boolean hasNewMessage) {
        // Caches the flag under "isNewMsg" before notifying, then passes the boolean to each
        // observer as the notification argument.
        App.getApp().getCache().put("isNewMsg",hasNewMessage);
        redBadgeObservable.setNew(hasNewMessage);
        redBadgeObservable.notifyObservers(hasNewMessage);
    }
}
