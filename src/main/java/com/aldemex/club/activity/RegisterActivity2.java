/*
 * Second registration step: collects a nickname, the password twice and an invitation code for the
 * phone number passed in under PHONE_KEY. Both the submit button and the nickname check button go
 * through checkNickName. A 200 reply either proceeds to register (mode 0) or just reports the name
 * as available (mode 1). register validates with isNull, shows a loading dialog and sends the
 * registration. On success it stores login state and session in App, opens RegisterActivity3 and
 * closes this screen; two checkboxes toggle whether each password field shows its text.
 */
package com.aldemex.club.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity2 extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
    public static final String PHONE_KEY = "phone";
    private String phone;
    /**
     * Tag passed with each request made by this screen.
     */
    private static final String REQUEST_TAG = RegisterActivity2.class.getName();
    private ImageView backIv;
    private EditText nickNameEt;
    private EditText pwdEt1;
    private EditText pwdEt2;
    private EditText codeEt;
    private Button submitBtn;
    private CheckBox lookPwdIv1, lookPwdIv2;
    private Button checkNickNameBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity2);
        phone = getIntent().getStringExtra(PHONE_KEY);
        initView();
        // initListener must follow initView because it uses the views that initView assigns.
        initListener();
    }

    private void initListener() {
        backIv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        lookPwdIv1.setOnCheckedChangeListener(this);
        lookPwdIv2.setOnCheckedChangeListener(this);
        checkNickNameBtn.setOnClickListener(this);
    }

    private void initView() {
        TextView titleTv = (TextView) findViewById(R.id.header_title_tv);
        TextView mClauseTv=(TextView)findViewById(R.id.register_clause_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        lookPwdIv1 = (CheckBox) findViewById(R.id.register_show_password1_cb);
        lookPwdIv2 = (CheckBox) findViewById(R.id.register_show_password2_cb);
        nickNameEt = (EditText) findViewById(R.id.register_nick_name_et);
        pwdEt1 = (EditText) findViewById(R.id.register_password1_et);
        pwdEt2 = (EditText) findViewById(R.id.register_password2_et);
        codeEt = (EditText) findViewById(R.id.register_invitation_code_et);
        submitBtn = (Button) findViewById(R.id.register_submit_btn);
        checkNickNameBtn = (Button) findViewById(R.id.register_check_nickname);

        titleTv.setText("注册");
        SpannableString mSs =new SpannableString(getString(R.string.register_clause));
        // Characters 0 to 8 are coloured grey-black, and 9 to 20 are coloured blue and underlined.
        // The register_clause string must be at least 21 characters long, or setSpan throws an
        // IndexOutOfBoundsException.
        mSs.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_black)),0,9,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSs.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue2)),9,21,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSs.setSpan(new UnderlineSpan(),9,21,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mClauseTv.setText(mSs);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_iv:
                finish();
                break;
            case R.id.register_submit_btn:
                // Submitting always re-checks the nickname first, so registration only starts
                // after a 200 reply for the current name.
                checkNickName(0);
                break;
            case R.id.register_check_nickname:
                checkNickName(1);
                break;
        }
    }

    /**
     * 检查用户名是否被使用
     *
     * @param i 0:提交注册 1:检查是否可用
     */
    private void checkNickName(final int i) {
        String nickName = nickNameEt.getText().toString().trim();
        // The nickname is trimmed, so a name of only spaces counts as empty and no request is
        // made.
        if (nickName.length() <= 0) {
            T.showShort("昵称不能为空！");
            return;
        }
        RequestManager.checkNickName(nickName, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getInt("code") == 200) {
                        // Mode 0 chains straight into register, which rereads every field, so any
                        // edits made while the check was pending are what get sent.
                        if (i == 0) {
                            register();
                        } else {
                            T.showShort("昵称可用");
                        }
                    } else {
                        T.showShort(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        }, REQUEST_TAG);
    }

    // 注册
    private void register() {
        String nickName = nickNameEt.getText().toString().trim();
        String pwd1 = pwdEt1.getText().toString().trim();
        String pwd2 = pwdEt2.getText().toString().trim();
        // The invitation code is not validated; an empty string is passed to userRegister
        // unchanged.
        String key = codeEt.getText().toString().trim();
        // isNull returns true when the data is complete, so a false result stops here after it has
        // already shown the reason.
        if (!isNull(nickName, pwd1, pwd2)) {
            return;
        }
        // The dialog is shown only after validation, so a rejected form never opens it.
        final Dialog dialog=DialogUtils.createLoadingDialog(this,"注册中......");
        dialog.show();
        RequestManager.userRegister(phone, nickName, pwd1, pwd2, key, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    String msg = response.getString("message");
                    if (code == 200) {
                        Intent intent = new Intent(RegisterActivity2.this, RegisterActivity3.class);
                        JSONObject jo = response.getJSONObject("data");
                        String session_id = jo.getString("session_id");
                        String userid = jo.getString("user_id");
                        // Login state and session are saved before starting RegisterActivity3,
                        // which requests user info in its onCreate.
                        App.setIsLogin(true);
                        App.setUserSession(session_id, userid);
                        startActivity(intent);
                        // Finishing here means returning from the next screen does not land back
                        // on this form.
                        finish();
                    } else {
                        T.showShort(msg);
                    }
                } catch (JSONException ignored) {
                } finally {
                    // Dismissing in finally closes the dialog on success, on server errors and
                    // when parsing the reply throws.
                    dialog.dismiss();
                }
            }

            @Override
            public void onError() {
                dialog.dismiss();
            }
        }, REQUEST_TAG);
    }

    // 数据检查
    public boolean isNull(String nickName, String pwd1, String pwd2) {
        // Checks run in order: nickname, first password, second password, then equality. The first
        // failure shows its message and returns false.
        if (nickName == null || nickName.equals("")) {
            T.showShort("昵称不能为空！");
            return false;
        }
        if (pwd1 == null || pwd1.equals("")) {
            T.showShort("密码不能为空！");
            return false;
        }
        if (pwd2 == null || pwd2.equals("")) {
            T.showShort("密码不能为空！");
            return false;
        }
        // Passwords are compared after trimming in register, so " abc" and "abc" count as equal.
        // On a mismatch both fields are cleared so the user types them again.
        if (!pwd1.equals(pwd2)) {
            T.showShort("两次出入的密码不一致，请重新出入");
            pwdEt1.setText("");
            pwdEt2.setText("");
            return false;
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.register_show_password1_cb:
                if(isChecked){
                    // HideReturnsTransformationMethod makes the text readable, and
                    // PasswordTransformationMethod masks it again when unchecked.
                    pwdEt1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    pwdEt1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.register_show_password2_cb:
                if(isChecked){
                    pwdEt2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    pwdEt2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }
}
