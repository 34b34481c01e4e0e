/*
 * Lists the comments on one talk post, whose id comes from the TALK_ID_KEY extra, and lets the
 * user post a comment, reply to a comment or praise one. initData loads a page into the shared
 * adapter and updates the title with the total count. Pull-down reloads page 1, pull-up
 * pre-increments mPage, and rollBackPage undoes that increment when a page request errors, returns
 * a non-200 code, or returns an empty array or an empty parsed list. Tapping a row remembers it in
 * mTalkComment and opens the input popup in reply mode, while tapping the input field opens it in
 * comment mode. showPop hands the text to sendMsg, whose success callbacks reload page 1 and call
 * sendBroadcast(1).
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.aldemex.club.R;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.TalkComment;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.KeyboardUtil;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;
import com.aldemex.club.mvp.ui.pop.InputCommentPop;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说说评论列表
 *
 */
public class TalkCommentListActivity extends BaseActivity {

    public static final String TALK_ID_KEY = "talkId";
    private String mTalkId;
    private PullToRefreshListView listView;
    /**
     * Page currently requested or last loaded; pull-up raises it before the request, so
     * rollBackPage must lower it again if that page brings nothing.
     */
    private int mPage;
    private QuickAdapter<TalkComment> commentQuickAdapter;

    private TextView titleTv;
    /**
     * Comment the user tapped last; the reply branch of sendMsg takes the target user, comment id
     * and reply id from it, so a reply needs a prior row tap.
     */
    private TalkComment mTalkComment;
    /**
     * Total comment count from the latest page response; sendMsg shows count + 1 in the title
     * before the reload replaces it.
     */
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talk_comment_list);
        mTalkId = getIntent().getStringExtra(TALK_ID_KEY);
        initView();
        mPage = 1;
        initData(mPage);
    }

    private void initData(final int page) {
        RequestManager.getTalkPraiseIsUserOrTalkIsComment(mTalkId, page, 1, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Any non-200 code restores the page counter, and the finally block still ends
                    // the refresh.
                    if (response.getInt("code") != 200) {
                        rollBackPage(page);
                        return;
                    }
                    // The total is read from the first element of the data array. An empty array
                    // means there are no more comments.
                    JSONArray dataArray = response.getJSONArray("data");
                    if (dataArray.length() == 0) {
                        T.showShort("没有更多");
                        rollBackPage(page);
                        return;
                    }
                    // The total arrives as a string, so Integer.parseInt converts it; for example
                    // "12" gives the title 评论(12条).
                    count = Integer.parseInt(dataArray.getJSONObject(0).getString("totalCommentNum"));
                    String data = response.getString("data");
                    titleTv.setText("评论(" + count + "条)");

                    // A zero total leaves the adapter's current rows as they are and does not roll
                    // the page back.
                    if (count == 0) {
                        return;
                    }
                    // OtherUtil parses the comments from the whole data string, separately from
                    // the total read above.
                    List<TalkComment> talkComments = OtherUtil.getTalkComments(data);

                    if (talkComments == null || talkComments.size() == 0) {
                        T.showShort("没有更多");
                        rollBackPage(page);
                        return;
                    }

                    // Later pages extend the list, while page 1 replaces it, which is how both
                    // pull-down and a fresh post refresh it.
                    if (page > 1) {
                        commentQuickAdapter.addAll(talkComments);
                    } else {
                        commentQuickAdapter.replaceAll(talkComments);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // finally also runs on each early return above, so every response stops the
                    // refresh indicator.
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onError() {
                rollBackPage(page);
                listView.onRefreshComplete();
            }
        }, "aldemex");
    }

    /**
     * Undoes a pull-up increment: with mPage 3 and page 3 failing, mPage drops to 2 so the next
     * pull-up asks for 3 again. The mPage == page check keeps a pull-down that already reset mPage
     * to 1 from being overwritten, and page 1 is never lowered.
     */
    private void rollBackPage(int page) {
        if (page > 1 && mPage == page) {
            mPage = page - 1;
        }
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        ImageView backIv = (ImageView) findViewById(R.id.header_back_iv);
        View inputTv = findViewById(R.id.input_et);
        listView = (PullToRefreshListView) findViewById(R.id.talk_comment_list);

        commentQuickAdapter = new QuickAdapter<TalkComment>(this, R.layout.comment_item) {

            @Override
            protected void convert(BaseAdapterHelper helper, TalkComment item) {
                // User name, time and avatar are filled for both top-level comments and replies;
                // tapping the avatar starts whatever activity handles the homepage action, passing
                // the commenter's id as userId.
                helper.setText(R.id.comment_name_tv, item.getUserInfo().getUser_nicename())
                        .setText(R.id.comment_time_tv, item.getCommentTime())
                        .setImageUrl(R.id.comment_icon_iv, item.getUserInfo().getAvatar())
                        .setOnClickListener(R.id.comment_icon_iv, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent("com.aldemex.club.action.PERSONAL_HOMEPAGE");
                                Bundle bundle = new Bundle();
                                bundle.putString("userId", item.getUserInfo().getId());
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        });

                // The content view is fetched directly because replies build their text by
                // appending spans rather than through setText.
                TextView tv = helper.getView(R.id.comment_content_tv);
                // isIsComment true means a top-level comment; false renders a reply as 回复 name:
                // content.
                if (item.isIsComment()) {

                    // Only top-level comments show the praise counter, and its selected state
                    // marks comments the user has already praised.
                    helper.setVisible(R.id.comment_praise_tv, true)
                            .setText(R.id.comment_praise_tv, item.getPraiseNum())
                            .setText(R.id.comment_content_tv, item.getCommentContent())
                            .setSelected(R.id.comment_praise_tv, item.isMyPraise())
                            .setOnClickListener(R.id.comment_praise_tv, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Praise is one-way: an already praised comment only shows a
                                    // toast and sends nothing.
                                    if (item.isMyPraise()) {
                                        T.showShort("你已经赞过了");
                                    } else {
                                        RequestManager.talkPraiseForComment(item.getCommentId(), new RequestCallBack() {
                                            @Override
                                            public void onResponse(JSONObject response) {
                                                try {
                                                    int code = response.getInt("code");
                                                    switch (code) {
                                                        case 200:
                                                            // The new count is this comment's stored count plus
                                                            // one; for example "5" becomes 6. It must be a plain
                                                            // integer for parseInt.
                                                            int count = Integer.parseInt(item.getPraiseNum()) + 1;
                                                            item.setMyPraise(true);
                                                            item.setPraiseNum(count + "");
                                                            // The item was updated in place above, and
                                                            // notifyDataSetChanged redraws the rows so the new
                                                            // count and selected state appear. The local count
                                                            // above shadows the field holding the comment total,
                                                            // which stays unchanged.
                                                            commentQuickAdapter.notifyDataSetChanged();
                                                            break;
                                                        default:
                                                            // Any other code shows the server's message text as
                                                            // a toast.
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
                                        }, "aldemex");
                                    }

                                }
                            });
                } else {
                    //回复 名字:内容
                    SpannableString sb = new SpannableString(item.getToUserInfo().getUser_nicename());
                    // The span covers the whole target name, from 0 to its length, and carries the
                    // image span OtherUtil builds for that name.
                    sb.setSpan(OtherUtil.getImageSpan(context, item.getToUserInfo().getUser_nicename()), 0, item.getToUserInfo().getUser_nicename().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv.setText("回复 ");
                    tv.append(sb);
                    tv.append(": ");
                    tv.append(item.getCommentContent());
                    // LinkMovementMethod lets any clickable spans in the appended text respond to
                    // taps.
                    tv.setMovementMethod(LinkMovementMethod.getInstance());

                    helper.setVisible(R.id.comment_praise_tv, false);
                }
            }
        };

        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setAdapter(commentQuickAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                initData(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Pre-increments mPage before requesting, so the counter runs ahead until the
                // response arrives; rollBackPage lowers it if nothing comes back.
                initData(++mPage);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the pull-to-refresh header, so only real rows open a reply; the
                // row at position 1 maps to adapter item 0.
                if (position > 0) {
                    mTalkComment = commentQuickAdapter.getItem(position - 1);
                    showPop("回复 " + mTalkComment.getUserInfo().getUser_nicename() + "：", false);
                }

            }
        });

        inputTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null hint and type true make the popup post a new top-level comment.
                showPop(null, true);
            }
        });

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * type true posts a comment on the talk; false replies to mTalkComment.
     */
    private void sendMsg(String content, boolean type) {
        if (type) {
            //评论
            RequestManager.commentTalk(mTalkId, content, new RequestCallBack() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if (response.getInt("code") == 200) {
                            T.showShort("评论成功");
                            // The title is bumped to count + 1 right away, and reloading page 1
                            // then replaces it with the server total.
                            titleTv.setText("评论(" + (count + 1) + "条)");
                            // Assigning mPage = 1 inside the call resets pagination and requests
                            // page 1 in one step.
                            initData(mPage = 1);
                            sendBroadcast(1);
                        } else {
                            T.showShort("评论失败");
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
            //回复
            if (!content.equals("")) {
                // mTalkComment is the row tapped before the popup opened; its reply id is turned
                // into a string by concatenation.
                RequestManager.CircleReply(mTalkComment.getUserInfo().getId(), mTalkComment.getCommentId(), mTalkComment.getCommentReplyId() + "", content, new RequestCallBack() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("code") == 200) {
                                T.showShort("发送成功");
                                titleTv.setText("评论(" + (count + 1) + ")");
                                initData(mPage = 1);
                                sendBroadcast(1);
                            } else {
                                T.showShort("发送失败");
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
        }
    }

    /**
     * Builds a new popup on each call. The listener rejects empty input with a toast and keeps the
     * popup open; otherwise it sends the text, closes the keyboard and dismisses the popup.
     */
    private void showPop(String hint, final boolean type) {
        InputCommentPop inputEditPop = new InputCommentPop(this, hint);
        inputEditPop.setOnInputPopListener(new InputCommentPop.OnInputPopListener() {
            @Override
            public void onClick(InputCommentPop pop, EditText editText, String inputStr) {
                if (inputStr.length() <= 0) {
                    T.showShort("请输入内容");
                } else {
                    sendMsg(inputStr, type);
                    KeyboardUtil.closeKeybord(editText, TalkCommentListActivity.this);
                    pop.dismiss();
                }
            }
        }).showPopupWindow(listView);
    }
}
