/*
 * Last registration step. On creation it fetches the user's info; on a 200 reply whose data passes
 * CheckDataIsNull, it parses the data with fastjson into UserInfo, stores it in App and calls
 * sendBroadcast(3). The header back button is hidden. The header's done text and the no-household
 * text both open MainActivity, while the relation row opens ConnectHouseActivity. Every one of
 * these navigations finishes this screen.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.mvp.ui.activity.MainActivity;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity3 extends BaseActivity implements View.OnClickListener {
    private LinearLayout linearLayout;
    private TextView other;
    private TextView noHousehold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity3);
        initView();
        initListener();
        // 请求用户信息
        RequestManager.RequestUserInfo(new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getInt("code") == 200) {
                        // getString returns the data object as raw JSON text, so fastjson can map
                        // it onto UserInfo.
                        String UserInfo = response.getString("data");
                        if (CheckDataIsNull(UserInfo)) {
                            com.aldemex.club.domain.UserInfo userInfo = JSON.parseObject(UserInfo, com.aldemex.club.domain.UserInfo.class);
                            App.setUserInfo(userInfo);
                            sendBroadcast(3);
                        }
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

    private void initListener() {
        other.setOnClickListener(this);
        linearLayout.setOnClickListener(this);
        noHousehold.setOnClickListener(this);
    }

    private void initView() {
        TextView title=(TextView)findViewById(R.id.header_title_tv);
        other=(TextView)findViewById(R.id.header_other_tv);
        noHousehold=(TextView)findViewById(R.id.register_no_household_tv);
        ImageView back=(ImageView)findViewById(R.id.header_back_iv);
        linearLayout=(LinearLayout)findViewById(R.id.register_next_relation_ll);

        title.setText("注册");
        other.setText("完成");
        other.setVisibility(View.VISIBLE);
        // With back hidden, the screen's own exits are the header done text, the no-household text
        // and the relation row.
        back.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_other_tv:
            // Both labels share one branch, so finishing and skipping the house link behave the
            // same.
            case R.id.register_no_household_tv:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.register_next_relation_ll:
                Intent house = new Intent(this, ConnectHouseActivity.class);
                startActivity(house);
                finish();
                break;
        }
    }
}
