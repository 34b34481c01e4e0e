/*
 * Collects a homeowner's details plus a chosen project and stage, and posts them as an error
 * report. On creation it wires two spinners to name-only adapters and requests the project list.
 * Picking a project stores its id and name, empties the stage spinner and requests that project's
 * stages; picking a stage stores its name. Submit requires every text field and both stored names
 * to be non-empty, then checks the ID card and the mobile number, posts the form, and closes only
 * when the server answers code 200. The project and stage names that submit sends come only from
 * spinner selection, never from typed text.
 */
package com.aldemex.club.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.R;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.Periods;
import com.aldemex.club.domain.Village;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.T;
import com.aldemex.club.view.MaterialSpinner;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要报错
 */
public class HouseErrorActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private TextView titleTv;
    private ImageView backIv;
    private EditText nameEt;
    private EditText phoneEt;
    private EditText IDCardEt;
    private EditText floorEt;
    private EditText roomNumEt;
    private MaterialSpinner villageSp;
    private MaterialSpinner periodsSp;
    private Button submitBtn;
    private QuickAdapter<Village> villageAdapter;
    private QuickAdapter<Periods> periodsAdapter;

    private String villageId;
    private String periodsId;
    /**
     * Both names stay null until a spinner reports a selection and are reset to "" when one
     * reports position -1; submit treats null and "" alike as missing.
     */
    private String villageStr;
    private String periodsNumStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_error_layout);

        // Set before initData runs, so the inherited flag is already false when the first request,
        // the project list, is made.
        isShowDialog = false;
        // initView must come first: initData attaches the adapters to spinners that are only found
        // in initView.
        initView();
        initData();
    }

    private void initData() {
        // Both adapters inflate the same one-text row and show only the item's name, so items with
        // equal names look identical in the list.
        villageAdapter = new QuickAdapter<Village>(HouseErrorActivity.this, R.layout.text_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, Village item) {
                helper.setText(R.id.text, item.getName());
            }
        };

        periodsAdapter = new QuickAdapter<Periods>(HouseErrorActivity.this, R.layout.text_layout) {
            @Override
            protected void convert(BaseAdapterHelper helper, Periods item) {
                helper.setText(R.id.text, item.getName());
            }
        };

        villageSp.setAdapter(villageAdapter);
        periodsSp.setAdapter(periodsAdapter);

        // Called last so both adapters already exist when the asynchronous response calls
        // replaceAll.
        getVillageData();
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        nameEt = (EditText) findViewById(R.id.error_name_et);
        phoneEt = (EditText) findViewById(R.id.error_phone_et);
        IDCardEt = (EditText) findViewById(R.id.error_id_card_et);
        floorEt = (EditText) findViewById(R.id.error_floor_et);
        roomNumEt = (EditText) findViewById(R.id.error_room_number_et);
        villageSp = (MaterialSpinner) findViewById(R.id.village_spinner);
        periodsSp = (MaterialSpinner) findViewById(R.id.periods_spinner);
        submitBtn = (Button) findViewById(R.id.submit_btn);

        titleTv.setText("我要报错");
        submitBtn.setText("提交");
        submitBtn.setEnabled(true);

        backIv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        villageSp.setOnItemSelectedListener(this);
        periodsSp.setOnItemSelectedListener(this);
    }

    private void submit() {
        String name = nameEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        String IDCard = IDCardEt.getText().toString().trim();
        String floor = floorEt.getText().toString().trim();
        String roomNum = roomNumEt.getText().toString().trim();

        // A project or stage counts as chosen only through the spinner callbacks; with no
        // selection yet, villageStr is null and the form is rejected with the same generic
        // message.
        if (name.equals("") || phone.equals("") || IDCard.equals("") || floor.equals("") || roomNum.equals("")
                || villageStr == null || villageStr.equals("") || periodsNumStr == null || periodsNumStr.equals("")) {
            T.showShort("请完善信息！");
        } else {
            // Checks run in order and stop at the first failure, so with a bad ID card and a bad
            // phone only the ID card message appears.
            if (!OtherUtil.isIDCard(IDCard)) {
                T.showShort("身份证不正确");
            } else if (!OtherUtil.isMobileNO(phone)) {
                T.showShort("手机不正确");
            } else {
                // The two arrays pair by index: key i is sent with value i, e.g. "projectName"
                // (index 4) carries villageStr and "buildingName" (index 6) carries the floor
                // text. The description is always empty and type is always "1".
                String[] pName = {"userId", "name", "phone", "certificate", "projectName", "stageName", "buildingName"
                        , "roomName", "description", "type"};
                String[] value = {App.getUserId_2(), name, phone, IDCard, villageStr, periodsNumStr, floor, roomNum, "", "1"};

                RequestPost("https://api.estate-service.example:9080/App/HouseErrorReport/report", pName, value, new RequestCallBack() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only code 200 closes the screen; any other code leaves the form
                            // filled for another try. A malformed response is only printed, so the
                            // user sees no message.
                            if (response.getInt("code") == 200) {
                                T.showShort("申请已提交！");
                                finish();
                            } else {
                                T.showShort("提交失败，请稍后再试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        T.showShort("请稍后再试");
                    }
                }, "aldemex");
            }
        }
    }

    private void getVillageData() {
        // Sends no parameters. The list replaces the adapter contents only when the inherited
        // CheckData accepts it; otherwise the spinner keeps whatever it showed before.
        RequestPost("https://api.estate-service.example:9080/App/HouseProject/getAllProject", null, null, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getInt("code") == 200) {
                        String data = response.getString("data");
                        List<Village> villages = JSON.parseArray(data, Village.class);
                        if (CheckData(villages)) {
                            villageAdapter.replaceAll(villages);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored, so a failed load leaves the project spinner empty with no
            // message.
            @Override
            public void onError() {
            }
        }, "aldemex");
    }

    private void getPeriodsData() {
        // Empties the stage list before the request, so stages from the previously chosen project
        // cannot be picked while the new ones load.
        clear();
        String[] name = {"projectId", "userId"};
        String[] value = {villageId, App.getUserId_2()};

        RequestPost("https://api.estate-service.example:9080/App/HouseNo/stage", name, value, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getInt("code") == 200) {
                        String data = response.getString("data");
                        List<Periods> periodses = JSON.parseArray(data, Periods.class);
                        // Unlike the project list, this result is not passed through CheckData;
                        // whatever the server returns replaces the stage list.
                        periodsAdapter.replaceAll(periodses);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn: {
                submit();
            }
            break;
            case R.id.header_back_iv: {
                finish();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position -1 is handled as a cleared selection. Any valid position indexes the adapter
        // directly, so it must hold the list the spinner displays.
        if (position != -1) {
            switch (parent.getId()) {
                case R.id.village_spinner: {
                    villageId = villageAdapter.getItem(position).getId();
                    villageStr = villageAdapter.getItem(position).getName();
                    // Each project change triggers a new stage request; responses are applied in
                    // the order they arrive.
                    getPeriodsData();
                }
                break;
                case R.id.periods_spinner: {
                    periodsId = periodsAdapter.getItem(position).getId();
                    periodsNumStr = periodsAdapter.getItem(position).getName();
                }
                break;
                default:
                    break;
            }
        } else {
            // Floor and room belong to the previous choice, so clearing either spinner empties
            // them.
            floorEt.setText("");
            roomNumEt.setText("");
            switch (parent.getId()) {
                case R.id.village_spinner: {
                    // Stages depend on the project, so clearing the project also wipes the stage
                    // id, name and list.
                    periodsId = "";
                    villageId = "";
                    periodsNumStr = "";
                    villageStr = "";
                    clear();
                }
                break;
                case R.id.periods_spinner: {
                    periodsId = "";
                    periodsNumStr = "";
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Resets the stage spinner to position 0 and then removes all stage items; used when a project
     * is picked and when the project selection is cleared.
     */
    private void clear() {
        periodsSp.setSelection(0);
        periodsAdapter.clear();
    }
}
