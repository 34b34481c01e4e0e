package com.aldemex.club.mvp.ui.activity.new_version.view;

/**
 * Loading callbacks of a CommWebView. Override the ones needed; by default they do nothing.
 */
public class WebViewCallback {

    public void onStart() {
    }

    public void onProgress(int progress) {
    }

    /**
     * errorCode and description as the WebView reports them, and the failing URL.
     */
    public void onError(int errorCode, String description, String failingUrl) {
    }
}
