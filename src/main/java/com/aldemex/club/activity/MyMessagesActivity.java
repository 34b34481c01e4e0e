/*
 * Shows the user's message centre: a header with four sections (system notices, mentions, comments
 * and praise) above a pull-to-refresh list of recent chat partners. Each section has a preview
 * text and a new-item dot. initView builds and attaches the header first. initData then fetches
 * the header summary, creates the adapter and loads page 1 of contacts. getData replaces the list
 * for page 1, appends later pages and ends the refresh indicator. Taps on a header section, the
 * top-right text, a row or a row's avatar open the matching screen.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.aldemex.club.R;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.MsgHome;
import com.aldemex.club.domain.RecentContact;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.mvp.ui.activity.CommentMeActivity;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessagesActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView listView;
    private TextView titleTv;
    private ImageView backIv;
    private TextView otherTv;
    private View headerView;
    private RelativeLayout noticeRl;
    private TextView noticeContentTv;
    private RelativeLayout atRl;
    private TextView atContentTv;
    private RelativeLayout commentRl;
    private TextView commentContentTv;
    private RelativeLayout praiseRl;
    private TextView praiseContentTv;
    private ImageView commentPoint;
    private ImageView atPoint;
    private ImageView noticePoint;
    private ImageView praisePoint;

    /**
     * Adapter for the recent-contact rows; it is created in initData, so it is null until then.
     */
    private QuickAdapter<RecentContact> msgHomeQuickAdapter;
    /**
     * Page of contacts most recently requested; a pull-down resets it to 1 and a pull-up
     * increments it.
     */
    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_messages_activity);
        // initView must run first. It adds the header to the list before initData sets the
        // adapter, and it creates the text and dot views that the summary callback writes to.
        initView();
        initData();
    }

    private void initData() {
        // The summary response updates only header views; the contacts list is loaded by its own
        // request further down.
        RequestManager.getMessageInfo(false, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject obj) {
                try {
                    int code = obj.getInt("code");
                    if (code == 200) {
                        String data = obj.getString("data");
                        MsgHome msgHome = JSON.parseObject(data, MsgHome.class);
                        noticeContentTv.setText(msgHome.getSystemMessage().getContent());
                        // Each section's dot is shown only when the server flags that section as
                        // new and is hidden otherwise, so a reload also clears stale dots.
                        noticePoint.setVisibility(msgHome.getSystemMessage().isIsNew() ? View.VISIBLE : View.GONE);
                        atContentTv.setText(msgHome.getAt().getContent());
                        atPoint.setVisibility(msgHome.getAt().isIsNew() ? View.VISIBLE : View.GONE);
                        commentContentTv.setText(msgHome.getComment().getContent());
                        commentPoint.setVisibility(msgHome.getComment().isIsNew() ? View.VISIBLE : View.GONE);
                        praiseContentTv.setText(msgHome.getPraise().getContent());
                        praisePoint.setVisibility(msgHome.getPraise().isIsNew() ? View.VISIBLE : View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Network failures leave the header as it was, and nothing is shown to the user.
            @Override
            public void onError() {

            }
        }, "aldemex");
        // Each row shows the contact's nickname, last message and formatted time, and its avatar
        // is loaded from a URL.
        msgHomeQuickAdapter = new QuickAdapter<RecentContact>(this, R.layout.msg_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, final RecentContact item) {
                helper.setText(R.id.msg_username, item.getRecentlyUserInfo().getUser_nicename())
                        .setText(R.id.msg_content, item.getMessage())
                        .setText(R.id.msg_time, OtherUtil.getTime(item.getCreate_time()))
                        .setImageUrl(R.id.msg_icon, item.getRecentlyUserInfo().getAvatar())
                        .setOnClickListener(R.id.msg_icon, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The avatar opens a profile screen through an implicit action
                                // intent, passing the contact's id as userId. Tapping elsewhere on
                                // the row opens the chat instead.
                                Intent intent = new Intent("com.aldemex.club.action.PERSONAL_HOMEPAGE");
                                intent.putExtra("userId", item.getRecently_user_id());
                                context.startActivity(intent);
                            }
                        });
            }
        };
        listView.setAdapter(msgHomeQuickAdapter);
        mPage = 1;
        getData(mPage);
    }

    private void getData(final int page) {
        RequestManager.getRecentlyContactUser(page, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject obj) {
                try {
                    int code = obj.getInt("code");
                    if (code == 200) {
                        String data = obj.getString("data");
                        List<RecentContact> homeChats = JSON.parseArray(data, RecentContact.class);
                        // Page 1 replaces the whole list and later pages are appended; a non-200
                        // code leaves the list unchanged.
                        if (page > 1) {
                            msgHomeQuickAdapter.addAll(homeChats);
                        } else {
                            msgHomeQuickAdapter.replaceAll(homeChats);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block stops the pull indicator after any response, including a
                    // parse failure.
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onError() {
                listView.onRefreshComplete();
            }
        }, "aldemex");
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        otherTv = (TextView) findViewById(R.id.header_other_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        listView = (PullToRefreshListView) findViewById(R.id.msg_listview);
        titleTv.setText("我的消息");
        otherTv.setVisibility(View.VISIBLE);
        otherTv.setText("私信");
        initHeaderView();
        otherTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        // The header is added here, before initData calls setAdapter, which keeps it working on
        // Android versions that require headers to be added before an adapter is set.
        listView.getRefreshableView().addHeaderView(headerView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyMessagesActivity.this, ChattingActivity.class);
                // position is offset by the pull-to-refresh header and the message header view
                intent.putExtra("toUserId", Integer.valueOf(msgHomeQuickAdapter.getItem(position - 2).getRecentlyUserInfo().getId()));
                // Both extras come from the same contact; for example, a tap at position 2 reads
                // item 0, the first contact.
                intent.putExtra("targetIconUrl", msgHomeQuickAdapter.getItem(position - 2).getRecentlyUserInfo().getAvatar());
                startActivity(intent);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                getData(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // mPage is advanced before the request, so it stays advanced whatever the
                // response: from page 1 a pull-up asks for page 2, and the next pull-up asks for
                // page 3.
                getData(++mPage);
            }
        });
    }

    private void initHeaderView() {
        // Inflated with no parent because the ListView becomes its parent through addHeaderView.
        headerView = LayoutInflater.from(this).inflate(R.layout.msg_head_layout, null);
        noticeRl = (RelativeLayout) headerView.findViewById(R.id.msg_notice_rl);
        atRl = (RelativeLayout) headerView.findViewById(R.id.msg_aite_rl);
        commentRl = (RelativeLayout) headerView.findViewById(R.id.msg_comment_rl);
        praiseRl = (RelativeLayout) headerView.findViewById(R.id.msg_praise_rl);
        noticeContentTv = (TextView) headerView.findViewById(R.id.msg_content1);
        atContentTv = (TextView) headerView.findViewById(R.id.msg_content2);
        commentContentTv = (TextView) headerView.findViewById(R.id.msg_content3);
        praiseContentTv = (TextView) headerView.findViewById(R.id.msg_content4);
        noticePoint = (ImageView) headerView.findViewById(R.id.msg_point1);
        atPoint = (ImageView) headerView.findViewById(R.id.msg_point2);
        commentPoint = (ImageView) headerView.findViewById(R.id.msg_point3);
        praisePoint = (ImageView) headerView.findViewById(R.id.msg_point4);
        noticeRl.setOnClickListener(this);
        atRl.setOnClickListener(this);
        commentRl.setOnClickListener(this);
        praiseRl.setOnClickListener(this);
        headerView.findViewById(R.id.line).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each header section hides its own dot locally before opening its list, without waiting
        // for a new summary. The dots are recomputed only when initData runs again, which happens
        // only at creation.
        switch (v.getId()) {
            case R.id.header_back_iv:
                finish();
                break;
            case R.id.header_other_tv:
                Intent chatting = new Intent(this, ChatListActivity.class);
                startActivity(chatting);
                break;
            case R.id.msg_notice_rl:
                noticePoint.setVisibility(View.GONE);
                Intent notice = new Intent(this, NoticeActivity.class);
                startActivity(notice);
                break;
            case R.id.msg_aite_rl:
                atPoint.setVisibility(View.GONE);
                Intent atMe = new Intent(MyMessagesActivity.this, AtMeActivity.class);
                startActivity(atMe);
                break;
            case R.id.msg_comment_rl:
                commentPoint.setVisibility(View.GONE);
                Intent commentMe = new Intent(MyMessagesActivity.this, CommentMeActivity.class);
                startActivity(commentMe);
                break;
            case R.id.msg_praise_rl:
                praisePoint.setVisibility(View.GONE);
                Intent praise = new Intent(MyMessagesActivity.this, PraiseAndEitActivity.class);
                startActivity(praise);
                break;
        }
    }
}
