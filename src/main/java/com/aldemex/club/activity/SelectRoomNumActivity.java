/*
 * Walks the user through four nested picks inside one screen (village, periods, floor and room, as
 * the field names have them), reloading the same list at each level. mStep chooses which
 * RequestManager call fills the QuickAdapter, and mId carries the id of the last tapped item into
 * the next level's request. Each tap in onItemClick records the picked name and id, advances mStep
 * and calls getData again. After the fourth pick, or on back, back() packs every recorded value
 * into a RESULT_OK intent and finishes.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.R;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.ConnectHouse;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：选择房间号信息
 */
public class SelectRoomNumActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * onCreate reads these two extras, so a caller can open the screen at a later level by passing
     * the step together with the id of the parent item.
     */
    public static final String ID_KEY = "id";
    public static final String STEP_KEY = "step";
    // 格式需要的key
    public static final String VILLAGE_KEY = "village";
    public static final String PERIODS_KEY = "periods";
    public static final String FLOOR_KEY = "floor";
    public static final String ROOM_NUM_KEY = "room";
    /**
     * The four keys above carry display names and these four carry ids; ROOM_ID_KEY carries the
     * room item's owner id, not its own id.
     */
    public static final String VILLAGE_ID_KEY = "villageId";
    public static final String PERIODS_ID_KEY = "periodsId";
    public static final String FLOOR_ID_KEY = "floorId";
    public static final String ROOM_ID_KEY = "roomId";
    private TextView titleTv;
    private TextView otherTv;
    private ImageView backIv;
    private ListView listView;
    /**
     * Names and ids picked at each level are reset to empty strings in onCreate, so levels never
     * picked come back as "" rather than null.
     */
    private String roomNumStr;
    private String floorNumStr;
    private String periodsNumStr;
    private String villageStr;
    private String roomId;
    private String floorNumId;
    private String periodsNumId;
    private String villageId;
    /**
     * Id of the parent item for the next request; it is overwritten on every tap, and setVillage
     * does not use it.
     */
    private String mId;
    /**
     * Current level from 1 to 4; onItemClick raises it to 5 after the room pick, a value getData
     * has no case for.
     */
    private int mStep;

    private QuickAdapter<ConnectHouse> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_room);

        Intent mIntent = getIntent();
        mId = mIntent.getStringExtra(ID_KEY);
        // Without a step extra the screen starts at level 1.
        mStep = mIntent.getIntExtra(STEP_KEY, 1);

        roomNumStr = "";
        floorNumStr = "";
        periodsNumStr = "";
        villageStr = "";
        roomId = "";
        floorNumId = "";
        periodsNumId = "";
        villageId = "";

        // initView must run first because initData attaches the adapter to listView and getData
        // writes to titleTv; initData must come before getData, which clears the adapter.
        initView();
        initData();
        getData();
    }

    private void initData() {

        // Each row shows only the item's name in R.id.text.
        adapter = new QuickAdapter<ConnectHouse>(this, R.layout.text_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, ConnectHouse item) {
                helper.setText(R.id.text, item.getName());
            }
        };
        listView.setAdapter(adapter);
    }

    private void getData() {
        // Clearing before the asynchronous request removes the previous level's rows at once; the
        // list refills only in the response callback.
        adapter.clear();
        // A step outside 1 to 4 leaves the list empty and the title unchanged.
        switch (mStep) {
            case 1:
                titleTv.setText("选择小区");
                setVillage();
                break;
            case 2:
                titleTv.setText("选择期数");
                setPeriods();
                break;
            case 3:
                titleTv.setText("选择楼号");
                // At levels 3 and 4 the header action opens HouseErrorActivity through onClick;
                // nothing in this class hides it again.
                otherTv.setText("报错");
                otherTv.setVisibility(View.VISIBLE);
                setFloor();
                break;
            case 4:
                titleTv.setText("选择房号");
                otherTv.setText("报错");
                otherTv.setVisibility(View.VISIBLE);
                setRoomNum();
                break;
        }
    }

    /**
     * 设置选中小区的操作
     */
    private void setVillage() {
        // No id is passed here, so this level does not depend on mId.
        RequestManager.getAllBuilding(new RequestCallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("code") == 200) {
                        String nullStr = jsonObject.getString("data");
                        // A failed check shows the toast and returns without touching the adapter,
                        // so the list, emptied by getData, stays empty.
                        if (!CheckDataIsNull(nullStr)) {
                            T.showShort("没有查询到数据");
                            return;
                        }
                        List<ConnectHouse> connectHouses = JSON.parseArray(nullStr, ConnectHouse.class);
                        // replaceAll swaps in the whole parsed list when CheckData accepts it;
                        // otherwise only the toast shows and the list stays empty.
                        if (CheckData(connectHouses)) {
                            adapter.replaceAll(connectHouses);
                        } else {
                            T.showShort("没有查询到数据");
                        }
                    } else {
                        // A non-200 code empties the list as well.
                        T.showShort("没有查询到数据");
                        adapter.clear();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Request failures are ignored, and the list stays empty as getData left it.
            @Override
            public void onError() {

            }
        }, this);
    }

    /**
     * 请求需要格式的房间期数
     */
    private void setPeriods() {
        // mId here is the id of the item tapped at level 1, or the id extra when the screen starts
        // at level 2.
        RequestManager.getStage(mId, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("code") == 200) {
                        String nullStr = jsonObject.getString("data");
                        if (!CheckDataIsNull(nullStr)) {
                            T.showShort("没有查询到数据");
                            return;
                        }
                        List<ConnectHouse> connectHouses = JSON.parseArray(nullStr, ConnectHouse.class);
                        if (CheckData(connectHouses)) {
                            adapter.replaceAll(connectHouses);
                        } else {
                            T.showShort("没有查询到数据");
                        }
                    } else {
                        T.showShort("没有查询到数据");
                        adapter.clear();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        }, this);
    }

    /**
     * 得到需要格式的楼号
     */
    private void setFloor() {
        // mId here is the id of the item tapped at level 2.
        RequestManager.requestBuilding(mId, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("code") == 200) {
                        String nullStr = jsonObject.getString("data");
                        if (!CheckDataIsNull(nullStr)) {
                            T.showShort("没有查询到数据");
                            return;
                        }
                        List<ConnectHouse> connectHouses = JSON.parseArray(nullStr, ConnectHouse.class);
                        if (CheckData(connectHouses)) {
                            adapter.replaceAll(connectHouses);
                        } else {
                            T.showShort("没有查询到数据");
                        }
                    } else {
                        T.showShort("没有查询到数据");
                        adapter.clear();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError() {

            }
        }, this);
    }

    /**
     * 得到需要格式的房号
     */
    private void setRoomNum() {
        // mId here is the id of the item tapped at level 3.
        RequestManager.getRoomList(mId, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("code") == 200) {
                        String nullStr = jsonObject.getString("data");
                        if (!CheckDataIsNull(nullStr)) {
                            T.showShort("没有查询到数据");
                            return;
                        }
                        List<ConnectHouse> connectHouses = JSON.parseArray(nullStr, ConnectHouse.class);
                        if (CheckData(connectHouses)) {
                            adapter.replaceAll(connectHouses);
                        } else {
                            T.showShort("没有查询到数据");
                        }
                    } else {
                        T.showShort("没有查询到数据");
                        adapter.clear();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        }, this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        otherTv = (TextView) findViewById(R.id.header_other_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        listView = (ListView) findViewById(R.id.room_lv);

        // getData replaces this title with the one for the current level during onCreate.
        titleTv.setText("选择期数");

        backIv.setOnClickListener(this);
        otherTv.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The back icon returns the picks made so far, while the header action opens the error
        // screen and leaves this one open.
        switch (view.getId()) {
            case R.id.header_back_iv:
                back();
                break;
            case R.id.header_other_tv:
                Intent mIntent = new Intent(this, HouseErrorActivity.class);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ConnectHouse mHouse = adapter.getItem(i);
        // mId is updated before getData so the next level's request uses the tapped item's id; for
        // example, tapping an item with id "12" at level 1 sets mStep to 2 and calls
        // getStage("12").
        mId = mHouse.getId();
        switch (mStep) {
            case 1:
                mStep++;
                // getData only starts an asynchronous request, so recording the name and id after
                // it still happens before any response arrives.
                getData();
                villageStr = mHouse.getName();
                villageId = mHouse.getId();
                break;
            case 2:
                mStep++;
                getData();
                periodsNumStr = mHouse.getName();
                periodsNumId = mHouse.getId();
                break;
            case 3:
                mStep++;
                getData();
                floorNumStr = mHouse.getName();
                floorNumId = mHouse.getId();
                break;
            case 4:
                mStep++;
                roomNumStr = mHouse.getName();
                // The room id is taken from the owner id of the picked item.
                roomId = mHouse.getOwner_id();
                // At this point mStep is 5, and back() ends the screen with all four levels
                // filled.
                back();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns whatever levels have been picked so far with RESULT_OK, then the
        // default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * All eight extras are always sent; after picking only a village, for example, village and
     * villageId hold its values and the other six are "".
     */
    private void back() {
        Intent mIntent = new Intent();
        mIntent.putExtra(VILLAGE_KEY, villageStr);
        mIntent.putExtra(PERIODS_KEY, periodsNumStr);
        mIntent.putExtra(FLOOR_KEY, floorNumStr);
        mIntent.putExtra(ROOM_NUM_KEY, roomNumStr);
        mIntent.putExtra(VILLAGE_ID_KEY, villageId);
        mIntent.putExtra(PERIODS_ID_KEY, periodsNumId);
        mIntent.putExtra(FLOOR_ID_KEY, floorNumId);
        mIntent.putExtra(ROOM_ID_KEY, roomId);
        // Every exit from this screen reports RESULT_OK, whether or not a room was picked.
        setResult(RESULT_OK, mIntent);
        finish();
    }
}
