/*
 * Shows a prize page in a CommWebView. When an intent extra "LookHaveDrawID" and a stored "TOKEN"
 * are both present, it loads the detail page for that draw and adds a JavaScript bridge. Otherwise
 * it shows a native header and loads the prize list page. The hardware back key moves back through
 * the web history before it leaves the activity. The bridge's goBack callback finishes the
 * activity.
 */
package com.aldemex.club.mvp.ui.activity.new_version;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.aldemex.club.R;
import com.aldemex.club.constant.UrlConfig;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.activity.new_version.view.CommWebView;
import com.aldemex.club.mvp.ui.activity.new_version.view.JSCallJavas;
import com.aldemex.club.mvp.ui.activity.new_version.view.WebViewCallback;
import com.aldemex.club.utils.SPUtils;
import com.aldemex.club.utils.StringUtils;

/**
 * The activity implements JSCallJavas.JSCallBackInterFace so that the JSCallJavas object can call
 * goBack on it.
 */
public class ShowHaveDrawActivity extends BaseActivity<CommonPresenter> implements JSCallJavas.JSCallBackInterFace {
    @BindView(R.id.webviewDraw)
    CommWebView webviewDraw;
    @BindView(R.id.back_ima_web)
    AppCompatImageView backImaWeb;    //返回
    @BindView(R.id.tv_info_title)
    TextView tv_info_title;
    @BindView(R.id.back_re_show)
    RelativeLayout back_re_show;
    private String haveDraw;
    /**
     * Page scripts reach the JSCallJavas instance under this name, but only on the detail page.
     */
    private static String JS_OBJ_NAME = "jsObj";
    private String tokens;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonActComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_show_have_draw;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The extra holds the draw id, and it is null when the launching intent did not set it.
        haveDraw = getIntent().getStringExtra("LookHaveDrawID");
        tokens = SPUtils.getInstance().getString("TOKEN", "");
        // A missing draw id or token sends the activity to the list branch. The token is still
        // used there, even if it is empty.
        if (StringUtils.isNotEmpty(haveDraw) && StringUtils.isNotEmpty(tokens)) {
            back_re_show.setVisibility(View.GONE);
            tv_info_title.setText("");
            // The URL is the default host plus a page path and query. For example, a token of abc
            // and a draw id of 7 give the host followed by "prize/index.html?token=abc&draw_id=7".
            webviewDraw.setCurWebUrl(UrlConfig.urlConfig.HOST.getDefHost() + "prize/index.html?token=" + tokens + "&draw_id=" + haveDraw)
                    .addJavascriptInterface(new JSCallJavas(this), JS_OBJ_NAME)
                    .startCallback(new WebViewCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(int i, String s, String s1) {
                            super.onError(i, s, s1);
                        }

                        @Override
                        public void onProgress(int i) {

                        }
                    });
        } else {
            back_re_show.setVisibility(View.VISIBLE);
            tv_info_title.setText("我的中奖记录");
            // This cast throws ClassCastException unless the web view's parent in the layout is a
            // LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webviewDraw.getLayoutParams();
            // A top margin of 120 pixels (not dp) makes room for the header that is now visible.
            layoutParams.setMargins(0, 120, 0, 0);
            webviewDraw.setLayoutParams(layoutParams);
            webviewDraw.setCurWebUrl(UrlConfig.urlConfig.HOST.getDefHost() + "prize/prizeList_app.html?token=" + tokens + "&lottery_type=1")
                    .startCallback(new WebViewCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(int i, String s, String s1) {
                            super.onError(i, s, s1);
                        }

                        @Override
                        public void onProgress(int i) {

                        }
                    });
        }

    }


    @OnClick({R.id.back_ima_web})
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity's own teardown.
        webviewDraw.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 改写物理按键-返回的逻辑
            if (webviewDraw.canGoBack()) {
                webviewDraw.goBack();//返回上一页面
                return true;
            } else {
                // After onBackPressed, control continues to super.onKeyDown below, so the base
                // class also handles the same back event.
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void goBack() {
        finish();
    }
}
