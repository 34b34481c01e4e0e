/*
 * Lets the user report an error about a house by entering a name, phone, ID card number and
 * description. submit trims the fields, checks them in order and stops at the first failure with
 * one toast. The values are then posted with the user id and type "2". Any response shows a
 * confirmation toast and closes the screen, while an error only shows a retry toast.
 */
package com.aldemex.club.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.T;

import org.json.JSONObject;

public class ReportErrorActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private ImageView backIv;

    private EditText nameEt;
    private EditText phoneEt;
    private EditText IDCardEt;
    private EditText contentEt;

    private Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_error_activity);

        initView();
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        nameEt = (EditText) findViewById(R.id.error_name_et);
        phoneEt = (EditText) findViewById(R.id.error_phone_et);
        IDCardEt = (EditText) findViewById(R.id.error_id_card_et);
        contentEt = (EditText) findViewById(R.id.error_content_et);

        submitBtn = (Button) findViewById(R.id.submit_btn);

        titleTv.setText("我要报错");
        submitBtn.setText("提交");
        submitBtn.setEnabled(true);

        backIv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit_btn: {
                submit();
            }break;
            case R.id.header_back_iv: {
                finish();
            }break;
        }
    }

    private void submit() {
        String name = nameEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        String IDCard = IDCardEt.getText().toString().trim();
        String content = contentEt.getText().toString().trim();

        // Empty fields are checked first, then the ID card, then the phone, so only the first
        // problem is reported.
        if (name.equals("") || phone.equals("") || IDCard.equals("") || content.equals("")) {
            T.showShort("请完善信息！");
        }else if (!OtherUtil.isIDCard(IDCard)) {
            T.showShort("身份证不正确");
        }else if (!OtherUtil.isMobileNO(phone)){
            T.showShort("手机不正确");
        }else {
            // paramName and paramValue are matched by index. Each name pairs with the value in the
            // same position, so both arrays must change together.
            String[] paramName = {"userId", "name","phone","certificate","description", "type"};
            String[] paramValue = {App.getUserId_2(), name,phone,IDCard, content, "2"};

            RequestPost("https://api0.club.example:9080/App/HouseErrorReport/report", paramName, paramValue, new RequestCallBack() {
                @Override
                public void onResponse(JSONObject response) {
                    // The response body is not read. Any response, whatever its code, counts as a
                    // successful submission.
                    T.showShort("申请已提交！");
                    finish();
                }

                @Override
                public void onError() {
                    T.showShort("请稍后再试");
                }
            }, "aldemex");
        }
    }


}
