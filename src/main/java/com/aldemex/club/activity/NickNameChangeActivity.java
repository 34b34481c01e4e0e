/*
 * Lets the user edit their nickname in a single text field and save it with the header's
 * right-hand text. Saving trims the input, checks it locally, then sends it through
 * RequestManager.updateNickName; on success it updates App's cached user info, calls
 * sendBroadcast(3), and returns the new name to the caller before finishing.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

//修改昵称
public class NickNameChangeActivity extends BaseActivity implements View.OnClickListener {


    private TextView titleTv;//标题
    private TextView otherTv;//右边文字
    private ImageView backIv;//返回按钮
    private EditText newNickNameEt;//新昵称输入框


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nickname_change_activity);
        initView();
    }

    //初始化控件
    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        otherTv = (TextView) findViewById(R.id.header_other_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        newNickNameEt = (EditText) findViewById(R.id.new_nickname_et);
        // The right header text is made visible and acts as the save button.
        otherTv.setVisibility(View.VISIBLE);
        titleTv.setText("修改昵称");
        otherTv.setText("保存");
        otherTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_iv://返回按钮
                finish();
                break;
            case R.id.header_other_tv://保存
                // Trimmed first, so input of only spaces counts as empty and is rejected before
                // any request.
                final String newNickName = newNickNameEt.getText().toString().trim();
                if (newNickName.length() < 1) {
                    T.showShort("不能为空");
                    break;
                }
                // Names that OtherUtil.CheckNickName rejects never reach the server.
                if (!OtherUtil.CheckNickName(newNickName)) {
                    T.showShort("昵称不符合规范");
                    break;
                }
                if (!newNickName.equals("")) {
                    RequestManager.updateNickName(newNickName, new RequestCallBack() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                int code = response.getInt("code");
                                switch (code) {
                                    case 200:
                                        // The cached name changes only after a 200 response; the
                                        // caller receives it through the result intent under the
                                        // key nickName with RESULT_OK.
                                        App.getUserInfo().setUser_nicename(newNickName);
                                        sendBroadcast(3);
                                        Intent intent = new Intent();
                                        intent.putExtra("nickName", newNickName);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                        break;
                                    default:
                                        // Any other code passes the server's message to
                                        // T.showShort and keeps the screen open.
                                        T.showShort(response.getString("message"));
                                        break;
                                }
                                // Reached after both branches, so the field is cleared even after
                                // a rejected save.
                                newNickNameEt.setText("");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // On a request error nothing happens: the field keeps its text and the
                        // screen stays open.
                        @Override
                        public void onError() {

                        }
                    }, "aldemex");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
