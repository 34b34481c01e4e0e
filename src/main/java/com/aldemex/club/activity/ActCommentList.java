/*
 * Shows a paged, pull-to-refresh list of comments for one activity, whose id arrives as an intent
 * extra, and lets the user post a comment, reply to a listed comment or like a top-level one.
 * initData requests one page: page 1 replaces the adapter contents, later pages are appended, and
 * the title shows the server's total. Tapping the input opens InputCommentPop in comment mode,
 * while tapping a row first records mPos and mCommentUserId and then opens it in reply mode;
 * sendMsg routes the entered text to the matching request. A successful post or reply reloads the
 * list from page 1.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.aldemex.club.R;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.Comment;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;
import com.aldemex.club.mvp.ui.pop.InputCommentPop;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动评论信息 界面
 */
public class ActCommentList extends BaseActivity implements View.OnClickListener {

    /**
     * Tag passed with every request this screen sends.
     */
    private static final String REQUEST_TAG = ActCommentList.class.getName();

    public static final String ACTIVITIES_ID_KEY = "actId";

    /**
     * Total comment count from the last successful page load ("totalRow"); after a post or reply
     * the title briefly shows count + 1 until the reload replaces it.
     */
    private int count;
    private String actId;
    /**
     * Page most recently requested: pull-up increments it before the request, while pull-down and
     * successful posts or replies reset it to 1.
     */
    private int mPage;
    /**
     * Adapter index of the comment last tapped for a reply; sendReply reads the target comment id
     * from this index, so it must be set before showPop(..., false) is called.
     */
    private int mPos;
    /**
     * User the next reply is addressed to: the row's to_user for reply rows, otherwise the
     * comment's author.
     */
    private String mCommentUserId;

