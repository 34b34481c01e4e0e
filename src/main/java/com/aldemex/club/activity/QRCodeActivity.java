/*
 * Shows a QR code page by loading a URL into a WebView. The URL arrives as an intent extra under
 * QR_CODE_KEY. A header share button sends that same URL, with the user key from App.getUserInfo()
 * in the invitation text. onCreate must read the extra before calling initView, because initView
 * loads it.
 */
package com.aldemex.club.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;

public class QRCodeActivity extends BaseActivity implements View.OnClickListener{

    // 上个页面传来的二维码地址
    public final static String QR_CODE_KEY = "qr_code";
    /**
     * Set once in onCreate, then read by initView for loading and by share for the shared link.
     */
    private String url;

    private WebView webView;

    private ImageView otherIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_code_activity);
        url = getIntent().getStringExtra(QR_CODE_KEY);
        initView();
    }

    private void initView() {

        otherIv = (ImageView) findViewById(R.id.header_other_iv);

        TextView title = (TextView) findViewById(R.id.header_title_tv);
        title.setText("我的二维码");

        findViewById(R.id.header_back_iv).setOnClickListener(this);

        otherIv.setImageResource(R.mipmap.ic_share);
        otherIv.setVisibility(View.VISIBLE);

        otherIv.setOnClickListener(this);

        // 初始化web
        webView = (WebView) findViewById(R.id.qr_code_web);
        // An empty string skips loading and leaves the WebView blank, but the share button is
        // still shown.
        if (!url.equals("")) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_iv:
                finish();
                break;
            case R.id.header_other_iv:
                // 弹出分享
                share();
                break;
            default:
                break;
        }
    }

    private void share() {
        //分享数据
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle("万客会二维码分享");
        oks.setTitleUrl(url);
        // The same invitation sentence is built twice, for the text and the comment, so a wording
        // change in one should be copied to the other.
        oks.setText("邀请码"+App.getUserInfo().getUser_key()+"，赶快下载注册吧！");
        oks.setUrl(url);
        oks.setComment("邀请码"+App.getUserInfo().getUser_key()+"，赶快下载注册吧！");
        oks.show(this);
    }
}
