/*
 * Shows the V-bean rules by loading a fixed web page into a WebView, under a titled header whose
 * back icon closes the screen.
 */
package com.aldemex.club.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.base.BaseActivity;

public class VBeanRuleActivity extends BaseActivity {
	private final String VBEAN_RULE_URL = "http://api0.app-host.example:9080/Web/VBeanRules/index";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vdou_rule_activity);

		TextView tv = (TextView) findViewById(R.id.header_title_tv);
		WebView webView = (WebView) findViewById(R.id.web);

		tv.setText("V豆规则");
		findViewById(R.id.header_back_iv).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// Loaded with default WebView settings, so JavaScript on the page is not enabled here.
		webView.loadUrl(VBEAN_RULE_URL);
	}

}
