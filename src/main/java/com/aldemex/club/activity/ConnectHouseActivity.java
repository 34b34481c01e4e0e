/*
 * Runs a two-page flow that binds the signed-in user to a house. On page one the user picks
 * village, period, floor and room by opening SelectRoomNumActivity once per level, and
 * onActivityResult writes each pick back into the id fields and labels. next() moves to page two
 * once roomId is set and fetches the owner's reserved ID-card and phone fragments. The radio group
 * then picks which value the user completes in CodeInput. submitData() joins the fragments with
 * the typed middle, checks the format and sends it, and on success opens ConnectSuccessActivity.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;
import com.aldemex.club.view.CodeInput;
import com.aldemex.club.view.StepsViewIndicator;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectHouseActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private LinearLayout selectHouseLl;

    private LinearLayout verificationLl;

    private TextView villageTv, periodsTv, floorTv, roomTv;

    private StepsViewIndicator indicator;

    /**
     * Step captions for the indicator, read from resources in onCreate.
     */
    private String[] step;

    /**
     * Per-step icons for the indicator, paired by index with imgLight; their length of three
     * matches setStepSize(3) in initView.
     */
    private int[] imgAb;

    private int[] imgLight;

    private TextView titleTv, subTitleTv1, submitErrorTv, subTitleTv2;

    private TextView leftTv, rightTv;

    private CodeInput codeInput;

    private Button nextBtn;

    private RadioGroup radioGroup;

    private ImageView backIv;

    /**
     * Current page: 1 for house selection, 2 for verification. last() and next() change it, and
     * the indicator shows mPosition - 1 steps as completed.
     */
    private int mPosition;

    /**
     * Level the selector was last opened for: 1 village, 2 period, 3 floor, 4 room.
     * onActivityResult uses it to decide which ids to overwrite.
     */
    private int mStep;

    /**
     * Chosen id per level; each one is sent as the parent id when the next level is opened, and
     * roomId is required by next() and by both requests.
     */
    private String villageId, periodsId, floorId, roomId;

    /**
     * Radio button currently in effect; it starts at connect_rbtn1, so check() calls that select
     * it again do not reset the input.
     */
    private int mCheckId;

    /**
     * Set from the reserved-data response when data.hasMobile is 1.
     */
    private boolean hasMobile;

    /**
     * Known leading and trailing parts of the reserved ID card; the user types only the part
     * between them.
     */
    private String firstIdCard, lastIdCard;

    /**
     * Same for the reserved phone; both are null when the house has no phone on file.
     */
    private String firstPhone, lastPhone;

    private static final String subTitle1 = "选择房产信息";
    private static final String subTitle2 = "选择验证方式";

    private static final String NO_HOUSE_REPORT_TEXT = "没有我的房产，我要报错";
    private static final String WRONG_RESERVED_INFO_REPORT_TEXT = "预留信息有误，我要报错";

    private static final String idCardStr = "请补全此房屋业主的预留身份证";
    private static final String phoneStr = "请补全此房屋业主的预留手机";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arrays must exist before initView, which hands them to the indicator.
        setContentView(R.layout.connect_house_activity);
        step = getResources().getStringArray(R.array.house_txt);
        imgAb = new int[]{R.mipmap.ic_1_ab, R.mipmap.ic_2_ab, R.mipmap.ic_3_ab};
        imgLight = new int[]{R.mipmap.ic_1_light, R.mipmap.ic_2_light, R.mipmap.ic_3_light};
        initView();
        initListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies are used; the request code is not compared.
        if (resultCode == RESULT_OK) {
            // When the extra is missing, step equals mStep, so the check below passes and the
            // values are applied.
            int step = data.getIntExtra("step", mStep);
            String villageStr = data.getStringExtra("village");
            String periodsNumStr = data.getStringExtra("periods");
            String floorNumStr = data.getStringExtra("floor");
            String roomNumStr = data.getStringExtra("room");
            String villageId = data.getStringExtra("villageId");
            String periodsId = data.getStringExtra("periodsId");
            String floorId = data.getStringExtra("floorId");
            String roomId = data.getStringExtra("roomId");
            // The level that was picked and every level below it take the returned values
            if ((mStep + 1) != step) {
                switch (mStep) {
                    case 1:
                        this.villageId = villageId;
                        this.periodsId = periodsId;
                        this.floorId = floorId;
                        this.roomId = roomId;
                        villageTv.setText(villageStr);
                        periodsTv.setText(periodsNumStr);
                        floorTv.setText(floorNumStr);
                        roomTv.setText(roomNumStr);
                        break;
                    case 2:
                        this.periodsId = periodsId;
                        this.floorId = floorId;
                        this.roomId = roomId;
                        periodsTv.setText(periodsNumStr);
                        floorTv.setText(floorNumStr);
                        roomTv.setText(roomNumStr);
                        break;
                    case 3:
                        this.floorId = floorId;
                        this.roomId = roomId;
                        floorTv.setText(floorNumStr);
                        roomTv.setText(roomNumStr);
                        break;
                    case 4:
                        this.roomId = roomId;
                        roomTv.setText(roomNumStr);
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initListener() {
        backIv.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        submitErrorTv.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        villageTv.setOnClickListener(this);
        periodsTv.setOnClickListener(this);
        floorTv.setOnClickListener(this);
        roomTv.setOnClickListener(this);
        // This runs after the listener is set, but mCheckId already equals connect_rbtn1 from
        // initView, so onCheckedChanged does nothing here.
        radioGroup.check(R.id.connect_rbtn1);
    }


    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        submitErrorTv = (TextView) findViewById(R.id.connect_submit_error_tv);
        subTitleTv1 = (TextView) findViewById(R.id.connect_subtitle_tv1);
        subTitleTv2 = (TextView) findViewById(R.id.connect_subtitle_tv2);
        leftTv = (TextView) findViewById(R.id.connect_left_tv);
        rightTv = (TextView) findViewById(R.id.connect_right_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        nextBtn = (Button) findViewById(R.id.next_btn);
        villageTv = (TextView) findViewById(R.id.village_tv);
        periodsTv = (TextView) findViewById(R.id.periods_tv);
        floorTv = (TextView) findViewById(R.id.floor_tv);
        roomTv = (TextView) findViewById(R.id.room_tv);
        indicator = (StepsViewIndicator) findViewById(R.id.connect_sv);
        selectHouseLl = (LinearLayout) findViewById(R.id.connect_select_ll);
        verificationLl = (LinearLayout) findViewById(R.id.connect_verification_ll);
        codeInput = (CodeInput) findViewById(R.id.connect_input);
        radioGroup = (RadioGroup) findViewById(R.id.connect_rg);
        // Three steps, with the icon and caption arrays prepared in onCreate; each chained setter
        // returns the indicator.
        indicator.setStepSize(3).setImgId(imgAb, imgLight).setTextResources(step);

        subTitleTv1.setText(subTitle1);
        submitErrorTv.setText(NO_HOUSE_REPORT_TEXT);

        titleTv.setText("关联房产");
        nextBtn.setText("下一步");

        mCheckId = R.id.connect_rbtn1;

        // Start on the house-selection page.
        mPosition = 1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_iv:
                last();
                break;
            case R.id.next_btn:
                next();
                break;
            // The report target follows the page: the missing-house report on page 1 and the
            // reserved-info report on page 2, matching the text that next() and last() set.
            case R.id.connect_submit_error_tv:
                if (mPosition == 1) {
                    Intent intent = new Intent(this, HouseErrorActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ReportErrorActivity.class);
                    startActivity(intent);
                }
                break;
            // Village is the top level, so no parent id is needed and an empty string is sent.
            case R.id.village_tv:
                mStep = 1;
                startActivity(1, "");
                break;
            // Each lower level needs the id from the level above. If that id is null or empty, a
            // toast asks for that level first and nothing opens.
            case R.id.periods_tv:
                if (villageId == null || villageId.equals("")) {
                    T.showShort("请先选择小区");
                } else {
                    mStep = 2;
                    startActivity(2, villageId);
                }
                break;
            case R.id.floor_tv:
                if (periodsId == null || periodsId.equals("")) {
                    T.showShort("请先选择期数");
                } else {
                    mStep = 3;
                    startActivity(3, periodsId);
                }
                break;
            case R.id.room_tv:
                if (floorId == null || floorId.equals("")) {
                    T.showShort("请先选择楼号");
                } else {
                    mStep = 4;
                    startActivity(4, floorId);
                }
                break;
        }

    }

    /**
     * Opens the selector for one level with the parent id; the result comes back to
     * onActivityResult under request code 18. This overload is separate from
     * Activity.startActivity(Intent).
     */
    private void startActivity(int step, String id) {
        Intent intent = new Intent(this, SelectRoomNumActivity.class);
        intent.putExtra("step", step);
        intent.putExtra("id", id);
        startActivityForResult(intent, 18);
    }


    /**
     * Back handler: page 1 closes the activity and page 2 restores the house-selection page.
     */
    private synchronized void last() {
        switch (mPosition) {
            case 1:
                finish();
                break;
            case 2:
                mPosition--;
                subTitleTv1.setText(subTitle1);
                radioGroup.setVisibility(View.GONE);
                verificationLl.setVisibility(View.GONE);
                selectHouseLl.setVisibility(View.VISIBLE);
                nextBtn.setText("下一步");
                submitErrorTv.setText(NO_HOUSE_REPORT_TEXT);
                break;
        }
        // Page 1 shows 0 completed steps and page 2 shows 1.
        indicator.setCompletedPosition(mPosition - 1);
    }

    /**
     * Next/bind handler. On page 1 it requires roomId and then switches to verification with the
     * ID-card option preselected; on page 2 it submits. The early return for a missing room also
     * skips the indicator update.
     */
    private synchronized void next() {
        switch (mPosition) {
            case 1:
                if (roomId == null || roomId.equals("")) {
                    T.showShort("需要完成第一步方可继续");
                    return;
                } else {
                    mPosition++;
                    // The call is asynchronous: the fragment labels fill in when the response
                    // arrives, after the page has already switched.
                    getUserReservedData();
                    selectHouseLl.setVisibility(View.GONE);
                    subTitleTv1.setText(subTitle2);
                    radioGroup.setVisibility(View.VISIBLE);
                    verificationLl.setVisibility(View.VISIBLE);
                    // Resets to the ID-card option on entering this page. If the phone option was
                    // checked, onCheckedChanged clears the input and shows the ID parts.
                    radioGroup.check(R.id.connect_rbtn1);
                    subTitleTv2.setText(idCardStr);
                    nextBtn.setText("绑定");
                    submitErrorTv.setText(WRONG_RESERVED_INFO_REPORT_TEXT);
                }
                break;
            case 2:
                submitData();
                break;
        }
        indicator.setCompletedPosition(mPosition - 1);
    }

    /**
     * Fetches the reserved fragments for roomId. Only a code-200 response changes state; on any
     * other code, a parse failure or onError, the fields keep their earlier values, which are null
     * on first use.
     */
    private void getUserReservedData() {
        RequestManager.userIdentity(roomId, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getInt("code") == 200) {
                        JSONObject idCardJO = response.getJSONObject("data").getJSONObject("certificate");
                        JSONObject phoneJO = response.getJSONObject("data").getJSONObject("mobile");
                        hasMobile = response.getJSONObject("data").getInt("hasMobile") == 1 ? true : false;
                        firstIdCard = idCardJO.getString("first");
                        lastIdCard = idCardJO.getString("last");
                        // The phone parts are read only when hasMobile is 1. Otherwise firstPhone
                        // and lastPhone are reset to null.
                        if (hasMobile) {
                            firstPhone = phoneJO.getString("first");
                            lastPhone = phoneJO.getString("last");
                        } else {
                            firstPhone = null;
                            lastPhone = null;
                        }
                        // The ID-card parts are shown because that option is the default on page
                        // 2.
                        leftTv.setText(firstIdCard);
                        rightTv.setText(lastIdCard);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        }, "");
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ignoring a repeated id keeps check() calls for the current option from wiping what the
        // user typed.
        if (mCheckId != checkedId) {
            switch (checkedId) {
                case R.id.connect_rbtn1:
                    mCheckId = R.id.connect_rbtn1;
                    inputClear();
                    subTitleTv2.setText(idCardStr);
                    leftTv.setText(firstIdCard);
                    rightTv.setText(lastIdCard);
                    break;
                case R.id.connect_rbtn2:
                    mCheckId = R.id.connect_rbtn2;
                    // Without a reserved phone the option still switches, with a warning toast and
                    // null fragments.
                    if (!hasMobile) {
                        T.showShort("此房产没有预留电话");
                    }
                    inputClear();
                    subTitleTv2.setText(phoneStr);
                    leftTv.setText(firstPhone);
                    rightTv.setText(lastPhone);
                    break;
            }
        }
    }

    private void inputClear() {
        codeInput.clear();
    }

    /**
     * Builds the full value from the known fragments and the typed middle, validates it locally,
     * then sends it together with roomId.
     */
    private void submitData() {
        String str = codeInput.getText();
        // Fewer than four typed characters are rejected before any format check.
        if (str.length() < 4) {
            T.showShort("请补全数据");
            return;
        } else {
            // The entered middle part is joined with the known first and last parts
            if (mCheckId == R.id.connect_rbtn1) {
                str = firstIdCard + str + lastIdCard;
                if (!OtherUtil.isIDCard(str)) {
                    T.showShort("身份证格式不正确");
                    return;
                }
            } else {
                // Example: first part "138", typed "0000" and last part "1234" give "13800001234"
                // for isMobileNO.
                str = firstPhone + str + lastPhone;
                if (!OtherUtil.isMobileNO(str)) {
                    T.showShort("手机格式不正确");
                    return;
                }
            }
        }
        // Only code 200 counts as a successful binding.
        RequestManager.identityValidate(roomId, str, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    switch (code) {
                        case 200:
                            // Updates the rank fields of the user cached in App.
                            App.getUserInfo().setRank_id("1");
                            App.getUserInfo().setRank_name("金卡");
                            // sendBroadcast(3) is inherited from BaseActivity.
                            sendBroadcast(3);
                            Intent intent = new Intent(ConnectHouseActivity.this, ConnectSuccessActivity.class);
                            // A non-zero "success" extra makes ConnectSuccessActivity's back
                            // button go to MainActivity.
                            intent.putExtra("success", 1);
                            startActivity(intent);
                            finish();
                            break;
                        default:
                            // Any other code shows the server's message and leaves the page open
                            // for another try; a JSON parse error is dropped with no message.
                            T.showShort(response.getString("message"));
                            break;
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onError() {

            }
        }, "");
    }
}
