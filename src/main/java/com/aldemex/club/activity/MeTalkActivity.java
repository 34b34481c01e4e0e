/*
 * Shows the current user's own posts in a pull-to-refresh list, loaded one page at a time. setData
 * requests a page under the shared "aldemex" tag. Page 1 replaces the adapter's contents, later
 * pages are appended, and then the refresh animation ends. mPage records the last page shown, so a
 * pull-up asks for the page after it, and tapping a row opens that post's details.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.aldemex.club.R;
import com.aldemex.club.adapter.TalkAdapter;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.Talk;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.HttpUtils;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MeTalkActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView listView;
    private ImageView backIv;
    private TextView titleTv;
    private TalkAdapter talkAdapter;

    /**
     * Last page loaded into the list; it starts at 1 and moves forward only when a later page
     * arrives.
     */
    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_talk_activity);
        initView();
        mPage = 1;
        setData(mPage);
    }

    private void setData(final int page) {
        RequestManager.getMyCircleContentList(page, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject obj) {
                try {
                    int code = obj.getInt("code");
                    if (code == 200) {
                        String data = obj.getString("data");
                        List<Talk> talks = OtherUtil.getTalkList(data);
                        // Pages above 1 are appended and update mPage. Page 1 replaces the whole
                        // list, which is how a pull-down drops older pages.
                        if (page > 1) {
                            talkAdapter.addAll(talks);
                            mPage = page;
                        } else {
                            talkAdapter.replaceAll(talks);
                        }
                    }
                    // Ends the pull indicator for a 200 code and for any other code; on a network
                    // error, onError ends it instead.
                    listView.onRefreshComplete();
                } catch (JSONException e) {
                    e.printStackTrace();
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
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        listView = (PullToRefreshListView) findViewById(R.id.me_talk_lv);

        titleTv.setText("我的帖子");
        backIv.setOnClickListener(this);
        // The adapter exists before the first setData call in onCreate, so the response callback
        // can fill it without a null check.
        talkAdapter = new TalkAdapter(this, R.layout.talks_item, App.getUserId_2(), true);
        listView.setAdapter(talkAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Cancels any request still pending under the shared "aldemex" tag before asking for
                // page 1 again.
                HttpUtils.cancelRequest("aldemex");
                mPage = 1;
                setData(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                HttpUtils.cancelRequest("aldemex");
                // The next page number is requested and stored only once that page arrives.
                // For example, after page 1 a pull-up loads page 2.
                setData(mPage + 1);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MeTalkActivity.this, TalkDetailsActivity.class);
                Bundle bundle = new Bundle();
                // position counts the pull-to-refresh header row, so position 1 is the first post
                // and is read as item 0.
                bundle.putString("talk", talkAdapter.getItem(position - 1).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener, so any click here closes the screen.
        finish();
    }
}
