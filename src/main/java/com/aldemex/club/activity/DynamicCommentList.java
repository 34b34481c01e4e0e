/*
 * Lists the comments of one news item and lets the user praise, comment on or reply to them. The
 * item id comes from the launching intent, and setData fetches pages from the server into a
 * QuickAdapter, where page 1 replaces the rows and later pages append. The mPage counter is shared
 * by pull-down refresh, pull-up paging, the response handlers and the send callbacks. A row tap
 * stores that comment's id in parentId before opening the input pop in reply mode, and sendReply
 * later reads it. A successful comment or reply resets paging and reloads page 1.
 */
package com.aldemex.club.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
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
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.DynamicComment;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;
import com.aldemex.club.mvp.ui.pop.InputCommentPop;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯评论列表
 */
public class DynamicCommentList extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the item id, read as a string in onCreate and set by
     * DynamicDetailActivity when it opens this screen.
     */
    public static final String DYNAMIC_ID_KEY="actId";

    private TextView inputEt;
    private ImageView backIv;
    private TextView titleTv;
    private PullToRefreshListView listView;

    /**
     * Binds each DynamicComment to the comment_item layout; its rows are replaced or extended by
     * setData.
     */
    private QuickAdapter<DynamicComment> adapter;

    /**
     * Total comment count from the server's data.item field, used for the title and for the count
     * shown right after a successful post.
     */
    private int mCount;
    private int mPage;//页码

    /**
     * Id of the last tapped comment. Nothing sets it until a row is tapped, and it is sent as the
     * parent of a reply.
     */
    private String parentId;//父ID
    private String dynamicId;

    /**
     * Tag passed with every request this screen makes.
     */
    private static final String REQUEST_TAG = DynamicCommentList.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_comment);

        dynamicId=getIntent().getStringExtra(DYNAMIC_ID_KEY);

        initView();
        initListener();
        initData();
        // Paging starts at 1, so the first load takes the replaceAll branch in setData.
        mPage = 1;
        setData(mPage);
    }

    //初始监听事件
    private void initListener() {
        backIv.setOnClickListener(this);
        inputEt.setOnClickListener(this);

        // Tapping a row switches the input pop to reply mode with a hint naming the comment's
        // author.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the comment with the row id passed to the click, not the position.
                DynamicComment comment = adapter.getItem((int) id);
                parentId = comment.getId();
                String name = comment.getUser_nicename();
                String hint = "回复 " + name + ":";
                showPop(hint, false);
            }
        });

        // Pull-down reloads page 1, and pull-up advances mPage before asking for the next page;
        // setData rolls the advance back if that page brings nothing.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                setData(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage++;
                setData(mPage);
            }
        });
    }

    //初始化数据
    private void initData() {
        adapter = new QuickAdapter<DynamicComment>(this, R.layout.comment_item) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final DynamicComment item) {
                // A row whose is_replay is 1 is shown as a reply, so it has no praise button and
                // its content is prefixed with the target user's name.
                boolean isReplay = item.getIs_replay() == 1;
                helper.setImageUrlGlide(R.id.comment_icon_iv, item.getAvatar())
                        .setText(R.id.comment_time_tv, item.getCreated_at())
                        .setText(R.id.comment_name_tv, item.getUser_nicename())
                        .setText(R.id.comment_from_tv, item.getProject() == null ? "未关联房产" : "来自：" + item.getProject())
                        .setVisible(R.id.comment_praise_tv, !isReplay)
                        .setOnClickListener(R.id.comment_praise_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Praise needs a logged-in user, and the second check stops a
                                // comment that is already praised from being sent again.
                                if (!OtherUtil.getIsLogin()) {
                                    T.showShort(getString(R.string.login_prompt));
                                } else if (item.getHasPraise() == 1) {
                                    T.showShort(getString(R.string.already_praise));
                                } else {
                                    RequestManager.praiseDynamicComment(item.getId(), new RequestCallBack() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            try {
                                                int code = response.getInt("code");
                                                switch (code) {
                                                    case 200:
                                                        // The new count is the item's count plus one, e.g. "7"
                                                        // becomes 8. The count must hold a plain integer or
                                                        // parseInt throws.
                                                        int count = Integer.parseInt(item.getComments_like()) + 1;
                                                        // The item is updated in place and the adapter
                                                        // notified, so the row redraws as selected with the
                                                        // new count, and the hasPraise check above blocks
                                                        // another praise.
                                                        item.setHasPraise(1);
                                                        item.setComments_like(count + "");
                                                        adapter.notifyDataSetChanged();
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
                                            listView.onRefreshComplete();
                                        }
                                    }, REQUEST_TAG);
                                }
                            }
                        });
                // Plain comments get their praise state, like count and raw content; replies skip
                // the count because their praise view is hidden.
                if (!isReplay) {
                    helper.setSelected(R.id.comment_praise_tv, item.getHasPraise() == 1)
                            .setText(R.id.comment_praise_tv, item.getComments_like())
                            .setText(R.id.comment_content_tv, item.getContent());
                } else {
                    TextView tv = helper.getView(R.id.comment_content_tv);
                    // setText first clears any text left in a recycled row before the reply
                    // prefix, the name span and the content are appended.
                    tv.setText("回复 ");
                    SpannableString sb = new SpannableString(item.getTo_user_name());
                    // The span from OtherUtil.getImageSpan covers the whole target name, from 0 to
                    // its length.
                    sb.setSpan(OtherUtil.getImageSpan(context, item.getTo_user_name()), 0, item.getTo_user_name().length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.append(sb);
                    tv.append(": ");
                    tv.append(item.getContent());
                }
            }
        };
        listView.setAdapter(adapter);
    }

    //动态评论列表数据
    private void setData(final int page) {
        // Nothing is requested when CheckNetWork fails. The id is parsed with Integer.parseInt, so
        // dynamicId must be a plain integer string or a NumberFormatException is thrown.
        if (CheckNetWork())
            RequestManager.dynamicCommentList(page, Integer.parseInt(dynamicId), new RequestCallBack() {
                @Override
                public void onResponse(JSONObject response) {
                    boolean loaded = false;
                    try {
                        listView.onRefreshComplete();
                        int code = response.getInt("code");
                        switch (code) {
                            case 200:
                                String list = response.getJSONObject("data").getString("list");
                                mCount = response.getJSONObject("data").getInt("item");
                                List<DynamicComment> comments = JSON.parseArray(list, DynamicComment.class);
                                // Page 1 is always applied, even when empty, so a refresh can
                                // clear the list; a later page is applied only when CheckData
                                // accepts it, otherwise a no-more-data toast is shown.
                                if (CheckData(comments) || page <= 1) {
                                    if (page > 1) {
                                        adapter.addAll(comments);
                                    } else {
                                        adapter.replaceAll(comments);
                                    }
                                    // The title always shows the server total, not the number of
                                    // rows loaded.
                                    titleTv.setText("评论(" + mCount + "条)");
                                    loaded = true;
                                } else {
                                    T.showShort(getString(R.string.no_more_data));
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        listView.onRefreshComplete();
                        // If a later page brought nothing, mPage steps back so the next pull-up
                        // asks for the same page again. For example, a pull-up to 3 that returns
                        // no rows sets mPage back to 2. If a pull-down already reset mPage to 1,
                        // mPage no longer equals page and is left alone.
                        if (!loaded && page > 1 && mPage == page) mPage = page - 1;
                    }
                }

                @Override
                public void onError() {
                    listView.onRefreshComplete();
                    // A failed request rolls the page counter back the same way as an empty page.
                    if (page > 1 && mPage == page) mPage = page - 1;
                }
            }, REQUEST_TAG);
    }

    //初始化视图
    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        inputEt = (TextView) findViewById(R.id.comment_input);
        listView = (PullToRefreshListView) findViewById(R.id.comment_lv);
        // BOTH enables pull-down refresh and pull-up paging on the same list.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_iv:
                finish();
                break;
            case R.id.comment_input://评论
                // The input bar opens the pop in comment mode with no hint.
                showPop(null, true);
                break;
            default:
                break;
        }
    }

    //弹框
    private void showPop(String hint, final boolean type) {
        InputCommentPop pop = new InputCommentPop(this, hint);
        pop.setOnInputPopListener(new InputCommentPop.OnInputPopListener() {
            @Override
            public void onClick(InputCommentPop pop, EditText editText, String inputStr) {
                // Empty input only shows a toast and leaves the pop open; otherwise the text is
                // sent and the pop dismissed.
                if (inputStr.length() <= 0) {
                    T.showShort("请输入内容");
                } else {
                    sendMsg(inputStr, type);
                    pop.dismiss();
                }
            }
        });
        pop.showPopupWindow(listView);
    }

    //发送信息
    private void sendMsg(String inputStr, boolean type) {
        // true posts a new top-level comment, and false posts a reply under parentId.
        if (type) {
            sendComment(inputStr);
        } else {
            sendReply(inputStr);
        }
    }

    //（type=true）要评论的内容
    private void sendComment(String content) {
        if (!OtherUtil.getIsLogin())
            T.showShort(getString(R.string.login_prompt));
        else {
            // An empty parent id marks the post as a top-level comment.
            RequestManager.sendDynamicComment(dynamicId, content, "", new RequestCallBack() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        int code = response.getInt("code");
                        switch (code) {
                            case 200:
                                T.showShort("评论成功！");
                                // Shows the old total plus one at once. For example, 12 becomes
                                // "评论(13条)" until the page-1 reload sets the server's figure.
                                titleTv.setText("评论(" + (mCount + 1) + "条)");
                                // Assigning mPage = 1 inside the call resets paging, so a later
                                // pull-up continues from page 2 of the fresh list.
                                setData(mPage = 1);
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

    //（type=false）回复评论
    private void sendReply(String content) {
        // Sends parentId as the parent, so the reply is attached to the comment tapped last.
        RequestManager.sendDynamicComment(dynamicId, content, parentId, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    switch (code) {
                        case 200:
                            T.showShort("回复成功！");
                            titleTv.setText("评论(" + (mCount + 1) + "条)");
                            setData(mPage = 1);
                            break;
                        default:
                            T.showShort("回复失败，请稍后再试！");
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


    @Override
    protected void onStop() {
        super.onStop();
    }
}
