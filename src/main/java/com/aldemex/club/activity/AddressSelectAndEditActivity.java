/*
 * Shows the user's saved delivery addresses from the server and either hands a tapped one back to
 * the caller or opens it for editing. The header text view toggles the isEdit flag, and that flag
 * decides both whether the adapter shows delete buttons and what a row tap does. The list is
 * fetched in onCreate and again in every onResume, so it is refreshed when the screen returns from
 * AddAddress. A picked address goes back under ADDRESS_KEY with RESULT_OK, and the back arrow
 * returns result 0.
 */
package com.aldemex.club.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.R;
import com.aldemex.club.adapter.AddressAdapter;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.Address;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressSelectAndEditActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView titleTv;
	private TextView otherTv;
	private ImageView backIv;
	private Button submitBtn;
	private AddressAdapter addressAdapter;
	private ListView listView;

	/**
	 * Edit mode flag: when true, a row tap opens the editor instead of returning the address.
	 */
	private boolean isEdit;
	/**
	 * Extra key used both for the result Intent and for the Bundle passed to AddAddress.
	 */
	public static final String ADDRESS_KEY = "address";
	/**
	 * Tag attached to the address-list request.
	 */
	private final static String REQUEST_TAG = "AddressSelectAndEditActivity";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_setting_activity);

		isEdit = false;
		initView();
		initListener();
		initData();
	}

	/**
	 * onResume also runs right after onCreate, so a fresh start fetches twice. Each later resume,
	 * such as coming back from AddAddress, reloads the list.
	 */
	protected void onResume() {
		super.onResume();
		initData();
	}

	private void initListener() {
		backIv.setOnClickListener(this);
		otherTv.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		listView.setOnItemClickListener(this);

	}

	private void initData() {
		final Dialog dialog = DialogUtils.createLoadingDialog(this,
				getString(R.string.loading_str));
		dialog.show();

		RequestManager.getAddressList(new RequestCallBack() {
			@Override
			public void onResponse(JSONObject json) {
				try {
					// Only code 200 changes the list; any other code just closes the loading
					// dialog.
					if(json.getInt("code") == 200) {
						String response = json.getString("data");
						List<Address> addresses = JSON.parseArray(response,
								Address.class);
						// The adapter is built on the first successful response. Later responses
						// swap its data, so the ListView keeps the same adapter and its edit
						// state.
						if(addressAdapter == null) {
							addressAdapter = new AddressAdapter(AddressSelectAndEditActivity.this, addresses);
							listView.setAdapter(addressAdapter);
						} else {
							addressAdapter.setAddresses(addresses);
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				} finally {
					// The dialog is closed on success, on a non-200 code and on a JSONException
					// alike.
					dialog.dismiss();
				}
			}

			@Override
			public void onError() {
				T.showShort(getString(R.string.network_anomaly));
				dialog.dismiss();
			}
		}, REQUEST_TAG);

	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.header_title_tv);
		otherTv = (TextView) findViewById(R.id.header_other_tv);
		backIv = (ImageView) findViewById(R.id.header_back_iv);
		submitBtn = (Button) findViewById(R.id.submit_btn);
		listView = (ListView) findViewById(R.id.address_list);

		otherTv.setVisibility(View.VISIBLE);
		titleTv.setText("选择收货地址");
		otherTv.setText("编辑");
		submitBtn.setText("新增收货地址");
		submitBtn.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_other_tv:

			if(isEdit) {	//编辑
				otherTv.setText("编辑");
				titleTv.setText("选择收货地址");
				// Leaving edit mode with no rows only resets the flag, because there are no delete
				// buttons to hide.
				if(addressAdapter == null || addressAdapter.getCount() == 0) {
					isEdit = false;
					break;
				}
				addressAdapter.showDeleteBtn(false);
				isEdit = false;
			}else{	//完成
				// Edit mode cannot start with an empty list: a toast is shown and isEdit stays
				// false.
				if(addressAdapter == null || addressAdapter.getCount() == 0) {
					T.showShort("没有可编辑地址");
					break;
				}
				otherTv.setText("完成");
				titleTv.setText("编辑收货地址");
				addressAdapter.showDeleteBtn(true);
				isEdit = true;
			}
			break;
		case R.id.submit_btn:
			Intent intent = new Intent(this,AddAddress.class);
			startActivity(intent);
			break;
		case R.id.header_back_iv:
			// 0 is the value of RESULT_CANCELED, so the caller sees a cancel.
			setResult(0);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The adapter item is cast to Address and must be Parcelable to go into the Bundle.
		bundle.putParcelable(ADDRESS_KEY,
				(Address) addressAdapter.getItem(position));

		// In edit mode the screen stays open under the editor; otherwise the address is returned
		// and the screen closes.
		if (isEdit) {
			Intent addressEdit = new Intent(this, AddAddress.class);
			addressEdit.putExtras(bundle);
			startActivity(addressEdit);
		} else {
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}

	}
}
