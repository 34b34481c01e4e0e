/*
 * Shows the user's repair record as a paged pull-to-refresh list whose rows open the repair
 * details. initData checks the network and the login state, then requests a page with a second
 * argument of 2. The parsed list is posted to a Handler as message 17, and the Handler replaces or
 * appends rows based on mPage. Pull-down resets mPage to 1 and pull-up raises it. In every branch
 * the refresh spinner is stopped.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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
import com.aldemex.club.domain.Repair;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报修记录
 *
 */
public class RepairRecordActivity extends BaseActivity{

    private View noData;
    private TextView titleTv;
    private ImageView backIv;

    private PullToRefreshListView listView;
    private QuickAdapter<Repair> repairQuickAdapter;
    /**
     * Page to load next. The Handler also reads it to choose between replacing and appending rows.
     */
    private int mPage;

    /**
     * Created on the main thread along with the activity, so the list work in handleMessage runs
     * on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 17) {

                // The choice uses mPage at the time the message is handled, not the page that was
                // requested. Page 1 replaces all rows and any other page appends.
                if (mPage == 1) {
                    repairQuickAdapter.replaceAll((List<Repair>) msg.obj);
                } else {
                    repairQuickAdapter.addAll((List<Repair>) msg.obj);
                }
                // The empty view follows the adapter's row count after each delivered list. An
                // empty later page changes nothing, and mPage is not lowered.
                if (repairQuickAdapter.getCount() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repair_record_activity);
        initView();

        // Unlike the repair list screen, loading starts once in onCreate and not again on resume.
        mPage = 1;
        initData(mPage);
    }

    private void initView() {
        noData = findViewById(R.id.no_data);
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        listView = (PullToRefreshListView) findViewById(R.id.record_list);

        titleTv.setText("报修记录");

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        repairQuickAdapter = new QuickAdapter<Repair>(this, R.layout.repair_record_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, Repair item) {
                helper.setText(R.id.record_item_title_tv, item.getRepair_tag())
                        .setText(R.id.record_item_date_tv, item.getCreated_at())
                        .setText(R.id.record_item_number_tv, "编号:" + item.getRepair_id());
            }
        };
        listView.setAdapter(repairQuickAdapter);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(RepairRecordActivity.this, RepairDetailsActivity.class);

                // position - 1 skips the header row the pull-to-refresh list adds before the
                // adapter's items.
                intent.putExtra("repairId", repairQuickAdapter.getItem(position-1).getRepair_id());
                startActivity(intent);
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                initData(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage++;
                initData(mPage);
            }
        });

    }

    /**
     * Every path calls onRefreshComplete, both the early exits for no network or an expired login
     * and each request outcome, so a pull gesture never leaves the spinner running.
     */
    private void initData(int page) {
        if (CheckNetWork()) {
            if (!OtherUtil.getIsLogin()) {
                T.showShort("身份过期,请重新登陆!");
                listView.onRefreshComplete();
            } else {
                RequestManager.getRepairList(page, 2, new RequestCallBack() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A non-200 code sends no message, so the rows stay as they were.
                            if (response.getInt("code") == 200) {
                                JSONObject data = response.getJSONObject("data");
                                String list = data.getString("list");
                                List<Repair> repairList = JSON.parseArray(list, Repair.class);
                                Message msg = new Message();
                                msg.obj = repairList;
                                msg.what = 17;
                                handler.sendMessage(msg);

                            }
                            listView.onRefreshComplete();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onError() {
                        listView.onRefreshComplete();
                    }
                }, this);
            }
        } else {
            listView.onRefreshComplete();
        }
    }
}
