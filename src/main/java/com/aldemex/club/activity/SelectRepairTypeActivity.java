/*
 * Drill-down picker for repair types: it first lists the types returned for id "0". Each tap
 * builds a label and requests the children of the tapped id. A 200 response replaces the list with
 * those children. Any other parsed code treats the tapped item as final: it returns the label,
 * firstId and the tapped id with RESULT_OK, then finishes. The label is kept in type, committed
 * from pendingType when a response arrives.
 */
package com.aldemex.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.R;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.RepairType;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.RequestManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择报修类型
 */
public class SelectRepairTypeActivity extends BaseActivity {

    private TextView titleTv;
    private ListView listView;
    /**
     * Id requested by initData for the top-level list.
     */
    private static final String defaultId = "0";
    private String mId = defaultId;
    private QuickAdapter<RepairType> quickAdapter;
    /**
     * Id of the last tapped item whose children loaded; it stays null until then, so "first" is
     * null when a top-level item has no children.
     */
    private String firstId;

    /**
     * type is the committed label; pendingType holds the label for the tap still awaiting a
     * response.
     */
    private String type = "";
    private String pendingType = "";
    private TextView otherTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_repair_activity);
        initView();
        initData();
    }

    private void initView() {
        titleTv = (TextView) this.findViewById(R.id.header_title_tv);
        otherTv = (TextView) this.findViewById(R.id.header_other_tv);
        listView = (ListView) this.findViewById(R.id.select_repair_list);
        findViewById(R.id.header_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        otherTv.setText("取消");
        otherTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first level gets a "-" separator. Tapping "A" gives "A-"; if A has
                // children, tapping "B" gives "A-B". If B also has children, the next tap "C"
                // gives "A-BC".
                if (type.equals(""))
                    pendingType = type + quickAdapter.getItem(position).getName() + "-";
                else
                    pendingType = type + quickAdapter.getItem(position).getName();
                update(quickAdapter.getItem(position).getId());
            }
        });

    }

    private void update(final String id) {
        // The label is captured at request time, so the response commits the label of the tap that
        // sent it.
        final String newType = pendingType;
        if (CheckNetWork())
            RequestManager.repairType(id, new RequestCallBack() {
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        int code = response.getInt("code");
                        // type is committed on any parsed response, before the branch, so the
                        // returned label includes the final tapped item.
                        type = newType;
                        if (code == 200) {
                            firstId = id;

                            String re = response.getString("data");
                            List<RepairType> dataList = JSON.parseArray(re, RepairType.class);
                            quickAdapter.replaceAll(dataList);
                        } else {
                            // 已无下级类型，返回所选结果
                            Intent intent = new Intent();
                            // "second" is the tapped item's id and "first" is the id of the level
                            // above it, as recorded in firstId.
                            intent.putExtra("repair_type", type);
                            intent.putExtra("first", firstId);
                            intent.putExtra("second", id);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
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

    private void initData() {
        // Each row shows only the type's name in item_txt of R.layout.textview.
        quickAdapter = new QuickAdapter<RepairType>(this, R.layout.textview) {
            @Override
            protected void convert(BaseAdapterHelper helper, RepairType item) {
                helper.setText(R.id.item_txt, item.getName());
            }
        };
        listView.setAdapter(quickAdapter);
        // Only a 200 response fills the list; otherwise it stays empty. This load changes neither
        // type nor firstId.
        if (CheckNetWork())
            RequestManager.repairType(defaultId, new RequestCallBack() {
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        if (response.getInt("code") == 200) {
                            String re = response.getString("data");
                            List<RepairType> dataList = JSON.parseArray(re, RepairType.class);
                            quickAdapter.replaceAll(dataList);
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
