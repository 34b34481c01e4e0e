/*
 * Shows another user's homepage: a header with avatar, nickname, rank badge and counts sits above
 * a paged list of that user's posts, with buttons to follow, block, open lists or start a chat.
 * onCreate and onNewIntent read the user id, reset mPage to 1 and call getOtherUserInfo. Its
 * callback fills the header, records isAttention and isShield, and replaces or appends posts.
 * Pull-up pre-increments mPage, and a failed later page rolls it back. The follow and block
 * toggles send the negation of the current flag; on code 200 they flip the flag, relabel the
 * button and adjust the signed-in user's cached counts through AddOrReduce.
 */
package com.aldemex.club.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.aldemex.club.R;
import com.aldemex.club.adapter.TalkAdapter;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.Talk;
import com.aldemex.club.domain.UserHomeInfo;
import com.aldemex.club.domain.UserInfo;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.BitmapUtil;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.L;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页
 */
public class PersonalHomepage extends BaseActivity implements View.OnClickListener {
    /**
     * Tag passed with every request made from this screen, so all of them share one tag.
     */
    private static final String REQUEST_TAG = PersonalHomepage.class.getName();
    /**
     * Intent extra key for the viewed user's id, read as a String by both onCreate and
     * onNewIntent.
     */
    public static final String USER_ID_KEY = "userId";
    private TalkAdapter adapter;
    private PullToRefreshListView listView;
    private View noData;

    private ImageView headIcon;
    private TextView nickNameTv;
    private ImageView identityIv;
    /**
     * attentionLl is the follow/unfollow button and personal is the private-message button, as
     * their ids in onClick show.
     */
    private LinearLayout attentionLl,personal;
    private TextView attentionNumTv;
    private TextView activitiesNumTv;
    /**
     * Header views assigned in getHeadView that open the followed-users list and the
     * joined-activities list.
     */
    private RelativeLayout attentionRl,activitiesRl;
    private TextView attentionTv;
    private TextView activitiesTv;
    /**
     * Label on the follow button, distinct from attentionTv, which captions the followed-count in
     * the header.
     */
    private TextView attentionTv1;
    private ImageView attentionIv;

    private TextView otherTv;
    private TextView titleTv;
    private ImageView backIv;

    /**
     * Viewed user's id; replaced in onNewIntent, so every later request and outgoing intent
     * targets the new user.
     */
    private String userId = "";
    /**
     * Mirror the server's is_attention == 1 and is_prevent == 1 flags, and are flipped locally
     * after a successful toggle.
     */
    private boolean isAttention;
    private boolean isShield;

    /**
     * Last requested post page: 1 after a fresh load, raised by pull-up, lowered again when that
     * page fails.
     */
    private int mPage;

