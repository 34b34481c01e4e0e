/*
 * Shows a static about screen whose rows open the feedback, agreement and rule screens, plus a
 * header back icon and a customer-service phone icon. initView binds the views and routes every
 * click to onClick, which switches on the view id. The phone icon first asks for confirmation in a
 * prompt dialog and only then starts a call intent.
 */
package com.aldemex.club.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.utils.DialogUtils;

/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleTv;

	private RelativeLayout feedbackRl, agreementRl, VBeanRuleRl;

	private ImageView backIv, kefuIv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		titleTv = (TextView) findViewById(R.id.header_title_tv);
		feedbackRl = (RelativeLayout) findViewById(R.id.feedback_rl);
		agreementRl = (RelativeLayout) findViewById(R.id.agreement_rl);
		VBeanRuleRl = (RelativeLayout) findViewById(R.id.v_bean_rule_rl);
		backIv = (ImageView) findViewById(R.id.header_back_iv);
		kefuIv = (ImageView) findViewById(R.id.ic_kefu_phone);

		titleTv.setText("关于万客会");

		// All five views share this activity as their listener, so any new clickable view also
		// needs a matching case in onClick or it falls into the empty default.
		feedbackRl.setOnClickListener(this);
		agreementRl.setOnClickListener(this);
		VBeanRuleRl.setOnClickListener(this);
		backIv.setOnClickListener(this);
		kefuIv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_rl:
			Intent feedback = new Intent(this, FeedbackActivity.class);
			startActivity(feedback);
			break;
		case R.id.agreement_rl:
			Intent agreement = new Intent(this, AgreementActivity.class);
			startActivity(agreement);
			break;
		case R.id.v_bean_rule_rl:
			Intent rule = new Intent(this, VBeanRuleActivity.class);
			startActivity(rule);
			break;
		case R.id.ic_kefu_phone:
			// The call intent is started only when the prompt dialog invokes this listener, so the
			// user must confirm before anything is dialed.
			DialogUtils.createPromptDialog(this, "是否拨打客服电话？",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							// ACTION_CALL places the call to the tel: URI directly instead of only
							// opening the dialer with the number filled in.
							intent.setAction(Intent.ACTION_CALL);
							intent.setData(Uri.parse("tel:4000000000"));
							startActivity(intent);
						}
					});
			break;
		case R.id.header_back_iv:
			// Finishing returns to whichever screen started this one.
			finish();
			break;
		default:
			break;
		}
	}
}
