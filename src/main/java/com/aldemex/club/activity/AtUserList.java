/*
 * Lets the user pick people they follow and returns them to the caller as one HTML string of
 * @-mention links. onCreate binds the views, builds the checkbox list adapter and requests the
 * followed list, which is kept in mData. A nickname search swaps the adapter contents for the
 * results in mSearchData, and clearing the search box swaps mData back in. Check state lives on
 * each AttentionOrShield item and is written by the row's checkbox listener. Tapping the header's
 * done text gathers the checked items from whatever the adapter currently holds, then finishes
 * with RESULT_OK.
 */
package com.aldemex.club.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.aldemex.club.R;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.AttentionOrShield;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.HttpUtils;
import com.aldemex.club.utils.RequestManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AtUserList extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ImageView backIv;
	private TextView titleTv;
	private TextView otherTv;
	private EditText inputEt;
	private Button searchBtn;
	private PullToRefreshListView listview;

	private View noData;
	private TextView promptTv;
	/**
	 * mData holds the full followed list from the first request so it can be restored when the
	 * search box is emptied; mSearchData holds the latest search result.
	 */
	private List<AttentionOrShield> mData, mSearchData;
	private QuickAdapter<AttentionOrShield> quickAdapter;

	private static final String REQUEST_TAG = AtUserList.class.getName();
	/**
	 * Extra key under which the assembled mention HTML is returned in the result intent.
	 */
	public static final String AT_STR = "atStr";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attention_shiled_activity);
		// initView must run first, because initData's adapter setup and callbacks use listview,
		// noData and promptTv.
		initView();

		initData();
	}

	private void initData() {
		quickAdapter = new QuickAdapter<AttentionOrShield>(this,
				R.layout.at_user_item) {

			@Override
			protected void convert(BaseAdapterHelper helper,
					final AttentionOrShield item) {
				// Each row reads its checkbox state from the item and writes changes straight back
				// to it, so selections survive row recycling and are read later by
				// getAtUserString.
				helper.setImageUrl(R.id.user_icon, item.getAvatar())
						.setText(R.id.user_name, item.getUser_nicename())
						.setChecked(R.id.select_user, item.isCheck())
						.setOnCheckedChangeListener(R.id.select_user,
								new CompoundButton.OnCheckedChangeListener() {

									@Override
									public void onCheckedChanged(
											CompoundButton buttonView,
											boolean isChecked) {
										item.setIsCheck(isChecked);
									}
								});
			}

		};
		listview.setAdapter(quickAdapter);
		// Loads the users the current user follows (ATTENTION_TYPE). The response is read as a
		// code plus a data field holding a JSON array.
		RequestManager.RequestAttentionOrShieldList(App.getUserId_2(),
				AttentionOrShieldActivity.ATTENTION_TYPE,
				new RequestCallBack() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							int code = response.getInt("code");
							if (code == 200) {
								String data = response.getString("data");
								mData = JSON.parseArray(data,
										AttentionOrShield.class);
								if (mData != null && mData.size() != 0) {
									noData.setVisibility(View.GONE);
									quickAdapter.replaceAll(mData);
								}

							}
						} catch (JSONException e) {

						} finally {
							// This runs after success, a JSON error or a non-200 code alike, so
							// whether the empty prompt shows is decided by what the adapter
							// actually holds.
							if (quickAdapter.getCount() == 0) {
								noData.setVisibility(View.VISIBLE);
								promptTv.setText("暂无好友");
							} else {
								noData.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onError() {
						// On a failed request the prompt is shown only when nothing is listed yet.
						if (quickAdapter.getCount() == 0) {
							noData.setVisibility(View.VISIBLE);
							promptTv.setText("暂无好友");
						}
					}

				}, REQUEST_TAG);
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.header_title_tv);
		noData = findViewById(R.id.no_data);
		promptTv = (TextView) findViewById(R.id.aos_prompt);
		inputEt = (EditText) findViewById(R.id.search_et);
		listview = (PullToRefreshListView) findViewById(R.id.aos_lv);
		backIv = (ImageView) findViewById(R.id.header_back_iv);
		searchBtn = (Button) findViewById(R.id.search_btn);
		otherTv = (TextView) findViewById(R.id.header_other_tv);
		titleTv.setText("选择好友");
		backIv.setOnClickListener(this);
		otherTv.setOnClickListener(this);
		searchBtn.setOnClickListener(this);

		otherTv.setText("完成");
		otherTv.setVisibility(View.VISIBLE);
		listview.getRefreshableView().setDividerHeight(
				getResources().getDimensionPixelSize(R.dimen.Spacing0));
		inputEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the box ends a search: the button hides, the full list from mData is
				// put back, and the empty view follows the restored count.
				if (s.length() < 1) {
					searchBtn.setVisibility(View.GONE);
					quickAdapter.replaceAll(mData);
					listview.setVisibility(View.VISIBLE);
					if (quickAdapter.getCount() < 1) {
						noData.setVisibility(View.VISIBLE);
					} else {
						noData.setVisibility(View.GONE);
					}
				} else {
					searchBtn.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back_iv:
			finish();
			break;
		case R.id.header_other_tv:
			Intent intent = new Intent();
			intent.putExtra(AT_STR, getAtUserString());
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.search_btn:
			search();
			break;
		}
	}

	private String getAtUserString() {
		String str = "";
		for (int i = 0; i < quickAdapter.getCount(); i++) {
			AttentionOrShield aos = quickAdapter.getItem(i);
			if (aos.isCheck()) {
				String atStr = "<a href=\"" + aos.getId()
						+ "\"><font color='#009ff2'>@" + aos.getUser_nicename()
						+ "</font></a>";
				str += atStr;
			}
		}
		return str;
	}

	private void search() {
		String nickName = inputEt.getText().toString().trim();
		// Blank or whitespace-only input sends no request and shows no dialog.
		if (!nickName.equals("")) {
			final Dialog dialog = DialogUtils.createLoadingDialog(this, "搜索中...");
			dialog.show();
			RequestManager.SearchAttentionOrShieldUser(App.getUserId_2(),
					nickName, AttentionOrShieldActivity.ATTENTION_TYPE,
					new RequestCallBack() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								int code = response.getInt("code");
								String data = response.getString("data");
								if (code == 200) {
									mSearchData = JSON.parseArray(data,
											AttentionOrShield.class);
									// An empty result hides the list and shows the not-found
									// prompt. Otherwise the results replace the adapter contents
									// until the box is cleared.
									if (mSearchData.size() < 1) {
										listview.setVisibility(View.GONE);
										noData.setVisibility(View.VISIBLE);
										promptTv.setText("您没有关注此用户或此用户不存在！");
										promptTv.setVisibility(View.VISIBLE);
									} else {
										quickAdapter.replaceAll(mSearchData);
										listview.setVisibility(View.VISIBLE);
										noData.setVisibility(View.GONE);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} finally {
								// The loading dialog is dismissed on every outcome of onResponse,
								// and again in onError.
								dialog.dismiss();
							}
						}

						@Override
						public void onError() {
							dialog.dismiss();
						}
					}, REQUEST_TAG);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AttentionOrShield aos = quickAdapter.getItem(position);
		String userId = String.valueOf(aos.getId());
		String userName = aos.getUser_nicename();
		Intent intent = new Intent();
		Bundle b = new Bundle();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels the requests tagged with this screen's tag once it stops.
		HttpUtils.cancelRequest(REQUEST_TAG);
	}

}
