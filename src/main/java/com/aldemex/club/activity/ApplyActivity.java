/*
 * Opens an activity's sign-up form in a WebView, using the ActivitiesDetails passed under the
 * "activities" extra. The form URL is the apply URL plus the user id, session id and activity id
 * as query parameters. When the page navigates to a URL containing "@", VWebViewClient ends this
 * screen and opens ApplyDetailsActivity with the activity id.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.ActivitiesDetails;
import com.aldemex.club.utils.L;

public class ApplyActivity extends BaseActivity{
	private WebView webView;
	private TextView titleTv;
	private ImageView backIv;
	private ActivitiesDetails details;
	private WebSettings webSettings;
	private String url;
	private String id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_layout);
	
		// id and url are set only when the "activities" extra is present.
		if(getIntent().getExtras().containsKey("activities")) {
			details = getIntent().getExtras().getParcelable("activities");
			id = details.getId();
			url = details.getApply_url() + "?userID=" + App.getUserId_2() + "&session_id=" + App.getSessionId() + "&activityID=" + details.getId();
		}
		initView();
	}
	
	private void initView() {
		titleTv = (TextView) findViewById(R.id.header_title_tv);
		backIv = (ImageView) findViewById(R.id.header_back_iv);
		webView = (WebView) findViewById(R.id.webview);
		
		backIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ApplyActivity.this.finish();
			}
		});
		
		titleTv.setText("活动报名");
		webSettings = webView.getSettings();
		// JavaScript is turned on because the sign-up page is loaded as a live form.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new VWebViewClient());
		webView.loadUrl(url);
	}
	
	//WebViewClient作用是拦截URL
    class VWebViewClient extends WebViewClient {

        /**
         * Returning true stops the WebView from loading the URL itself.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean ret = false;
            //如果点击超链接拦截跳转输入框的URL做个字符串拦截就OK啦
            if (url.contains("@")) {
            	Intent intent = new Intent(ApplyActivity.this,ApplyDetailsActivity.class);
            	intent.putExtra(ApplyDetailsActivity.APPLY_DETAILS_ACTIVITY, id);
            	startActivity(intent);
            	finish();
                 ret = true;
            } else {
                // The base WebViewClient returns false, so every other URL loads inside this
                // WebView.
                ret = super.shouldOverrideUrlLoading(view, url);
            }
            return ret;
        }
    }

	//弹窗提示
    class VWebChromeClient extends WebChromeClient{

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                JsResult result) {
            //处理弹出窗口
        	L.i("adfasdfasdf");
             return true;
        }
    }
}
