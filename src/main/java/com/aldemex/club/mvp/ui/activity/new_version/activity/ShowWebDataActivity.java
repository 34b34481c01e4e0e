/*
 * Displays an HTML text fetched from ApiService.getExchangeRuel for the "GoodsType" string passed
 * in the launching intent. initData registers this activity as webViewTool's GetHeughtOk callback,
 * reads the extra and loads once, and pull-to-refresh calls the same getData_url. The data of a
 * response with code 200 is wrapped by WebViewTool.getHtmlData and loaded into webviewData. In
 * gosetWebLay the WebView's height is then set to its measured content height. onDestroy detaches
 * and tears down the WebView before the base class runs.
 */
package com.aldemex.club.mvp.ui.activity.new_version.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.club.R;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.ScreenUtils;
import com.aldemex.club.utils.StringUtils;
import com.aldemex.club.utils.WebViewTool;
import com.aldemex.club.widget.RefreshHeaderLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class ShowWebDataActivity extends BaseActivity<CommonPresenter> implements WebViewTool.GetHeughtOk {
    @BindView(R.id.back_image_web)
    AppCompatImageView toolbar_back;
    @BindView(R.id.toolbar_title_web)
    TextView toolbar_title;
    @BindView(R.id.web_refresh_layout)
    SmartRefreshLayout web_refresh_layout;
    @BindView(R.id.webviewData)
    WebView webviewData;
    @Inject
    protected RxErrorHandler rxErrorHandler;

    @Inject
    protected IRepositoryManager repositoryManager;
    private WebViewTool webViewTool;
    /**
     * Request key read from the intent extra "GoodsType"; when StringUtils.isNotEmpty rejects it,
     * getData_url sends nothing.
     */
    private String goodsType;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_show_web_data;
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonActComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        webViewTool = new WebViewTool();
        webViewTool.setGetHeughtOk(this);
        goodsType = getIntent().getStringExtra("GoodsType");
        getData_url();
        web_refresh_layout.setRefreshHeader(new RefreshHeaderLayout(this));
        web_refresh_layout.setOnRefreshListener((refresh02) -> getData_url());
    }

    private void getData_url() {
        // The refresh spinner stops at once, before the request goes out, so it never waits on the
        // network; the loading dialog shows progress instead.
        web_refresh_layout.finishRefresh();
        ShowWebDataActivity activity = this;
        if (StringUtils.isNotEmpty(goodsType)) {
            LoadingDialog.show(activity);
            repositoryManager
                    .obtainRetrofitService(ApiService.class)
                    .getExchangeRuel(goodsType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> LoadingDialog.hide(activity))
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .subscribe(new ErrorHandleSubscriber<DefaultResponse>(rxErrorHandler) {
                        @Override
                        public void onNext(DefaultResponse response) {
                            // Only code 200 loads content, as UTF-8 HTML. Other codes and a null
                            // response leave the current page as it was.
                            if (response != null && response.getCode() == 200)
                                webViewTool.getWeb(ShowWebDataActivity.this, webviewData).loadData(WebViewTool.getHtmlData(response.getData()), "text/html;charset=utf-8", "utf-8");
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Only forwards to the injected error handler; the WebView keeps
                            // whatever it was showing.
                            super.onError(t);
                        }
                    });
        }

    }

    @OnClick(R.id.back_image_web)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back_image_web:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 相关资源的释放
     */
    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent, stopped, has JavaScript turned off and its
        // history cleared before destroy(). Any throwable from destroy() is swallowed so
        // super.onDestroy still runs.
        if (webviewData != null) {
            ViewParent parent = webviewData.getParent();
            if (parent != null)
                ((ViewGroup) parent).removeView(webviewData);
            webviewData.stopLoading();
            webviewData.getSettings().setJavaScriptEnabled(false);
            webviewData.clearHistory();
            webviewData.clearView();
            webviewData.removeAllViews();
            try {
                webviewData.destroy();
            } catch (Throwable ex) {
            }
        }
        super.onDestroy();
    }


    @Override
    public void gosetWebLay(WebView webView, int webHeught) {
        // Measuring happens after a 500 ms delay rather than at the moment of the callback.
        webviewData.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The cast requires webviewData's parent to be a LinearLayout; any other parent
                // would throw ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webviewData.getLayoutParams();
                // measure(0, 0) passes UNSPECIFIED specs (a spec of 0 encodes mode UNSPECIFIED
                // with size 0), so the result is the content's own height.
                webviewData.measure(0, 0);
                //动态计算高度
                int measuredHeight = webviewData.getMeasuredHeight();
                // A measured height of 0 falls back to the full screen height, so the view never
                // collapses to nothing.
                if (measuredHeight == 0)
                    measuredHeight = ScreenUtils.getScreenHeight(ShowWebDataActivity.this);
                layoutParams.height = measuredHeight;
                webviewData.setLayoutParams(layoutParams);
            }
        }, 500);
    }
}
