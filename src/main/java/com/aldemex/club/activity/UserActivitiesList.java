/*
 * Shows the activities a given user takes part in, fetched from the server for the user id passed
 * in the launching intent. onCreate binds the views, then requests page 1. The callback either
 * shows the no-data view or builds the adapter once, with in-progress activities moved to the
 * front. The row click listener set in initView opens the details screen for the tapped activity.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.R;
import com.aldemex.club.adapter.UserActivitiesListAdapter;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.Activities;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.RequestManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：用户参与的活动列表
 */
public class UserActivitiesList extends BaseActivity implements
        AdapterView.OnItemClickListener {
    private ListView listView;
    private UserActivitiesListAdapter adapter;
    private TextView titleTv;
    private ImageView backIv;
    /**
     * Page number sent with the list request; onCreate starts it at 1.
     */
    private int mPage;
    /**
     * Placeholder view shown when the response has no items, or when a request fails while no rows
     * are displayed.
     */
    private View noData;
    private String userId = "";
    public static final String USER_ID_KEY = "userId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activities_activity);
        // Replaces the empty default; the value is sent as-is in the list request.
        userId = getIntent().getStringExtra(USER_ID_KEY);
        initView();
        mPage = 1;
        setData(mPage);
    }

    private void setData(int mPage2) {
        RequestManager.getUserActivitiesList(userId, mPage2, new RequestCallBack() {
            
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Only a code of 200 is handled; any other code leaves the screen as it is.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject jsonObject2 = jsonObject
                                .getJSONObject("data");
                        // The page's items sit under data.datas as a JSON array string, which
                        // fastjson parses into Activities objects.
                        String listString = jsonObject2.getString("datas");
                        List<Activities> readActivities = JSON.parseArray(
                                listString, Activities.class);
                        if (readActivities == null
                                || readActivities.size() == 0) {
                            noData.setVisibility(View.VISIBLE);
                        } else {
                            noData.setVisibility(View.GONE);
                            // The adapter is built only on the first non-empty response; a later
                            // response with data neither replaces nor extends it.
                            if (adapter == null) {
                                adapter = new UserActivitiesListAdapter(UserActivitiesList.this,
                                        getList(readActivities));
                                listView.setAdapter(adapter);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response shows the placeholder only if nothing is displayed yet,
                    // so a populated list stays visible.
                    if (adapter == null || adapter.getCount() == 0) {
                        noData.setVisibility(View.VISIBLE);
                    }
                }
            }
            
            @Override
            public void onError() {
                // The same rule applies on a network failure: existing rows are kept, and only an
                // empty list shows the placeholder.
                if (adapter == null || adapter.getCount() == 0) {
                    noData.setVisibility(View.VISIBLE);
                }
            }
        }, "aldemex");
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        listView = (ListView) findViewById(R.id.user_activities_list);
        noData = findViewById(R.id.no_data);

        titleTv.setText("参加的活动");
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Reads the row straight from the adapter, which exists once any row can be
                // tapped.
                Activities activities = adapter.getItem(position);
                Intent intent = new Intent(UserActivitiesList.this,
                        ActivitiesDetailsActivity.class);
                intent.putExtra("activities", activities.getId());
                intent.putExtra("userId", "");
                startActivity(intent);
            }
        });
    }

    /**
     * Stable partition: activities whose is_underway is "1" come first and the rest follow, each
     * group keeping server order. Example: [A(0), B(1), C(1)] becomes [B, C, A]. The input list is
     * not modified.
     */
    private List<Activities> getList(List<Activities> readActivities2) {
        List<Activities> list=new ArrayList<>();
        List<Activities> listO=new ArrayList<>();
        for (int i = 0; i < readActivities2.size(); i++) {
            Activities activities = readActivities2.get(i);
            if(activities.getIs_underway().equals("1")){
                list.add(activities);
            }else {
                listO.add(activities);
            }
        }
        list.addAll(listO);
        return list;
    }

    /**
     * Opens the details screen for the row at position, sending only the activity id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ActivitiesDetailsActivity.class);
        intent.putExtra("activities", adapter.getItem(position).getId());
        startActivity(intent);
    }
}
