/*
 * Lists every building that RequestManager.getAllBuilding returns and hands the tapped one back to
 * the caller. The response callback parses the data into Building objects and builds a fresh
 * VillageAdapter around them. A tap returns the building's name under "village" and its id under
 * VILLAGE_KEY with result code 0, while the header back icon finishes with code 99 and no data.
 */
package com.aldemex.club.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.R;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.Building;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.RequestManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择小区
 */
public class SelectVillageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The id goes under this key, and the name goes under the literal key "village".
     */
    public static final String VILLAGE_KEY = "id";
    private TextView titleTv;
    private ImageView backIv;
    private ListView listView;
    private int mPage;
    private VillageAdapter adapter;
    private List<Building> buildings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_village);

        initView();
        mPage = 1;
        initData(1);
    }

    private void initData(int pageNum) {
        RequestManager.getAllBuilding(new RequestCallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // On a non-200 code or a request error no adapter is ever set, so the list
                    // stays blank and nothing can be tapped.
                    if (jsonObject.getInt("code") == 200) {
                        String nullStr = jsonObject.getString("data");
                        buildings = JSON.parseArray(nullStr, Building.class);
                        // The adapter is created only here, so onItemClick can only run on rows of
                        // a list that has already arrived.
                        adapter = new VillageAdapter(SelectVillageActivity.this, buildings);
                        listView.setAdapter(adapter);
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


    /**
     * Initialize the view.
     */
    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        listView = (ListView) findViewById(R.id.village_lv);

        titleTv.setText("选择小区");

        backIv.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back_iv:
                // Code 99 lets the caller tell a back-out from a pick.
                setResult(99);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent mIntent = new Intent();
        Building mBuilding = (Building) adapter.getItem(i);
        mIntent.putExtra("village", mBuilding.getName());
        mIntent.putExtra(VILLAGE_KEY, mBuilding.getId());
        // Code 0 has the same value as Activity.RESULT_CANCELED, so a pick is recognised by the
        // village and id extras in the returned intent.
        setResult(0, mIntent);
        finish();
    }

    /**
     * Plain BaseAdapter over the Building list that shows one TextView row per building with its
     * name.
     */
    private class VillageAdapter extends BaseAdapter {
        LayoutInflater inflater;
        List<Building> list;
        Context context;

        public VillageAdapter(Context context, List<Building> list) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.list = list;
        }

        public void setList(List<Building> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView asks for no views.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply the row positions.
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            VillageHolder holder;
            // A new row is inflated only when there is no recycled view; its holder is stored in
            // the tag so later reuse skips findViewById.
            if (view == null) {
                view = inflater.inflate(R.layout.textview, viewGroup, false);
                holder = new VillageHolder(view);
                view.setTag(holder);
            } else {
                holder = (VillageHolder) view.getTag();
            }
            // The ListView asks only for positions below getCount, so list is non-null and the
            // index is in range here.
            Building mBuilding = list.get(i);
            holder.tv.setText(mBuilding.getName());
            return view;
        }

        class VillageHolder {
            TextView tv;

            public VillageHolder(View view) {
                tv = (TextView) view.findViewById(R.id.item_txt);
            }
        }
    }
}
