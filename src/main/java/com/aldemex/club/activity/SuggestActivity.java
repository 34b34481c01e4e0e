/*
 * Lists suggestion records fetched page by page through RequestManager in a pull-to-refresh list,
 * with an image shown when the first page is empty. onCreate finds the views and wires the
 * listeners in initView, then initData builds the adapter and loads page 1. onResume reloads page
 * 1 again, and pull-down or pull-up gestures call getData for page 1 or for mPage + 1. getData's
 * callback fills the shared adapter, records the loaded page in mPage and ends the refresh
 * animation on success, on a JSON error and on a request error. Tapping a row opens SuggestDetails
 * with that record's id, and the submit button opens AddSuggest.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.aldemex.club.domain.Suggest;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.RequestManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by the row renderer, the item-click handler and getData; it is null only until
     * initData runs.
     */
    private QuickAdapter<Suggest> suggestQuickAdapter;
    private ImageView backgroundIv;
    private PullToRefreshListView listView;
    /**
     * Last page that came back with data; pull-up requests the page after it, and 1 is written
     * back whenever the list restarts from the top.
     */
    private int mPage;
    private Button submitBtn;
    private TextView titleTv;
    private ImageView backIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggest_activity);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // initData in onCreate has already created the adapter before the first onResume, so this
        // normally takes the else branch and reloads page 1, which also happens each time the user
        // comes back from SuggestDetails or AddSuggest.
        if (suggestQuickAdapter == null) {
            initData();
        } else {
            mPage = 1;
            getData(1);
        }
    }

    private void initData() {
        // Each row shows the suggestion text, its creation time and a status label.
        suggestQuickAdapter = new QuickAdapter<Suggest>(SuggestActivity.this, R.layout.suggest_item) {

            @Override
            protected void convert(BaseAdapterHelper helper, Suggest item) {
                helper.setText(R.id.sug_title_tv, item.getText_content())
                        .setText(R.id.sug_time_tv, item.getCreate_at());

                // Status codes "0" and "1" both render orange and "2" renders black; any other
                // value leaves the status text as it was.
                switch (item.getStatus()) {
                    case "0":
                        helper.setText(R.id.sug_dispose_tv, "未处理").setTextColorRes(R.id.sug_dispose_tv,R.color.orange);
                        break;
                    case "1":
                        helper.setText(R.id.sug_dispose_tv, "处理中").setTextColorRes(R.id.sug_dispose_tv, R.color.orange);
                        break;
                    case "2":
                        helper.setText(R.id.sug_dispose_tv, "已处理").setTextColorRes(R.id.sug_dispose_tv, R.color.black);
                        break;
                }
            }
        };

        listView.setAdapter(suggestQuickAdapter);
        mPage = 1;
        getData(1);
    }

    private void getData(final int page) {
        RequestManager.getSuggestionList(page, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A code other than 200 changes nothing in the list but still falls through to
                    // end the refresh.
                    if (response.getInt("code") == 200) {
                        String data = response.getString("data");
                        // CheckDataIsNull comes from BaseActivity; when it rejects the data
                        // nothing is added and mPage keeps its old value, so the next pull-up asks
                        // for the same page again.
                        if (CheckDataIsNull(data)) {
                            List<Suggest> suggests = JSON.parseArray(data, Suggest.class);
                            // Page 1 replaces the whole list contents; later pages are appended.
                            if (page < 2) {
                                suggestQuickAdapter.replaceAll(suggests);
                            } else {
                                suggestQuickAdapter.addAll(suggests);
                            }
                            mPage = page;
                            backgroundIv.setVisibility(View.GONE);
                        } else {
                            //在开始请求时没有数据
                            if (page < 2) {
                                // Only an empty first page shows the background image; an empty
                                // later page keeps the existing rows.
                                backgroundIv.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                    // Runs on every parsed response, so the pull indicator stops even when no rows
                    // change.
                    listView.onRefreshComplete();
                } catch (JSONException e) {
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
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        backgroundIv = (ImageView) findViewById(R.id.suggest_img);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        listView = (PullToRefreshListView) findViewById(R.id.suggest_list);

        titleTv.setText("建议咨询");
        submitBtn.setText("我要咨询");
        submitBtn.setEnabled(true);

        backIv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // BOTH enables pull-down, which restarts at page 1, and pull-up, which loads the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its header view as position 0, so the adapter
                // index is one less; tapping position 3 opens adapter item 2.
                Suggest suggest = suggestQuickAdapter.getItem(position - 1);
                Intent intent = new Intent(SuggestActivity.this, SuggestDetails.class);
                // SuggestDetails reads this id back from the SUG_ID extra to fetch the record.
                intent.putExtra(SuggestDetails.SUG_ID, suggest.getId());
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
                // Requests mPage + 1; mPage advances once that page arrives with data.
                getData(mPage + 1);
            }
        });


    }

    @Override
    public void onClick(View v) {
        // The back icon and the submit button share this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.submit_btn://我要咨询
                Intent intent = new Intent(SuggestActivity.this, AddSuggest.class);
                startActivity(intent);
                break;
            case R.id.header_back_iv:
                finish();
                break;
        }
    }
}
