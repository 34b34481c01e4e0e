/*
 * Shows one activity's details: the page at its details URL is loaded into a JavaScript-enabled
 * WebView, with apply, comment, comment-list and share actions below it. Each onResume refetches
 * the details, then checkApply determines whether the user has applied before setData fills the
 * button and comment counter, so setData runs only after both answers. details stays null until
 * the first successful load, and the click handlers that need it do nothing until then. Typing in
 * the input swaps the apply button for the send button.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.ActivitiesDetails;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.HttpUtils;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详情
 */
public class ActivitiesDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the intent extra key for the incoming activity id and as the bundle key for the
     * parcelled details sent to ApplyActivity.
     */
    public static final String ACTIVITIES_ID = "activities";
    public static final String USER_ID = "userId";

    private static final String REQUEST_TAG = ActivitiesDetailsActivity.class.getName();

    private String activityId;
    /**
     * Read once in onCreate, so every later reload in onResume sends the id captured at creation.
     */
    private String userId;
    /**
     * Whether the current user has applied; it is false when not logged in and decides which
     * screen the apply button opens.
     */
    private boolean isApply;
    private ActivitiesDetails details;

    private TextView commentNumTv;

    private ImageView backIv;
    private ImageView commentIv;
    private ImageView otherIv;
    private WebView webView;
    private Button applyBtn;
    private Button sendBtn;
    private EditText inputEt;
    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_details_activity);
        activityId = getIntent().getStringExtra(ACTIVITIES_ID);
        userId = App.getUserId_2();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the button state and comment count after returning
        // from the apply or comment screens.
        initData();
    }

    private void initData() {
        // A missing user id is sent as an empty string.
        RequestManager.getActivitiesDetails(activityId, userId == null ? "" : userId, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    switch (response.getInt("code")) {
                        case 200:
                            String data = response.getString("data");
                            details = JSON.parseObject(data, ActivitiesDetails.class);
                            checkApply();
                            break;
                        // Code 251 means the activity does not exist: a toast is shown and the
                        // screen closes.
                        case 251:
                            T.showShort("此活动不存在！");
                            finish();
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

    /**
     * Logged-in users need one more request, and setData runs only on its 200 response; logged-out
     * users go straight to setData with isApply false.
     */
    private void checkApply() {
        if (OtherUtil.getIsLogin()) {
            RequestManager.getUserIsApply(activityId, new RequestCallBack() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if (response.getInt("code") == 200) {
                            int isApplyValue = response.getJSONObject("data").getInt("isApply");
                            // The server reports 1 for applied; any other value counts as not
                            // applied.
                            ActivitiesDetailsActivity.this.isApply =  isApplyValue == 1;
                            setData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError() {

                }
            }, "aldemex");
        } else {
            isApply = false;
            setData();
        }
    }

    private void setData() {
        // The button is enabled only when button_click is 1, and its label comes from the server.
        applyBtn.setEnabled(details.getButton_click() == 1);
        applyBtn.setText(details.getButton_name());
        // A count of 12, for example, is shown as "(12)".
        commentNumTv.setText("(" + details.getComments_quantity() + ")");
        webView.loadUrl(details.getDetails_url());
    }

    private void initView() {
        commentNumTv = (TextView) findViewById(R.id.comment_num_tv);
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        commentIv = (ImageView) findViewById(R.id.activities_comment_iv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        otherIv = (ImageView) findViewById(R.id.header_other_iv);
        inputEt = (EditText) findViewById(R.id.activities_details_input);
        webView = (WebView) findViewById(R.id.a_details_web);
        applyBtn = (Button) findViewById(R.id.activities_details_apply_btn);
        sendBtn = (Button) findViewById(R.id.activities_details_submit);
        titleTv.setText("活动详情");
        otherIv.setVisibility(View.VISIBLE);
        otherIv.setImageResource(R.mipmap.ic_share);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    private void initListener() {
        backIv.setOnClickListener(this);
        applyBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        commentIv.setOnClickListener(this);
        otherIv.setOnClickListener(this);
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text, even whitespace, shows send and hides apply; clearing the field,
                // including the setText("") after a successful comment, restores the apply button.
                if (s.length() > 0) {
                    applyBtn.setVisibility(View.GONE);
                    sendBtn.setVisibility(View.VISIBLE);
                } else {
                    applyBtn.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activities_comment_iv:
                // Opens the comment list only for logged-in users once details has loaded, passing
                // the id from details rather than the intent extra.
                if (!OtherUtil.getIsLogin()) {
                    T.showShort(getString(R.string.login_prompt));
                } else if (details != null) {
                    Intent intent = new Intent(this, ActCommentList.class);
                    intent.putExtra(ActCommentList.ACTIVITIES_ID_KEY, details.getId());
                    startActivity(intent);
                }
                break;
            case R.id.header_back_iv:
                finish();
                break;
            case R.id.header_other_iv:
                if (!OtherUtil.getIsLogin()) {
                    T.showShort(getString(R.string.login_prompt));
                } else if (details != null) {
                    share();
                }
                break;
            case R.id.activities_details_submit:
                sendComment();
                break;
            case R.id.activities_details_apply_btn:
                if (!OtherUtil.getIsLogin()) {
                    T.showShort(getString(R.string.login_prompt));
                } else if (details != null) {
                    // Users who have applied see their application details; others get the apply
                    // form, which receives the whole details object as a Parcelable.
                    if (isApply) {
                        Intent applyDetails = new Intent(this, ApplyDetailsActivity.class);
                        applyDetails.putExtra("activityId", details.getId());
                        applyDetails.putExtra("url", details.getDetails_url());
                        startActivity(applyDetails);
                    } else {
                        Intent applyIntent = new Intent(this, ApplyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(ACTIVITIES_ID, details);
                        applyIntent.putExtras(bundle);
                        startActivity(applyIntent);
                    }
                }
                break;
        }
    }

    private void share() {
        // Null fields become empty strings; the share text is the description with the URL
        // appended directly, with no separator.
        String title = details.getName() == null ? "" : details.getName();
        String url = details.getDetails_url() == null ? "" : details.getDetails_url();
        String desc = details.getDescription() == null ? "" : details.getDescription();
        String imageUrl = details.getIndex_img() == null ? "" : details.getIndex_img();
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(desc + url);
        oks.setUrl(url);
        oks.setImageUrl(imageUrl);
        oks.show(this);
    }

    /**
     * The content is trimmed and checked for emptiness before the network and login checks, so a
     * blank comment never reaches the request.
     */
    private void sendComment() {
        String content = inputEt.getText().toString().trim();
        if (content.isEmpty()) {
            T.showShort("评论内容不能为空！");
            return;
        }
        if (CheckNetWork()) {
            if (!OtherUtil.getIsLogin()) {
                T.showShort(getString(R.string.login_prompt));
            } else if (details != null) {
                RequestManager.commentActivity(details.getId(), content, new RequestCallBack() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            switch (response.getInt("code")) {
                                case 200:
                                    T.showShort("评论成功！");
                                    // Clearing the input fires the TextWatcher, which swaps the
                                    // send button back to apply before the comment list opens.
                                    inputEt.setText("");
                                    Intent intent = new Intent(ActivitiesDetailsActivity.this, ActCommentList.class);
                                    intent.putExtra(ActCommentList.ACTIVITIES_ID_KEY, details.getId());
                                    startActivity(intent);
                                    break;
                                // Only code 12 shows a failure toast; other non-200 codes show
                                // nothing.
                                case 12:
                                    T.showShort("评论失败，请稍后再试！");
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
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels only requests sent with REQUEST_TAG. The detail and apply-state lookups are
        // tagged "aldemex".
        HttpUtils.cancelRequest(REQUEST_TAG);
    }


}
