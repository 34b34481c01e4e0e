/*
 * Dialog that loads a URL into a WebView, with the window sized to 80% of screen width and 60% of
 * screen height. Links clicked inside stay in the same WebView, except tel: links, which go to an
 * optional CallPhoneListener. The WebView is destroyed when the dialog stops.
 */
package com.aldemex.club.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldemex.club.R;
import com.aldemex.club.utils.ScreenUtils;

public class WebDialog extends Dialog {

    private WebView webView;
    private String url;
    private CallPhoneListener callPhoneListener;

    public interface CallPhoneListener {

        void call(Uri uri);
    }

    public WebDialog(@NonNull Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_web);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
        lp.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.6);
        getWindow().setAttributes(lp);

        webView = findViewById(R.id.webview);
        // The client reads callPhoneListener at click time, so a listener set after show still
        // takes effect.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for a null URL leaves that navigation to the WebView itself.
                if (url == null) {
                    return false;
                }
                try {
                    if (url.startsWith("tel:")) {
                        if (callPhoneListener != null) {
                            callPhoneListener.call(Uri.parse(url));
                        }
                        // A tel: link is consumed even without a listener, so it is neither loaded
                        // nor passed on.
                        return true;
                    }
                } catch (Exception e) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Every other URL is loaded in this WebView, which keeps navigation inside the
                // dialog.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    @SuppressWarnings("unused")
    public WebDialog setCallPhoneListener(CallPhoneListener callPhoneListener) {
        this.callPhoneListener = callPhoneListener;
        return this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Destroying here releases the WebView when the dialog stops, and onCreate does not
        // recreate it for this instance.
        webView.destroy();
    }
}
