package com.aldemex.club.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.aldemex.club.mvp.ui.activity.new_version.cusview.MyWebViewClient;

/**
 * 描述: 展示 HTML 片段的 WebView 设置工具; 页面加载完后通过 GetHeughtOk 通知调用方调整高度
 */
public class WebViewTool {

    private GetHeughtOk getHeughtOk;

    public void setGetHeughtOk(GetHeughtOk getHeughtOk) {
        this.getHeughtOk = getHeughtOk;
    }

    /**
     * Sets the WebView up (JavaScript, fit to width, links kept inside) and returns it, ready for
     * loadData.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public WebView getWeb(Activity activity, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        MyWebViewClient client = new MyWebViewClient(activity);
        client.setHeightCallBack((view, y) -> {
            if (getHeughtOk != null) {
                getHeughtOk.gosetWebLay(view, y);
            }
        });
        webView.setWebViewClient(client);
        return webView;
    }

    /**
     * Wraps an HTML fragment in a page that fits the screen width (pictures included).
     */
    public static String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%; width:auto; height:auto;}*{margin:0px;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + (bodyHTML == null ? "" : bodyHTML) + "</body></html>";
    }

    /**
     * Told when the page has finished loading; webHeught is 0, so the receiver measures the view.
     */
    public interface GetHeughtOk {
        void gosetWebLay(WebView webView, int webHeught);
    }
}
