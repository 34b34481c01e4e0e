/*
 * Shows one news item in a WebView and offers commenting, a link to its comment list and sharing.
 * initData fetches the item by the intent's id into mDynamic and then loads a page URL. It uses
 * the intent's URL when that is set, otherwise the item's detail_url. The comment, comment-list
 * and share actions need a logged-in user, and they do nothing while mDynamic is still null.
 * onStop cancels requests carrying this screen's tag.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.R;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.Dynamic;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.HttpUtils;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯详情
 */
public class DynamicDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the item id sent to the detail request.
     */
    public static final String DYNAMIC_ID_KEY = "dynamic";
    /**
     * Intent extra key for an optional page URL that overrides the item's own detail URL.
     */
    public static final String DYNAMIC_URL = "dynamicUrl";

    //发布评论
    private EditText inputEt;
    //返回，分享，评论Item
    private ImageView backIv, otherIv, commentIv;
    private WebView webView;
    private Button sendMsgBtn;
    //标题，评论个数
    private TextView titleTv, commentNumTv;

    private String mUrl;
    /**
     * Item returned by the detail request; it stays null until that response arrives with code
     * 200.
     */
    private Dynamic mDynamic;

    private static final String REQUEST_TAG = DynamicDetailActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dy_detail);
        initView();
        initData();
    }

    private void initView() {
        commentNumTv = (TextView) findViewById(R.id.comment_num_tv);
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        otherIv = (ImageView) findViewById(R.id.header_other_iv);
        commentIv = (ImageView) findViewById(R.id.dy_comment_iv);
        inputEt = (EditText) findViewById(R.id.dy_details_input);
        sendMsgBtn = (Button) findViewById(R.id.dy_details_submit);
        webView = (WebView) findViewById(R.id.dy_detail_web);
        // JavaScript is switched on for the loaded page.
        webView.getSettings().setJavaScriptEnabled(true);
        otherIv.setVisibility(View.VISIBLE);
        otherIv.setImageResource(R.mipmap.ic_share);

        backIv.setOnClickListener(this);
        sendMsgBtn.setOnClickListener(this);
        commentIv.setOnClickListener(this);
        otherIv.setOnClickListener(this);

        titleTv.setText("资讯详情");
    }

    //初始化数据
    private void initData() {
        //链接
        mUrl = getIntent().getStringExtra(DYNAMIC_URL);
        //Id
        String id = getIntent().getStringExtra(DYNAMIC_ID_KEY);
        //动态详情
        RequestManager.dynamicDetail(id, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    switch (code) {
                        case 200:
                            String data = response.getString("data");
                            mDynamic = JSON.parseObject(data, Dynamic.class);
                            commentNumTv.setText("(" + mDynamic.getComment_count() + ")");
                            //链接
                            if (mUrl == null || mUrl.equals("")) {
                                mUrl = mDynamic.getDetail_url();
                            }
                            webView.loadUrl(mUrl);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
            }
        }, "aldemex");
    }

    //发送信息
    private void sendMsg() {
        String msg = inputEt.getText().toString().trim();
        // The login check is repeated here even though onClick already checks it before calling.
        if (!OtherUtil.getIsLogin()) {
            T.showShort(getString(R.string.login_prompt));
        } else if (mDynamic != null && !msg.equals("")) {
            RequestManager.sendDynamicComment(mDynamic.getId(), msg, "", new RequestCallBack() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        int code = response.getInt("code");
                        switch (code) {
                            case 200:
                                // After a successful post the input is cleared and the comment
                                // list for the same item is opened.
                                inputEt.setText("");
                                T.showShort("发送成功！");
                                Intent intent = new Intent(DynamicDetailActivity.this, DynamicCommentList.class);
                                intent.putExtra(DynamicCommentList.DYNAMIC_ID_KEY, mDynamic.getId());
                                startActivity(intent);
                                break;
                            default:
                                T.showShort("发送失败，请稍后再试！");
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError() {
                }
            }, REQUEST_TAG);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_iv:
                finish();
                break;
            case R.id.dy_details_submit:
                if (!OtherUtil.getIsLogin()) {
                    T.showShort(getString(R.string.login_prompt));
                } else {
                    sendMsg();
                }
                break;
            case R.id.dy_comment_iv:
                if (!OtherUtil.getIsLogin()) {
                    T.showShort(getString(R.string.login_prompt));
                } else if (mDynamic != null) {
                    Intent intent = new Intent(this, DynamicCommentList.class);
                    intent.putExtra(DynamicCommentList.DYNAMIC_ID_KEY, mDynamic.getId());
                    startActivity(intent);
                }
                break;
            case R.id.header_other_iv:
                if (!OtherUtil.getIsLogin()) {
                    T.showShort(getString(R.string.login_prompt));
                } else {
                    share();
                }
                break;
            default:
                break;
        }
    }

    //分享
    private void share() {
        if (mDynamic == null) {
            return;
        }
        // Null title, excerpt and image fall back to empty strings so the share fields are never
        // null.
        String title = mDynamic.getTitle() == null ? "" : mDynamic.getTitle();
        String excerpt = mDynamic.getExcerpt() == null ? "" : mDynamic.getExcerpt();
        String imageUrl = mDynamic.getImage() == null ? "" : mDynamic.getImage();
        OnekeyShare oks = new OnekeyShare();
        // title标题，分享软件中有用到
        oks.setTitle(title);
        oks.setTitleUrl(mUrl);
        //text：分享的文字内容
        oks.setText(excerpt + mUrl);
        oks.setUrl(mUrl);
        oks.setImageUrl(imageUrl);
        // 启动分享
        oks.show(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops pending requests tagged with REQUEST_TAG when the screen is no longer visible.
        HttpUtils.cancelRequest(REQUEST_TAG);
    }
}
