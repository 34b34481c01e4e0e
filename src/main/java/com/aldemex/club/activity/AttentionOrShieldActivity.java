/*
 * Shows either the people a user follows or the people a user has blocked, chosen by the type
 * extra, with nickname search and pull-to-refresh. Every onResume re-reads the type and target
 * user id from the current intent and then reloads the list. onNewIntent replaces the stored
 * intent, so a reused instance picks up the new extras. The list load and the search both fill one
 * lazily created AttentionOrShieldAdapter: it is created on the first non-empty result and given
 * new data through setList afterwards. Tapping a row opens that person's homepage for a result.
 */
package com.aldemex.club.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.aldemex.club.R;
import com.aldemex.club.adapter.AttentionOrShieldAdapter;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.AttentionOrShield;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.RequestManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注或者屏蔽的人
 */
public class AttentionOrShieldActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView backIv;
	private TextView titleTv;
	private ImageView aosIcon;
	private PullToRefreshListView listView;
	private EditText inputEt;
	private Button searchBtn;

	private View noData;
	private TextView promptTv;

	private AttentionOrShieldAdapter aosAdapter;
	/**
	 * Adapter index of the last tapped row, set in onItemClick.
	 */
	private int position;

	public static final int ATTENTION_TYPE = 0;
	public static final String ATTENTION_TITLE = "关注的人";
	public static final int SHIELD_TYPE = 1;
	public static final String SHIELD_TITLE = "屏蔽的人";
	public static final String TYPE_KEY = "type";
	public static final String USER_ID_KEY = "userId";

	/**
	 * Request code used when opening a user's homepage from this list.
	 */
	public static final int REQUEST_USER_HOMEPAGE = 3;

	private static final String REQUEST_TAG = AttentionOrShieldActivity.class
			.getName();
	private Context context;
	private int type;// 0：关注 1：屏蔽
	private String title;
	/**
	 * Whose list is shown. Null means the signed-in user, because the requests fall back to
	 * App.getUserId_2().
	 */
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attention_shiled_activity);
		context = this;
		initView();
		initListener();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A missing type extra yields -1. That is not ATTENTION_TYPE, so the title falls to the
		// blocked-people title, while the requests still send -1.
		type = getIntent().getIntExtra(TYPE_KEY, -1);
		userId = getIntent().getStringExtra(USER_ID_KEY);
		title = type == ATTENTION_TYPE ? ATTENTION_TITLE : SHIELD_TITLE;
		titleTv.setText(title);
		initData();
	}

	private void initListener() {
		backIv.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		searchBtn.setOnClickListener(this);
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
				// Clearing the search text reloads the full list from the server rather than
				// restoring a cached copy.
				if (s.length() < 1) {
					searchBtn.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					noData.setVisibility(View.GONE);
					initData();
				} else {
					searchBtn.setVisibility(View.VISIBLE);
				}
			}
		});

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				initData();
			}
		});
	}

	private void initData() {
		// Called on resume, on pull-to-refresh and when the search box is cleared; each call
		// replaces the list with the server's current data.
		RequestManager.RequestAttentionOrShieldList(userId == null ? App.getUserId_2() : userId,
				type, new RequestCallBack() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							int code = response.getInt("code");
							String data = response.getString("data");
							if (code == 200) {
								List<AttentionOrShield> aoses = JSON
										.parseArray(data,
												AttentionOrShield.class);
								// An empty array hides the list and shows a prompt worded for the
								// current type.
								if (aoses.size() < 1) {
									listView.setVisibility(View.GONE);
									noData.setVisibility(View.VISIBLE);
									if (type == ATTENTION_TYPE) {
										promptTv.setText("没有关注任何人！");
									} else {
										promptTv.setText("没有屏蔽任何人！");
									}

								} else {
									listView.setVisibility(View.VISIBLE);
									noData.setVisibility(View.GONE);
									// The adapter is built once with the type and userId current
									// at that moment; later loads hand it only the new list.
									if (aosAdapter == null) {
										aosAdapter = new AttentionOrShieldAdapter(
												context, aoses, type, userId);
										listView.setAdapter(aosAdapter);
									} else {
										aosAdapter.setList(aoses);
									}
								}

							}
							// onRefreshComplete is reached on success, on a JSON error and in
							// onError, so the pull indicator is released on each path.
							listView.onRefreshComplete();
						} catch (JSONException e) {
							e.printStackTrace();
							listView.onRefreshComplete();
						}
					}

					@Override
					public void onError() {
						listView.onRefreshComplete();
					}
				}, REQUEST_TAG);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.header_title_tv);
		backIv = (ImageView) findViewById(R.id.header_back_iv);
		aosIcon = (ImageView) findViewById(R.id.aos_icon);
		listView = (PullToRefreshListView) findViewById(R.id.aos_lv);
		inputEt = (EditText) findViewById(R.id.search_et);
		searchBtn = (Button) findViewById(R.id.search_btn);
		promptTv= (TextView) findViewById(R.id.aos_prompt);
		noData= findViewById(R.id.no_data);
		inputEt.setHint("用户昵称");
		listView.getRefreshableView().setDividerHeight(
				getResources().getDimensionPixelSize(R.dimen.line2));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back_iv:
			finish();
			break;
		case R.id.search_btn:
			search();
			break;
		}

	}

	private void search() {
		String nickName = inputEt.getText().toString().trim();
		// Blank input sends no request. Otherwise the search runs against the same user and type
		// as the list.
		if (!nickName.equals("")) {
			final Dialog dialog = DialogUtils.createLoadingDialog(this, "搜索中...");
			dialog.show();
			RequestManager.SearchAttentionOrShieldUser(userId == null ? App.getUserId_2() : userId, nickName, type,
					new RequestCallBack() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								int code = response.getInt("code");
								String data = response.getString("data");
								if (code == 200) {
									List<AttentionOrShield> aoses = JSON
											.parseArray(data,
													AttentionOrShield.class);
									if (aoses.size() < 1) {
										listView.setVisibility(View.GONE);
										noData.setVisibility(View.VISIBLE);
										// Types other than the two constants, such as -1, leave
										// the prompt text unchanged.
										switch (type) {
											case ATTENTION_TYPE:
												promptTv.setText("您没有关注此用户或此用户不存在！");
												break;
											case SHIELD_TYPE:
												promptTv.setText("您没有屏蔽此用户或此用户不存在！");
												break;
										}
										promptTv.setVisibility(View.VISIBLE);
									} else {
										listView.setVisibility(View.VISIBLE);
										noData.setVisibility(View.GONE);
										if (aosAdapter == null) {
											aosAdapter = new AttentionOrShieldAdapter(
													context, aoses, type, userId);
											listView.setAdapter(aosAdapter);
										} else {
											aosAdapter.setList(aoses);
										}
									}
								}
								// The dialog is dismissed after a parsed response, after a JSON
								// error and in onError.
								dialog.dismiss();
							} catch (JSONException e) {

								e.printStackTrace();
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
		// The pull-to-refresh list counts its header row in position, so one is subtracted to
		// index the adapter: tapping the first user (position 1) reads item 0.
		this.position = position - 1;
		AttentionOrShield aos = (AttentionOrShield) aosAdapter
				.getItem(position - 1);
		Intent intent = new Intent(this, PersonalHomepage.class);
		// The tapped user's id is passed as a string under the "userId" extra.
		intent.putExtra("userId", String.valueOf(aos.getId()));
		startActivityForResult(intent, REQUEST_USER_HOMEPAGE);
	}

}
