// Stand-in for the Tencent X5 TBS SDK (com.tencent.smtt.sdk, not served): the X5 settings object, handing on
// to the wrapped android.webkit.WebSettings.
package com.tencent.smtt.sdk;

public class WebSettings {
    private final android.webkit.WebSettings mSettings;

    WebSettings(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        mSettings.setJavaScriptEnabled(enabled);
    }
}
