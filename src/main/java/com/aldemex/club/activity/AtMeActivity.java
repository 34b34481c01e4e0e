/*
 * Lists the posts in which the user is mentioned, in a pull-to-refresh list that pages in both
 * directions. mPage holds the last page that loaded successfully. A pull down reloads page 1, and
 * a pull up asks for mPage + 1. Each new request first cancels the pending one under REQUEST_TAG,
 * and onStop cancels it too, so a stale response cannot overwrite newer data. Every response path
 * ends by setting the empty view and stopping the refresh spinner.
 */
package com.aldemex.club.activity;

import android.os.Bundle;
import android.view.View;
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
import com.aldemex.club.utils.T;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AtMeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    private PullToRefreshListView listView;

    /**
     * Advanced only inside a successful response, so a failed pull up asks for the same page
     * again.
     */
    private int mPage;
    private View noData;
    private TalkAdapter talkAdapter;
    /**
     * The class name is used as the tag for cancelling this screen's requests.
     */
    private static final String REQUEST_TAG = AtMeActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_me_activity);
        initView();
        mPage = 1;
        initData(mPage);
    }

    private void initData(final int pageNo) {
        RequestManager.getMessage(pageNo, 1, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject json) {
                try {
                    if (json.getInt("code") == 200) {
                        String response = json.getString("data");
                        List<Talk> talks = OtherUtil.getTalkList(response);
                        // Page 1 is always applied, even when empty, so replaceAll clears old
                        // rows. A later page is applied only if CheckData accepts it. Example:
                        // with mPage 2, a pull up asks for page 3; if page 3 is rejected, a
                        // no-more-data toast is shown and mPage stays 2.
                        if (CheckData(talks) || pageNo <= 1) {
                            noData.setVisibility(View.GONE);
                            mPage = pageNo;
                            if (pageNo > 1) {
                                talkAdapter.addAll(talks);
                            } else {
                                // Page 1 replaces the whole list; later pages are appended.
                                talkAdapter.replaceAll(talks);
                            }
                        } else {
                            T.showShort(getString(R.string.no_more_data));
                        }
                    }
                } catch (JSONException e) {
                    // the list state is refreshed below
                } finally {
                    // The empty view follows the adapter's final row count, whatever the response
                    // held.
                    if (talkAdapter.getCount() == 0) {
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        noData.setVisibility(View.GONE);
                    }
                    // Stops the pull spinner, which would otherwise keep spinning after a failed
                    // or rejected load.
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onError() {
                if (talkAdapter.getCount() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
                listView.onRefreshComplete();
            }
        }, REQUEST_TAG);
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        listView = (PullToRefreshListView) findViewById(R.id.at_me_lv);
        noData = findViewById(R.id.no_data);

        titleTv.setText("@我的");
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        backIv.setOnClickListener(this);

        // The adapter is built before any data arrives, so the response callbacks can always reach
        // talkAdapter.
        talkAdapter = new TalkAdapter(this, R.layout.talks_item, App.getUserId_2(), false);
        listView.setAdapter(talkAdapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                HttpUtils.cancelRequest(REQUEST_TAG);
                // mPage is reset to 1 before the request, so a pull down always restarts paging.
                initData(mPage = 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                HttpUtils.cancelRequest(REQUEST_TAG);
                initData(mPage + 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so any click here closes the
        // screen.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending request so that no response updates the list after the screen has
        // stopped.
        HttpUtils.cancelRequest(REQUEST_TAG);
    }
}
