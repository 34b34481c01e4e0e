/*
 * Shows one user's sign-up record for an activity, looked up by the activity id passed under
 * APPLY_DETAILS_ACTIVITY. The views are bound first, then one request fills the activity name, the
 * applicant's name and phone, the number of people, the activity image and the success text. Any
 * failure shows the same toast and leaves the fields empty.
 */
package com.aldemex.club.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.R;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.ApplyDetails;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.BitmapUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyDetailsActivity extends BaseActivity{

	public final static String APPLY_DETAILS_ACTIVITY = "activityId";
	public final static String APPLY_DETAILS_ACTIVITY_URL = "url";
	private TextView titleTv;
	private TextView activitiesNameTv;
	private TextView userNameTv;
	private TextView phoneTv;
	private TextView peopleNumTv;
	private TextView successTv;
	private ImageView activitiesIcon;
	private String activityId;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_details_activity);
		activityId = getIntent().getStringExtra(APPLY_DETAILS_ACTIVITY);
		url = getIntent().getStringExtra(APPLY_DETAILS_ACTIVITY_URL);
		initView();
		// initData runs after initView because the response callback writes straight into the
		// bound views.
		initData();
	}

	private void initData(){
		RequestManager.getUserApplyDetils(activityId, new RequestCallBack() {
			@Override
			public void onResponse(JSONObject json) {
				try {
					// Only code 200 fills the views; any other code gets the failure toast.
					if(json.getInt("code") == 200) {
						String response = json.getString("data");
						// The "data" string is parsed into one ApplyDetails object with fastjson.
						ApplyDetails details = JSON.parseObject(response, ApplyDetails.class);
						activitiesNameTv.setText(details.getActivity_name());
						userNameTv.setText(details.getName());
						phoneTv.setText(details.getPhone());
						// Appending "" turns the count into a String. If the count is an int,
						// passing it directly would pick the setText overload that expects a
						// string resource id.
						peopleNumTv.setText(details.getQuantity()+"");
						// The activity image is loaded from its URL into the icon view by
						// BitmapUtil.
						BitmapUtil.setNetworkImage(details.getIndex_img(), activitiesIcon);
						successTv.setText(details.getActivity_apply_success());
					} else {
						T.showShort("数据获取失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					T.showShort("数据获取失败");
				}
				
			}
			
			// A network error shows the same toast as a bad response, and nothing is retried.
			@Override
			public void onError() {
				T.showShort("数据获取失败");
				
			}
		}, "");
	}
	
	private void initView() {
		titleTv = (TextView) findViewById(R.id.header_title_tv);
		activitiesNameTv = (TextView) findViewById(R.id.activities_name_tv);
		successTv = (TextView) findViewById(R.id.apply_details_success);
		userNameTv = (TextView) findViewById(R.id.apply_details_name_tv);
		phoneTv = (TextView) findViewById(R.id.apply_details_phone_tv);
		peopleNumTv = (TextView) findViewById(R.id.apply_details_peoples_tv);
		activitiesIcon = (ImageView) findViewById(R.id.activities_icon_iv);
		
		findViewById(R.id.header_back_iv).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ApplyDetailsActivity.this.finish();
			}
		});
		
		titleTv.setText("报名详情");
	}
}
