/*
 * Change-password screen for a logged-in user: it takes the old password and the new password
 * twice. isNull validates the fields locally, and only when it returns true is
 * RequestManager.RevisePwd called. On code 200 the app clears its login state, session and saved
 * account, then opens LoginActivity so the user signs in again. Two checkboxes show or mask the
 * two new-password fields.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.club.mvp.ui.activity.LoginActivity;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class RevisePwdActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ImageView backIv;
    private TextView titleTv;
    private EditText oldPwdEt;
    private EditText newPwdEt1;
    private EditText newPwdEt2;
    private Button submitBtn;// 提交按钮
    private CheckBox showPwdCb1;
    private CheckBox showPwdCb2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.revise_password_activity);
        initView();
        // initView must run first, because initListener calls methods on the views it assigns.
        initListener();
    }

    private void initListener() {

        backIv.setOnClickListener(this);
        showPwdCb1.setOnCheckedChangeListener(this);
        showPwdCb2.setOnCheckedChangeListener(this);
        submitBtn.setOnClickListener(this);

    }

    private void initView() {
        titleTv = (TextView) this.findViewById(R.id.header_title_tv);
        backIv = (ImageView) this.findViewById(R.id.header_back_iv);
        oldPwdEt = (EditText) this.findViewById(R.id.revise_old_pwd_et);
        newPwdEt1 = (EditText) this.findViewById(R.id.revise_new_pwd_et1);
        newPwdEt2 = (EditText) this.findViewById(R.id.revise_new_pwd_et2);
        showPwdCb1 = (CheckBox) this.findViewById(R.id.revise_new_pwd_cb1);
        showPwdCb2 = (CheckBox) this.findViewById(R.id.revise_new_pwd_cb2);
        submitBtn = (Button) this.findViewById(R.id.revise_submit_btn);
        titleTv.setText("修改密码");

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the two new-password fields have toggles; the old-password field is never unmasked
        // here.
        switch (buttonView.getId()) {
            case R.id.revise_new_pwd_cb1:
                if (isChecked) {
                    newPwdEt1
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                } else {
                    newPwdEt1
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                }
                break;
            case R.id.revise_new_pwd_cb2:
                if (isChecked) {
                    newPwdEt2
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                } else {
                    newPwdEt2
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_iv:
                finish();
                break;
            case R.id.revise_submit_btn:
                revisePwd();
                break;
        }
    }

    private void revisePwd() {
        // All three values are trimmed, so whitespace-only input counts as empty and surrounding
        // spaces are not sent.
        String oldPwd = oldPwdEt.getText().toString().trim();
        String newPwd1 = newPwdEt1.getText().toString().trim();
        String newPwd2 = newPwdEt2.getText().toString().trim();

        // isNull returns true only when all three fields are filled and the new passwords match,
        // so the request is sent only in that case.
        if (isNull(oldPwd, newPwd1, newPwd2)) {
            RequestManager.RevisePwd(oldPwd, newPwd1, newPwd2, new RequestCallBack() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        int code = response.getInt("code");
                        if (code == 200) {
                            // On success the login flag, session and stored account are all
                            // cleared before the login screen opens, so the old credentials cannot
                            // be reused.
                            T.showShort("密码修改成功！");

                            //清空登录信息
                            App.setIsLogin(false);
                            //清空session
                            App.setUserSession("","");
                            OtherUtil.saveAccountInfo("","");//清空本地存储

                            // 跳转至登入界面
                            Intent intent = new Intent(
                                    RevisePwdActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // The server's "message" is shown as the failure reason.
                            T.showShort(response.getString("message"));
                        }

                        // The fields are cleared after both success and failure, but not if
                        // reading "code" or the failure "message" throws, because the exception
                        // skips these lines.
                        oldPwdEt.setText("");
                        newPwdEt1.setText("");
                        newPwdEt2.setText("");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError() {

                }
            },"aldemex");

        }
    }

    /**
     * The checks run in order and only the first failure is shown. For example, an empty old
     * password shows only "旧密码不能为空！", even when the new entries also differ.
     */
    private boolean isNull(String oldPwd, String newPwd1, String newPwd2) {
        boolean b = false;
        // 如果旧密码为空
        if (oldPwd == null || oldPwd.equals("")) {
            T.showShort("旧密码不能为空！");
        } else if (newPwd1 == null || newPwd1.equals("")) {
            T.showShort("密码不能为空！");
        } else if (newPwd2 == null || newPwd2.equals("")) {
            T.showShort("确认密码不能为空！");
        } else {
            if (!newPwd1.equals(newPwd2)) {
                T.showShort("两次输入的新密码不相同！");
            } else {
                b = true;
            }
        }
        return b;
    }

}
