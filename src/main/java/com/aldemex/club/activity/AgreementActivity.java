/*
 * Shows the membership agreement as a web page under a fixed title, with a back arrow that closes
 * the screen.
 */
package com.aldemex.club.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.base.BaseActivity;

public class AgreementActivity extends BaseActivity {

    private TextView titleTv;
    private ImageView backIv;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_layout);
        initView();
    }

    private void initView() {

        titleTv = (TextView) findViewById(R.id.header_title_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        webView = (WebView) findViewById(R.id.web);
        titleTv.setText("万客会协议");


        // The back arrow only finishes this activity; no result is set.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgreementActivity.this.finish();
            }
        });
        // Loads the agreement page into the WebView as soon as the view is built.
        webView.loadUrl("http://api.example:9080/Web/AldemexAgreement/agreementContent");
    }
}
