// Stand-in for the Tencent X5 TBS SDK (com.tencent.smtt.sdk, not served): page callbacks of an X5 WebView,
// called from the wrapped android.webkit.WebView.
package com.tencent.smtt.sdk;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