    /**
     * Set only when the server returns a non-empty avatar, otherwise it keeps its previous value;
     * handed to the chat screen.
     */
    private String iconUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_homepage_activity);
        // userId must be read before the first request, and initView must run before initListener,
        // because listeners attach to views created there, including header views.
        userId = getIntent().getExtras().getString(USER_ID_KEY);
        initView();
        initListener();
        mPage = 1;
        getOtherUserInfo(1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.d("onNewIntent");
        // setIntent makes later getIntent calls return the new intent; reloading page 1 replaces
        // the previous user's posts.
        setIntent(intent);
        userId = intent.getExtras().getString(USER_ID_KEY);
        mPage = 1;
        getOtherUserInfo(1);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    // 获取数据
    private void getOtherUserInfo(final int page) {
        // One response carries both the profile and one page of posts, so the header is refreshed
        // on every page load, including pull-ups.
        RequestManager.RequestUserHomeInfo(userId, page, new RequestCallBack() {

            @Override
            public void onResponse(JSONObject response) {
                String data;
                boolean loaded = false;
                try {
                    // Missing code or data keys throw JSONException and fall to the catch with
                    // loaded still false.
                    int code = response.getInt("code");
                    data = response.getString("data");
                    if (code == 200) {
                        // The data string is parsed twice: by fastjson into UserHomeInfo here, and
                        // again through org.json below to pull circle_data.
                        UserHomeInfo oui = JSON.parseObject(data,
                                UserHomeInfo.class);

                        if (oui.getAvatar() != null &&
                                !oui.getAvatar().equals("")) {
                            iconUrl = oui.getAvatar();
                            BitmapUtil.setNetworkImage(iconUrl, headIcon);
                        }
                        nickNameTv.setText(oui.getUser_nicename());
                        // Rank id "1" gets the gold badge; any other value gets the blue one.
                        if (oui.getRank_id().equals("1")) {
                            identityIv.setImageResource(R.mipmap.gold_user);
                        } else {
                            identityIv.setImageResource(R.mipmap.blue_user);
                        }
                        attentionNumTv.setText(oui.getAttention_number());
                        activitiesNumTv.setText(oui.getApply_activities());

                        // Example: is_attention 1 makes isAttention true, so the button reads 取消关注
                        // and attentionIv is hidden.
                        isAttention = oui.getIs_attention() == 1;
                        isShield = oui.getIs_prevent() == 1;
                        if (isAttention) {
                            attentionTv1.setText("取消关注");
                            attentionIv.setVisibility(View.GONE);
                        } else {
                            attentionTv1.setText("关注");
                            attentionIv.setVisibility(View.VISIBLE);
                        }
                        if (isShield) {
                            otherTv.setText("取消屏蔽");
                        } else {
                            otherTv.setText("屏蔽");
                        }
                        String talk = response.getJSONObject("data").getString("circle_data");
                        List<Talk> talks = OtherUtil.getTalkList(talk);
                        // Page 1 replaces the list and later pages append, so page 2 lands after
                        // page 1's posts.
                        if (page > 1) {
                            adapter.addAll(talks);
                        } else {
                            adapter.replaceAll(talks);
                        }
                        // Reached only when the code is 200 and every step parsed; a non-200 code
                        // leaves loaded false.
                        loaded = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Example: pull-up moves mPage to 3 and page 3 fails, so mPage returns to 2
                    // and the next pull-up asks for 3 again. The page == mPage test skips the
                    // rollback when a newer request has already moved mPage, such as a reset to 1.
                    if (!loaded && page > 1 && page == mPage) mPage--;
                    // The empty view depends only on what the adapter holds after this response,
                    // whether it succeeded or not.
                    if (adapter.getCount() <= 0) {
                        noData.setVisibility(View.VISIBLE);
                    } else
                        noData.setVisibility(View.GONE);
                    // Ends the pull-up indicator in every outcome, including errors.
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onError() {
                // Same page rollback as in onResponse for network errors; the list is left
                // unchanged.
                if (page > 1 && page == mPage) mPage--;
                noData.setVisibility(adapter.getCount() <= 0 ? View.VISIBLE : View.GONE);
                listView.onRefreshComplete();
            }

        }, REQUEST_TAG);
    }

    /**
     * attentionRl and activitiesRl already got this listener in getHeadView; setting it again
     * still leaves one listener each.
     */
    private void initListener() {
        backIv.setOnClickListener(this);
        otherTv.setOnClickListener(this);
        attentionRl.setOnClickListener(this);
        activitiesRl.setOnClickListener(this);
        attentionLl.setOnClickListener(this);
        personal.setOnClickListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-incrementing before the call makes the callback's page equal mPage, which
                // the rollback test relies on.
                getOtherUserInfo(++mPage);
            }

        });
    }

    /**
     * The header is added before setAdapter, which older Android ListView versions require.
     */
    private void initView() {
        noData = findViewById(R.id.no_data);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        attentionIv = (ImageView) findViewById(R.id.personal_attention_iv);
        otherTv = (TextView) findViewById(R.id.header_other_tv);
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        attentionTv1 = (TextView) findViewById(R.id.personal_attention_tv);
        listView = (PullToRefreshListView) findViewById(R.id.personal_dynamic_list_lv);
        attentionLl = (LinearLayout) findViewById(R.id.personal_attention_ll);
        personal = (LinearLayout) findViewById(R.id.personal_msg_ll);

        // The header's title is hidden, and its right-hand text serves as the block/unblock
        // button.
        titleTv.setVisibility(View.GONE);
        otherTv.setVisibility(View.VISIBLE);

        // getHeadView assigns all the header fields, so they are non-null only after this call.
        listView.getRefreshableView().addHeaderView(getHeadView());
        // PULL_FROM_END allows only the pull-up gesture, so only onPullUpToRefresh is triggered.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The adapter gets the signed-in user's id, not the viewed user's.
        adapter = new TalkAdapter(this, R.layout.talks_item, App.getUserId_2(), false);
        listView.setAdapter(adapter);
    }

    // 头部视图
    private View getHeadView() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.individual_top_layout, null);
        headIcon = (CircleImageView) view.findViewById(R.id.user_head_iv);
        identityIv = (ImageView) view.findViewById(R.id.user_identity_iv);
        attentionNumTv = (TextView) view.findViewById(R.id.user_left_num_tv);
        activitiesNumTv = (TextView) view.findViewById(R.id.user_right_num_tv);
        nickNameTv = (TextView) view.findViewById(R.id.user_nickname_tv);
        attentionTv = (TextView) view.findViewById(R.id.user_left_tv);
        activitiesTv = (TextView) view.findViewById(R.id.user_right_tv);
        attentionRl = (RelativeLayout) view.findViewById(R.id.user_left_rl);
        activitiesRl = (RelativeLayout) view.findViewById(R.id.user_right_rl);
        // Captions the left count as followed users and the right count as joined activities.
        attentionTv.setText("关注的人");
        activitiesTv.setText("参加的活动");
        attentionRl.setOnClickListener(this);
        activitiesRl.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; each case matches a view given this listener in initListener or
        // getHeadView.
        switch (v.getId()) {
            case R.id.header_back_iv:
                finish();
                break;
            case R.id.header_other_tv:
                isShieldHer();
                break;
            case R.id.user_left_rl:
                // 关注的人
                Intent attention = new Intent(PersonalHomepage.this, AttentionOrShieldActivity.class);
                // ATTENTION_TYPE selects which list the target screen shows, and the viewed user's
                // id selects whose list.
                attention.putExtra("type", AttentionOrShieldActivity.ATTENTION_TYPE);
                attention.putExtra("userId", userId);
                startActivity(attention);
                break;
            case R.id.user_right_rl:
                Intent activities = new Intent(PersonalHomepage.this, UserActivitiesList.class);
                activities.putExtra("userId", userId);
                startActivity(activities);
                break;
            case R.id.personal_attention_ll:
                // 关注
                isAttentionHer();
                break;
            case R.id.personal_msg_ll:
                // 发私信
                Intent chatting = new Intent(PersonalHomepage.this, ChattingActivity.class);
                // The chat screen receives the id parsed to an Integer, and the avatar URL, which
                // may be null when none was returned.
                chatting.putExtra("toUserId", Integer.valueOf(userId));
                chatting.putExtra("targetIconUrl", iconUrl);
                startActivity(chatting);
                break;
            default:
                break;
        }
    }

    // 屏蔽他
    private void isShieldHer() {
        // Both branches ask for confirmation first; !isShield is evaluated at confirmation time,
        // so blocking sends true and unblocking sends false.
        if (isShield) {
            DialogUtils.createPromptDialog(PersonalHomepage.this, "是否取消屏蔽？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    RequestManager.isShieldTo(userId, new RequestCallBack() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getInt("code") == 200) {
                                    T.showShort("取消屏蔽成功！");
                                    otherTv.setText("屏蔽");
                                    isShield = false;
                                    // Unblocking lowers the signed-in user's cached blocked count
                                    // by one.
                                    AddOrReduce(1, isShield);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    }, !isShield, REQUEST_TAG);
                }
            });
        } else {
            DialogUtils.createPromptDialog(PersonalHomepage.this, "是否屏蔽？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    RequestManager.isShieldTo(userId, new RequestCallBack() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getInt("code") == 200) {
                                    T.showShort("屏蔽成功！");
                                    otherTv.setText("取消屏蔽");
                                    isShield = true;
                                    // Blocking raises the signed-in user's cached blocked count by
                                    // one.
                                    AddOrReduce(1, isShield);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    }, !isShield, REQUEST_TAG);
                }
            });
        }
    }


    // 关注TA
    private void isAttentionHer() {
        // Unfollowing asks for confirmation; following is sent at once without a dialog.
        if (isAttention) {
            DialogUtils.createPromptDialog(PersonalHomepage.this, "是否取消关注？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    RequestManager.isAttentionTo(userId, new RequestCallBack() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getInt("code") == 200) {
                                    T.showShort("取消关注成功！");
                                    attentionTv1.setText("关注");
                                    attentionIv.setVisibility(View.VISIBLE);
                                    isAttention = false;
                                    // Unfollowing lowers the signed-in user's cached followed
                                    // count by one.
                                    AddOrReduce(0, isAttention);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    }, !isAttention, REQUEST_TAG);
                }
            });
        } else {
            // isAttention is false on this branch, so the request sends true.
            RequestManager.isAttentionTo(userId, new RequestCallBack() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if (response.getInt("code") == 200) {
                            T.showShort("关注成功！");
                            attentionTv1.setText("取消关注");
                            attentionIv.setVisibility(View.GONE);
                            isAttention = true;
                            // Following raises the signed-in user's cached followed count by one.
                            AddOrReduce(0, isAttention);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError() {

                }
            }, !isAttention, REQUEST_TAG);
        }
    }

    /**
     * 修改用户数据
     */
    private void AddOrReduce(int type, boolean b) {
        // Type 0 adjusts the followed count and type 1 the blocked count; b true adds one and
        // false subtracts one. Counts are stored as strings, so "5" with b true is parsed, becomes
        // 6 and is written back as "6". Any other type changes nothing but is still written back.
        UserInfo info = App.getUserInfo();
        switch (type) {
            case 0://关注

                int num = Integer.parseInt(info.getAttention_number());
                if (b) {
                    num++;
                } else {
                    num--;
                }
                info.setAttention_number(num + "");

                break;
            case 1://屏蔽
                int num2 = Integer.parseInt(info.getPrevent_number());
                if (b) {
                    num2++;
                } else {
                    num2--;
                }
                info.setPrevent_number(num2 + "");
                break;
        }
        // Writes the edited object back, so the app-wide user info keeps the new count.
        App.setUserInfo(info);
    }
}
