/*
 * WebViewClient that loads clicked links in the same WebView and, when a page finishes loading,
 * calls an optional GetWebViewHeightCallBack with the view. The height callback always gets a y of
 * 0 from onPageFinished. Besides onPageFinished and shouldOverrideUrlLoading, the overrides only
 * call the WebViewClient defaults.
 */
package com.aldemex.club.mvp.ui.activity.new_version.cusview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 使用的地方可以重写各种过程状态
 */

public class MyWebViewClient extends WebViewClient {

    private Activity activity;
    private GetWebViewHeightCallBack heightCallBack;

    public MyWebViewClient(Activity activity) {
        this.activity = activity;
    }

    //点击超链接时，由当前webview载入
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true tells the WebView the client has handled
        // navigation, so it stays in this view.
        view.loadUrl(url);
        return true;
    }

    //页面加载开始
    @Override
    public void onPageStarted(WebView view, final String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    //ssl错误回调
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (heightCallBack != null) {
            // The y argument is always 0 here.
            heightCallBack.getWebViewHeight(view, 0);
        }

    }

    public void setHeightCallBack(GetWebViewHeightCallBack heightCallBack) {
        this.heightCallBack = heightCallBack;
    }

    /**
     * Set through setHeightCallBack; it is called only from onPageFinished, and only when it is
     * non-null.
     */
    public interface GetWebViewHeightCallBack {
        void getWebViewHeight(WebView view, int y);
    }

}
