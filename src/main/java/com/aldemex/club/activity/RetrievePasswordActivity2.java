/*
 * Second screen of password recovery: it takes the phone number passed by RetrievePasswordActivity
 * and lets the user enter the new password twice. Each password field has a checkbox that switches
 * between masked and plain text. Submitting checks locally that both entries are non-empty and
 * equal, then sends the phone and both entries to RequestManager.findPassWord. Only code 200 opens
 * LoginActivity and finishes this screen.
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
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 *
 */
public class RetrievePasswordActivity2 extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Same value as the literal "phone" key read in onCreate and written by
	 * RetrievePasswordActivity; all three must stay in step for the phone to arrive.
	 */
	public static final String PHONE_KEY = "phone";
	private static final String REQUEST_TAG = RetrievePasswordActivity2.class
			.getName();
	// 密码输入框
	private EditText passwordEt1;
	// 密码输入框
	private EditText passwordEt2;
	// 手机号码
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retrieve_password_activity);
		// 获取手机号码
		Intent intent = getIntent();
		// This is null if the activity was started without the extra, and it is then sent as-is.
		phone = intent.getStringExtra("phone");
		initView();
	}

	private void initView() {
		passwordEt1 = (EditText) this.findViewById(R.id.retrieve_password1_et);
		passwordEt2 = (EditText) this.findViewById(R.id.retrieve_password2_et);
		TextView title = (TextView) this.findViewById(R.id.header_title_tv);

		ImageView back = (ImageView) this.findViewById(R.id.header_back_iv);
		CheckBox showPasswordCb1 = (CheckBox) this
				.findViewById(R.id.retrieve_show_password1_cb);
		CheckBox showPasswordCb2 = (CheckBox) this
				.findViewById(R.id.retrieve_show_password2_cb);
		Button submitBtn = (Button) this.findViewById(R.id.retrieve_submit_btn);
		title.setText("找回密码");
		// Both checkboxes share onCheckedChanged, which picks the password field by checkbox id.
		showPasswordCb2.setOnCheckedChangeListener(this);
		showPasswordCb1.setOnCheckedChangeListener(this);
		back.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back_iv:
			finish();
			break;
		case R.id.retrieve_submit_btn:
			HttpPost();
			break;


		}
	}

	// HTTP 重置密码
	private void HttpPost() {
		// Passwords are not trimmed, so leading and trailing spaces are kept and count in the
		// equality check.
		final String password1 = passwordEt1.getText().toString();
		String password2 = passwordEt2.getText().toString();
		if (password1.equals("") || password2.equals("")) {
			T.showShort("请输入密码");
		} else if (!password1.equals(password2)) {
			T.showShort("两次密码输入不相同");
		} else {
		    /*
             * 找回密码
             */
			RequestManager.findPassWord(phone, password1, password2, new RequestCallBack() {
				@Override
				public void onResponse(JSONObject response) {
					try {
						int code = response.getInt("code");

						// On success the login screen opens and this one finishes, so back does
						// not return to the form.
						if (code == 200) {
							T.showShort("密码修改成功");
							Intent intent = new Intent(
									RetrievePasswordActivity2.this,
									LoginActivity.class);

							startActivity(intent);
							finish();
						} else {
							// The failure text is read from "data", not "message"; if that key is
							// missing the JSONException is only logged.
							T.showShort(response.getString("data"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError() {
					T.showShort("网络错误，密码修改失败");
				}
			},REQUEST_TAG);

		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.retrieve_show_password1_cb:
			if (isChecked) {
				// HideReturnsTransformationMethod shows the text plainly, while
				// PasswordTransformationMethod masks it again.
				passwordEt1
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			} else {
				passwordEt1
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
			break;
		case R.id.retrieve_show_password2_cb:
			if (isChecked) {
				passwordEt2
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			} else {
				passwordEt2
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
			break;

		}
	}
}
