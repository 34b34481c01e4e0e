/*
 * Shows the user's repair requests as a paged pull-to-refresh list in which each row carries a
 * horizontal strip of progress steps. The list reloads from page 1 on every resume. Pull-down
 * reloads page 1 and pull-up requests the next page, both through setData, which replaces or
 * appends adapter rows. mPage is shared by the refresh listeners and the response callbacks, and
 * is rolled back when a later page fails or comes back empty. Header and button clicks lead to the
 * record screen, the new-repair screen, a repair's details or its evaluation.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.aldemex.club.domain.Repair;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房屋报修
 *
 */
public class RepairListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed to RequestManager with every list request made here.
     */
    private static final String REQUEST_TAG = RepairListActivity.class.getName();

    private QuickAdapter<Repair> repairQuickAdapter;

    private TextView titleTv;
    private TextView otherTv;
    private ImageView backIv;
    private PullToRefreshListView listView;
    private ImageView backgroundIv;

    private Button submitBtn;

    /**
     * Last page requested: reset to 1 on resume and pull-down, raised on pull-up, lowered again
     * when that page yields nothing.
     */
    private int mPage;

    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repair_list_activity);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded from the first page each time the screen returns to the foreground,
        // so rows added elsewhere show up without a manual refresh.
        mPage = 1;
        setData(mPage);
    }

    /**
     * Asks RequestManager for one page with a second argument of 1, where the record screen passes
     * 2, then fills repairQuickAdapter from data.list of a code-200 response.
     */
    private void setData(final int page) {
        RequestManager.getRepairList(page,1,new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    listView.onRefreshComplete();
                    if (response.getInt("code") == 200) {
                        JSONObject data = response.getJSONObject("data");
                        String list = data.getString("list");
                        List<Repair> repairList = JSON.parseArray(list, Repair.class);
                        // Example: on page 2 a pull-up sets mPage to 3, and page 3 comes back with
                        // a list CheckData rejects. mPage drops back to 2 and a toast is shown, so
                        // the next pull-up asks for page 3 again. The mPage == page test leaves
                        // mPage alone if a newer request has already moved it.
                        if (!CheckData(repairList) && page > 1) {
                            if (mPage == page) mPage--;
                            T.showShort(getString(R.string.no_more_data));
                        } else if (page > 1) {
                            repairQuickAdapter.addAll(repairList);
                        } else {
                            repairQuickAdapter.replaceAll(repairList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success, a non-200 code or a JSON failure alike, so the
                    // empty-state image always matches the adapter's row count.
                    listView.onRefreshComplete();
                    if (repairQuickAdapter.getCount() == 0) {
                        backgroundIv.setVisibility(View.VISIBLE);
                    } else {
                        backgroundIv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError() {
                // The same rollback as for an empty page, with no toast. The empty-state image is
                // left as it was.
                if (page > 1 && mPage == page) mPage--;
                listView.onRefreshComplete();
            }
        }, REQUEST_TAG);
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        otherTv = (TextView) findViewById(R.id.header_other_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        backgroundIv = (ImageView) findViewById(R.id.repair_img_iv);

        submitBtn = (Button) findViewById(R.id.submit_btn);

        listView=(PullToRefreshListView) findViewById(R.id.repair_list);
        // BOTH enables pull-down for reload and pull-up for the next page, which the refresh
        // listener below handles.
        listView.setMode(PullToRefreshBase.Mode.BOTH);


        otherTv.setVisibility(View.VISIBLE);
        titleTv.setText("房屋报修");
        otherTv.setText("报修记录");

        submitBtn.setText("我要报修");
        submitBtn.setEnabled(true);

        otherTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // Binds each repair row: title and creation time, a click on the step strip that opens the
        // details, the step strip itself, and an evaluate button.
        repairQuickAdapter = new QuickAdapter<Repair>(this, R.layout.repair_item_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Repair item) {
                helper.setText(R.id.repair_item_title_tv, item.getRepair_tag())
                        .setText(R.id.repair_item_time, item.getCreated_at())
                        .setOnClickListener(R.id.repair_item_hlv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(RepairListActivity.this, RepairDetailsActivity.class);
                                intent.putExtra("repairId", item.getRepair_id());
                                startActivity(intent);
                            }
                        });

                // A nested adapter over item.getSpeed() fills the step strip, one step per cell.
                helper.setAdapter(R.id.repair_item_hlv, new QuickAdapter<Repair.SpeedEntity>(context, R.layout.repair_step_layout, item.getSpeed()) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, Repair.SpeedEntity item) {

                        String name = item.getName();

                        helper.setImageUrl(R.id.repair_step_iv, item.getIcon())
                                .setText(R.id.repair_step_name_tv, name)
                                .setText(R.id.repair_step_time_tv, item.getCompleted_at());

                        View view = helper.getView(R.id.step_line);

                        // The connecting line of the first step gets a left margin and the last
                        // step's line a right margin, so the line starts and ends at the outer
                        // icons. With one step, position 0 is also the last, and only the first
                        // branch runs. Here data.size() is the size of this step adapter's data.
                        if (helper.getPosition() == 0) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.line3));
                            params.setMargins(getResources().getDimensionPixelOffset(R.dimen.Spacing3), getResources().getDimensionPixelOffset(R.dimen.Spacing3), 0, 0);
                            view.setLayoutParams(params);
                        } else if (helper.getPosition() == data.size() - 1) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.line3));
                            params.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.Spacing3), getResources().getDimensionPixelOffset(R.dimen.Spacing3), 0);
                            view.setLayoutParams(params);
                        }

                        // A step with is_complete "1" is drawn in black with the progress colour
                        // on its line. Any other value is drawn grey with the background colour.
                        if (item.getIs_complete().equals("1")) {
                            helper.setTextColorRes(R.id.repair_step_name_tv, R.color.black)
                                    .setTextColorRes(R.id.repair_step_time_tv, R.color.black);
                            view.setBackgroundResource(R.color.repair_progress_pg);
                        } else {
                            helper.setTextColorRes(R.id.repair_step_name_tv, R.color.grey_black)
                                    .setTextColorRes(R.id.repair_step_time_tv, R.color.grey_black);
                            view.setBackgroundResource(R.color.repair_progress_bg);
                        }

                    }
                });
                // The evaluate button is shown and wired only when last_step is 1. Otherwise it is
                // hidden.
                if (item.getLast_step() == 1) {
                    helper.setVisible(R.id.repair_evaluate_btn, true)
                            .setEnabled(R.id.repair_evaluate_btn, true)
                            .setText(R.id.repair_evaluate_btn, "评价");
                    helper.setOnClickListener(R.id.repair_evaluate_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, EvaluationActivity.class);
                            intent.putExtra("repairId", item.getRepair_id());
                            context.startActivity(intent);
                        }
                    });
                } else {
                    helper.setVisible(R.id.repair_evaluate_btn, false);
                }


            }
        };

        listView.setAdapter(repairQuickAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                setData(mPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request. setData lowers it again if that page
                // fails or is empty.
                mPage++;
                setData(mPage);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RepairListActivity.this,RepairDetailsActivity.class);

                // position - 1 skips the header row that the pull-to-refresh list places before
                // the adapter's items.
                String repairId = repairQuickAdapter.getItem(position-1).getRepair_id();
                intent.putExtra("repairId",repairId);

                startActivity(intent);
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit_btn:{
                // New repairs are only opened when BaseActivity's checkVIP passes. Otherwise only
                // a prompt toast appears.
                if (!checkVIP()){
                    T.showShort(getString(R.string.vip_prompt));
                }else {
                    Intent intent=new Intent(RepairListActivity.this,IWantRepairActivity.class);
                    startActivity(intent);
                }
                break;
            }
            case R.id.header_back_iv:{
                finish();
                break;
            }
            case R.id.header_other_tv:{
                Intent record=new Intent(RepairListActivity.this,RepairRecordActivity.class);
                startActivity(record);
                break;
            }
        }
    }
}
