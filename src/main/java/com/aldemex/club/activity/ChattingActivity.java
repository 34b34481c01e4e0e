/*
 * One-to-one chat screen for a target user passed in the intent. onCreate reads the user's own id
 * and avatar from App and the target's from the extras, then binds VService with the target id and
 * builds a two-layout adapter before loading history page 1. Incoming messages arrive from the
 * service through a Handler registered when the connection completes. Sent messages go through the
 * binder and are appended locally at once. Pull-to-refresh asks for older pages, which are
 * prepended with addOldAll. mPage tracks the last page requested and is rolled back when a request
 * fails.
 */
package com.aldemex.club.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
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
import com.aldemex.club.adapter.quick.MultiItemTypeSupport;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.ChattingMsg;
import com.aldemex.club.domain.Msg;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.service.VService;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChattingActivity extends BaseActivity implements View.OnClickListener {

    public static final String TARGET_ID_KEY = "toUserId";
    public static final String TARGET_ICON_URL_KEY = "targetIconUrl";

    private TextView titleTv;

    private ImageView backIv, faceIv, addIv;

    private EditText inputEt;

    private Button submitBtn;

    private PullToRefreshListView listView;

    private QuickAdapter<Msg> msgQuickAdapter;

    /**
     * Defaults to -1 when the intent carries no int under TARGET_ID_KEY.
     */
    private int targetId;
    private String myId, targetIconUrl, myIconUrl;

    /**
     * Null until onServiceConnected runs; sendMsg and onDestroy both call through it.
     */
    private VService.VBinder binder;

    /**
     * The page last requested: onRefresh increments it before sending, and onError decrements it
     * for pages above 1.
     */
    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatting_activity);

        myId = App.getUserId_2();
        // A missing avatar becomes "", so right-side rows always get a non-null URL.
        myIconUrl = App.getUserInfo().getAvatar() == null ? "" : App.getUserInfo().getAvatar();
        targetId = getIntent().getIntExtra(TARGET_ID_KEY, -1);
        targetIconUrl = getIntent().getStringExtra(TARGET_ICON_URL_KEY);

        initView();
        initData();

        mPage = 1;
        getHistoricalRecords(mPage);
    }

    private void initData() {
        Intent intent = new Intent(this, VService.class);
        // The target id is held as an int here but handed to the service as a String extra.
        intent.putExtra(TARGET_ID_KEY, String.valueOf(targetId));
        bindService(intent, conn, BIND_AUTO_CREATE);

        MultiItemTypeSupport<Msg> msgMultiItemTypeSupport = new MultiItemTypeSupport<Msg>() {
            @Override
            public int getLayoutId(int position, Msg msg) {
                // msgType 2 marks the user's own messages and selects the right-hand layout; every
                // other value selects the left-hand layout.
                return msg.getMsgType() == 2 ? R.layout.chatting_item_right : R.layout.chatting_item_left;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position, Msg msg) {
                return msg.getMsgType() == 2 ? 2 : 1;
            }
        };

        msgQuickAdapter = new QuickAdapter<Msg>(this, msgMultiItemTypeSupport) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Msg item) {
                // Binding is chosen by the inflated layout. Left rows show the target's avatar,
                // and tapping it opens the personal homepage action with the sender id taken from
                // item.getFrom(). Right rows show the user's own avatar.
                switch (helper.layoutId) {
                    case R.layout.chatting_item_left:
                        helper.setText(R.id.left_content_tv, item.getText())
                                .setImageUrl(R.id.left_icon_iv, targetIconUrl)
                                .setOnClickListener(R.id.left_icon_iv, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent("com.aldemex.club.action.PERSONAL_HOMEPAGE");
                                        intent.putExtra("userId", item.getFrom());
                                        context.startActivity(intent);
                                    }
                                });
                        break;
                    case R.layout.chatting_item_right:
                        helper.setText(R.id.right_content_tv, item.getText())
                                .setImageUrl(R.id.right_icon_iv, myIconUrl);
                        break;
                    default:
                        break;
                }
            }
        };
        listView.setAdapter(msgQuickAdapter);
    }

    private void getHistoricalRecords(final int page) {
        RequestManager.getUsersPrivateMessage(targetId, page, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    // Non-200 codes and a false result from CheckDataIsNull drop the response. The
                    // finally block still ends the refresh animation for these early returns.
                    if (code != 200) return;

                    String data = response.getString("data");
                    if (!CheckDataIsNull(data)) return;

                    List<ChattingMsg> chattingMsgs = JSON.parseArray(data, ChattingMsg.class);
                    // The parsed list is reversed in place before conversion, so the adapter
                    // receives the server's order backwards.
                    Collections.reverse(chattingMsgs);

                    // When CheckData fails on a later page, the user gets a "no more data" toast
                    // and nothing is added. On page 1 the adapter is still replaced, even with an
                    // empty list.
                    if (!CheckData(chattingMsgs) && page > 1) {
                        T.showShort(getString(R.string.no_more_data));
                        return;
                    }
                    // Older pages are prepended without scrolling, so the user's view stays put.
                    // Page 1 replaces everything and jumps to the newest row.
                    if (page > 1) {
                        msgQuickAdapter.addOldAll(ChattingMstToMsg(chattingMsgs));
                    } else {
                        msgQuickAdapter.replaceAll(ChattingMstToMsg(chattingMsgs));
                        scrollMyListViewToBottom();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onError() {
                // Only later pages are rolled back. For example, a failed page 3 leaves mPage at
                // 2, so the next pull asks for page 3 again.
                if (page > 1) {
                    mPage--;
                }
                listView.onRefreshComplete();
            }
        }, "");
    }

    private List<Msg> ChattingMstToMsg(List<ChattingMsg> chattingMsgs) {
        List<Msg> msgs = new ArrayList<>();

        for (ChattingMsg chattingMsg : chattingMsgs) {
            // A message whose source user id equals the current user's id becomes type 2 (right
            // side); any other becomes type 1. from keeps the sender id as a String for the avatar
            // tap handler.
            Msg msg = new Msg(chattingMsg.getMessage(), App.getUserId_2().equals(chattingMsg.getSource_user_id()) ? 2 : 1);
            msg.setFrom(String.valueOf(chattingMsg.getSource_user_id()));
            msgs.add(msg);
        }

        return msgs;
    }

    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Registering the handler is what lets the service push incoming messages into this
            // screen. onServiceDisconnected leaves binder as it is.
            binder = (VService.VBinder) service;
            binder.setHandler(handler);
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled; obj must be a Msg, which is appended and scrolled into
            // view. Other codes are ignored.
            if (msg.what == 1) {
                msgQuickAdapter.add((Msg) msg.obj);
                scrollMyListViewToBottom();
            }
        }
    };

    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        faceIv = (ImageView) findViewById(R.id.chat_face_iv);
        addIv = (ImageView) findViewById(R.id.chat_other_iv);
        inputEt = (EditText) findViewById(R.id.chat_input_et);
        listView = (PullToRefreshListView) findViewById(R.id.chatting_list);
        submitBtn = (Button) findViewById(R.id.chat_submit);

        backIv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        addIv.setOnClickListener(this);

        // Each pull increments mPage before the request. For example, after page 1 is shown, the
        // first pull asks for page 2.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getHistoricalRecords(++mPage);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_iv:
                finish();
                break;
            case R.id.chat_submit:
                sendMsg();
                break;
            default:
                break;
        }
    }

    private void sendMsg() {
        String content = inputEt.getText().toString().trim();
        if (!content.equals("")) {
            Msg msg = new Msg();
            msg.setType("message");
            msg.setFrom(myId);
            msg.setForUserId(String.valueOf(targetId));
            msg.setText(content);
            msg.setMsgType(2);

            // The message goes out through the service binder, so the connection must have
            // completed first. It is marked type 2 and appended locally, so it shows on the right
            // without waiting for a reply.
            binder.sendMessage(msg);

            inputEt.setText("");

            msgQuickAdapter.add(msg);
            scrollMyListViewToBottom();
        } else {
            T.showShort("消息内容不能为空");
        }
    }

    private void scrollMyListViewToBottom() {
        // Posting defers the selection until the list has processed the adapter change. Selecting
        // index getCount() - 1 then brings the last row into view.
        listView.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                listView.getRefreshableView().setSelection(msgQuickAdapter.getCount() - 1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The binder is disconnected before the service is unbound, while the binder is still
        // valid.
        binder.disconnect();
        unbindService(conn);
        super.onDestroy();
    }
}
