/*
 * Wraps one WebView and passes events to a single WebViewCallback: page-start and error events
 * come from its WebViewClient, and progress comes from its WebChromeClient. Both clients share the
 * callback field and check it for null on each event, so events before startCallback or after
 * onDestroy are dropped. Calls go setCurWebUrl, then any addJavascriptInterface, then
 * startCallback; onDestroy ends the view's use.
 */
package com.aldemex.club.mvp.ui.activity.new_version.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * A FrameLayout holding a WebView with JavaScript on. setCurWebUrl keeps the URL,
 * addJavascriptInterface adds a bridge, and startCallback loads the URL while reporting start,
 * progress and errors to the callback.
 */
public class CommWebView extends FrameLayout {

    private final WebView webView;
    private String curWebUrl;
    private WebViewCallback callback;

    public CommWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public CommWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // DOM storage gives loaded pages localStorage and sessionStorage alongside JavaScript.
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (callback != null) {
                    callback.onError(errorCode, description, failingUrl);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (callback != null) {
                    callback.onProgress(newProgress);
                }
            }
        });
        // The WebView fills this frame, so sizing the CommWebView sizes the page.
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public CommWebView setCurWebUrl(String url) {
        this.curWebUrl = url;
        return this;
    }

    @SuppressLint("JavascriptInterface")
    public CommWebView addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
        return this;
    }

    public CommWebView startCallback(WebViewCallback callback) {
        this.callback = callback;
        // Loads whatever setCurWebUrl stored, so the URL must be set first.
        webView.loadUrl(curWebUrl);
        return this;
    }

    public String getCurWebUrl() {
        return curWebUrl;
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    /**
     * Detaches and destroys the WebView; the view cannot load pages afterwards.
     */
    public void onDestroy() {
        // Cleared first so that any event still arriving during teardown is dropped instead of
        // reaching the caller.
        callback = null;
        webView.stopLoading();
        // Removed from the layout before destroy, since a WebView should be detached from the view
        // system before it is destroyed.
        removeView(webView);
        webView.destroy();
    }
}
