/*
 * Shows one letter's page in a WebView and can share it. onCreate reads the url and name extras
 * before initVew runs, because initVew loads the stored url right away. The header's extra icon is
 * made visible and opens a OnekeyShare dialog whose text is that url.
 */
package com.aldemex.club.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.aldemex.club.R;
import com.aldemex.club.base.BaseActivity;

public class HomeLetterDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleTv;
	private ImageView backIv;
	private ImageView otherIv;
	/**
	 * Extra keys that HomeLetterActivity uses when it starts this screen.
	 */
	public static final String URL_KEY = "url";
	public static final String NAME_KEY = "name";
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.letter_details_layout);
		url = getIntent().getStringExtra(URL_KEY);
		name = getIntent().getStringExtra(NAME_KEY);
		initVew();
	}

	private void initVew() {
		titleTv = (TextView) findViewById(R.id.header_title_tv);
		backIv = (ImageView) findViewById(R.id.header_back_iv);
		otherIv = (ImageView) findViewById(R.id.header_other_iv);
		webView = (WebView) findViewById(R.id.webview);
		titleTv.setText("进度详情");
		otherIv.setVisibility(View.VISIBLE);
		backIv.setOnClickListener(this);
		otherIv.setOnClickListener(this);
		webView.loadUrl(url);

	}

	/**
	 * These are assigned in onCreate before initVew reads url.
	 */
	private String url;
	private String name;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back_iv:
			finish();
			break;
		case R.id.header_other_iv:
			share();
			break;

		default:
			break;
		}

	}

	private void share() {
		OnekeyShare oks = new OnekeyShare();
		// Only the url string is shared, as the message text.
		oks.setText(url);
		oks.show(this);

	}

}