    private TextView titleTv;
    private ImageView backIv;
    private TextView inputEt;
    private Button sendMsgBtn;
    private PullToRefreshListView listView;
    private QuickAdapter<Comment> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_comment);
        actId = getIntent().getStringExtra(ACTIVITIES_ID_KEY);
        // initView must run before initListener and initData, because both use views and the
        // adapter that it looks up and creates.
        initView();
        initListener();
        mPage = 1;
        initData(1);
    }

    private void initListener() {
        backIv.setOnClickListener(this);
        sendMsgBtn.setOnClickListener(this);
        inputEt.setOnClickListener(this);
    }

    private void initData(final int page) {
        // The request is only sent when CheckNetWork passes.
        if (CheckNetWork()) {
            RequestManager.getActivityComments(actId, page, new RequestCallBack() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if (response.getInt("code") == 200) {
                            // "datas" is kept as raw JSON array text so that fastjson can parse it
                            // straight into Comment objects.
                            String datas = response.getJSONObject("data").getString("datas");
                            count = response.getJSONObject("data").getInt("totalRow");
                            List<Comment> comments = JSON.parseArray(datas, Comment.class);
                            // Page 1 is always applied, even when CheckData rejects the list, so a
                            // first page replaces whatever was shown; a later page rejected by
                            // CheckData leaves the list unchanged and shows the no-more-data toast
                            // instead.
                            if (CheckData(comments) || page <= 1) {
                                titleTv.setText("评论（" + count + "条）");
                                if (page > 1) {
                                    adapter.addAll(comments);
                                } else {
                                    adapter.replaceAll(comments);
                                }
                            } else {
                                T.showShort(getString(R.string.no_more_data));
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        // Stops the refresh indicator for every response, including non-200 codes
                        // and parse failures that the catch above absorbs.
                        listView.onRefreshComplete();
                    }
                }

                @Override
                public void onError() {
                    // Network errors must also end the pull gesture, or the indicator would keep
                    // spinning.
                    listView.onRefreshComplete();
                }
            }, REQUEST_TAG);
        }
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        inputEt = (TextView) findViewById(R.id.comment_input);
        sendMsgBtn = (Button) findViewById(R.id.comment_send_btn);
        listView = (PullToRefreshListView) findViewById(R.id.comment_lv);
        // BOTH enables pull-down (reload page 1) and pull-up (load next page).
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The list treats its first position as a header row, so list position 1 maps to
                // adapter item 0.
                int position = pos - 1;
                Comment bean = adapter.getItem(position);
                // For a reply row (is_reply 1) the target is the user that reply was addressed to;
                // for a top-level comment it is the comment's author.
                mCommentUserId = bean.getIs_reply() == 1 ?
                        bean.getTo_user_id() : bean.getComment_user_id();
                // Tapping a row whose target is the current user opens nothing.
                if (!App.getUserId_2().equals(mCommentUserId)) {
                    mPos = position;
                    // The popup hint is "回复" followed by the target's nickname, chosen by the same
                    // is_reply rule as the user id.
                    String hint = "回复" + (bean.getIs_reply() == 1 ?
                            bean.getTo_user_nicename() : bean.getComment_user_nicename());
                    showPop(hint, false);
                }
            }
        });
        adapter = new QuickAdapter<Comment>(this, R.layout.comment_item) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final Comment item) {
                // Top-level comments show the commenter, the source project and a like counter
                // whose selected state reflects whether the current user has already liked it.
                if (item.getIs_reply() == 0) {
                    helper
                            .setImageUrl(R.id.comment_icon_iv, item.getComment_user_avatar())
                            .setText(R.id.comment_time_tv, item.getCreate_at())
                            .setText(R.id.comment_name_tv, item.getComment_user_nicename())
                            .setText(R.id.comment_content_tv, item.getComment())
                            .setVisible(R.id.comment_praise_tv, true)
                            .setSelected(R.id.comment_praise_tv, item.getCurrentUserIsPraise() == 1)
                            .setText(R.id.comment_from_tv, item.getSource_user_project_name())
                            .setText(R.id.comment_praise_tv, item.getPraise_quantity())
                            .setOnClickListener(R.id.comment_praise_tv, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Liking requires login and is refused when the item's flag
                                    // says the current user already liked it.
                                    if (!OtherUtil.getIsLogin()) {
                                        T.showShort(getString(R.string.login_prompt));
                                    } else {
                                        if (item.getCurrentUserIsPraise() == 1) {
                                            T.showShort(getString(R.string.already_praise));
                                        } else {
                                            RequestManager.praiseActComment(item.getId(), new RequestCallBack() {
                                                @Override
                                                public void onResponse(JSONObject response) {
                                                    try {
                                                        switch (response.getInt("code")) {
                                                            case 200:
                                                                // The new count is the number currently shown plus
                                                                // one; for example a counter showing "7" becomes 8.
                                                                int count = Integer.parseInt(helper
                                                                        .getText(R.id.comment_praise_tv)) + 1;
                                                                helper.setSelected(R.id.comment_praise_tv, true)
                                                                        .setText(R.id.comment_praise_tv, "" + count);
                                                                // The backing item is updated too, so a rebind after
                                                                // scrolling shows the liked state and new count, and
                                                                // a second tap hits the already-liked branch.
                                                                data.get(helper.getPosition())
                                                                        .setCurrentUserIsPraise(1);
                                                                data.get(helper.getPosition())
                                                                        .setPraise_quantity("" + count);
                                                                break;
                                                            default:
                                                                // Any non-200 code shows the server's own message.
                                                                T.showShort(response.getString("message"));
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
                            });
                } else {
                    // Reply rows show the replying (source) user, hide the like counter, and build
                    // the content as "回复 ", the addressee's nickname, ": " and the reply text.
                    helper.setImageUrl(R.id.comment_icon_iv, item.getSource_user_avatar())
                            .setText(R.id.comment_time_tv, item.getCreate_at())
                            .setText(R.id.comment_name_tv, item.getSource_user_nicename())
                            .setVisible(R.id.comment_praise_tv, false)
                            .setText(R.id.comment_from_tv, item.getSource_user_project_name());
                    TextView tv = (TextView) helper.getView(R.id.comment_content_tv);
                    tv.setText("回复 ");
                    // The span from OtherUtil.getImageSpan covers the whole nickname, from index 0
                    // to its length.
                    SpannableString sb = new SpannableString(item.getTo_user_nicename());
                    sb.setSpan(OtherUtil.getImageSpan(context, item.getTo_user_nicename()),
                            0, item.getTo_user_nicename().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.append(sb);
                    tv.append(": ");
                    // Falls back to the content field when comment is null.
                    tv.append(item.getComment() == null ? item.getContent() : item.getComment());
                }
                // The avatar opens the personal homepage through an implicit action, passing the
                // commenter's id for top-level rows and the source user's id for replies.
                helper.setOnClickListener(R.id.comment_icon_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent("com.aldemex.club.action.PERSONAL_HOMEPAGE");
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", item.getIs_reply() == 0 ?
                                item.getComment_user_id() : item.getSource_user_id());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets mPage to 1 and reloads the first page.
                initData(mPage = 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Increments before requesting, so with mPage at 1 this asks for page 2.
                initData(++mPage);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_iv:
                finish();
                break;
            case R.id.comment_input:
                // The input opens the popup with no hint, in new-comment mode.
                showPop(null, true);
                break;
        }
    }

    /**
     * type true posts a new comment on the activity; false replies to the comment at mPos. The
     * popup closes only after non-empty text has been sent, without waiting for the response.
     */
    private void showPop(String hint, final boolean type) {
        new InputCommentPop(this, hint).setOnInputPopListener(new InputCommentPop.OnInputPopListener() {
            @Override
            public void onClick(InputCommentPop pop, EditText editText, String inputStr) {
                // Only zero-length input is rejected; whitespace alone still counts as content.
                if (inputStr.length() <= 0) {
                    T.showShort("请输入内容");
                } else {
                    sendMsg(inputStr, type);
                    pop.dismiss();
                }
            }
        }).showPopupWindow(listView);
    }

    private void sendMsg(String inputStr, boolean type) {
        if (type) {
            sendComment(inputStr);
        } else {
            sendReply(inputStr);
        }
    }

    private void sendComment(String inputStr) {
        // Posting a new comment requires App.isLogin.
        if (!App.isLogin()) {
            T.showShort(getString(R.string.login_prompt));
        } else {
            RequestManager.commentActivity(actId, inputStr, new RequestCallBack() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        switch (response.getInt("code")) {
                            case 200:
                                listView.getRefreshableView().smoothScrollByOffset(0);
                                // The title shows count + 1 right away; the page-1 reload then
                                // sets it to the server's total.
                                titleTv.setText("评论（" + (count + 1) + "条）");
                                initData(mPage = 1);
                                T.showShort("评论成功！");
                                break;
                            default:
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

    private void sendReply(String inputStr) {
        // Replies to the comment at mPos, addressed to mCommentUserId; both were set by the row
        // tap that opened the popup.
        RequestManager.replyComments(adapter.getItem(mPos).getId(), mCommentUserId, inputStr, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getInt("code") == 200) {
                        // As with new comments, the title is bumped by one and the reload from
                        // page 1 then shows the server's figures.
                        titleTv.setText("评论(" + (count + 1) + "条)");
                        initData(mPage = 1);
                        T.showShort("回复成功！");
                    } else {
                        T.showShort("回复失败！");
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
