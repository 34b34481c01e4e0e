/*
 * Shows a pull-to-refresh, paged list of letters for the building id passed in the intent. Pulling
 * down reloads page 1 and replaces the list. Pulling up requests the next page and appends it.
 * mPage holds the page last requested and is rolled back when a later page comes back empty or
 * fails, so the next pull-up asks for the same page again. Tapping a row opens
 * HomeLetterDetailsActivity with that letter's url and name.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.aldemex.club.R;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.HomeLetter;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.HttpUtils;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeLetterActivity extends BaseActivity implements View.OnClickListener {
	private ImageView bakcIv;
	private TextView titleTv;
	private PullToRefreshListView listView;
	private QuickAdapter<HomeLetter> adapter;
	private View noData;
	private String buildingId;
	/**
	 * Page number of the most recent request, starting at 1.
	 */
	private int mPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_letter_activity);
		buildingId = this.getIntent().getStringExtra("buildingId");
		initView();
		mPage = 1;
		initData(mPage);
	}

	/**
	 * Returns without a request when the building id is null or empty.
	 */
	private void initData(final int page) {

		if (buildingId == null || buildingId.equals("")) {
			return;
		}
		RequestManager.getHomeLetterByBuildingId(buildingId, page,
				new RequestCallBack() {

					@Override
					public void onResponse(JSONObject response) {
						// Ends the refresh animation before anything else, so it also stops on the
						// early returns below.
						listView.onRefreshComplete();
						try {
							if (response.getInt("code") == 200) {
								String data = response.getString("data");
								// When CheckDataIsNull rejects the data, nothing is parsed; a later
								// page only toasts "no more data", page 1 shows the empty view.
								if (!CheckDataIsNull(data)) {
									if (page > 1) {
										T.showShort(getString(R.string.no_more_data));
										// Rolls back the page, so for example an empty page 3 sets
										// mPage to 2 and the next pull-up requests page 3 again.
										mPage = page - 1;
										return;
									}
									noData.setVisibility(View.VISIBLE);
									return;
								}
								List<HomeLetter> bills = JSON.parseArray(data,
										HomeLetter.class);
								if (!CheckData(bills) && page > 1) {
									T.showShort(getString(R.string.no_more_data));
									mPage = page - 1;
									return;
								}
								// Reached on page 1 when the parsed list is null or empty, which
								// shows the empty-state view.
								if (bills == null || bills.size() == 0) {
									noData.setVisibility(View.VISIBLE);
									return;
								}
								noData.setVisibility(View.GONE);
								// Later pages append to the rows already shown, while page 1
								// replaces them all.
								if (page > 1) {
									adapter.addAll(bills);
								} else {
									adapter.replaceAll(bills);
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onError() {
						listView.onRefreshComplete();
						// A failed later page is rolled back like an empty one; a failed page 1
						// leaves mPage at 1.
						if (page > 1) {
							mPage = page - 1;
						}
					}
				}, "aldemex");
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.header_title_tv);
		bakcIv = (ImageView) findViewById(R.id.header_back_iv);
		listView = (PullToRefreshListView) findViewById(R.id.letter_lv);
		noData = findViewById(R.id.no_data);
		bakcIv.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter index is position minus one because the pull-to-refresh list counts
				// its header as row 0.
				String url = adapter.getItem(position - 1).getUrl();
				String name = adapter.getItem(position - 1).getName();
				Intent i = new Intent(HomeLetterActivity.this,
						HomeLetterDetailsActivity.class);
				i.putExtra(HomeLetterDetailsActivity.URL_KEY, url);
				i.putExtra(HomeLetterDetailsActivity.NAME_KEY, name);
				startActivity(i);

			}
		});
		// 刷新
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pending "aldemex" requests are cancelled first, so an older page's response cannot
				// land after the new one.
				HttpUtils.cancelRequest("aldemex");
				mPage = 1;
				initData(mPage);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Cancels any pending "aldemex" request, then advances the page number before
				// loading it.
				HttpUtils.cancelRequest("aldemex");
				mPage++;
				initData(mPage);
			}
		});
		// Each row shows the letter's creation time, name and index image loaded from its URL.
		adapter = new QuickAdapter<HomeLetter>(this, R.layout.letter_home_item) {

			@Override
			protected void convert(BaseAdapterHelper helper, HomeLetter item) {
				helper.setText(R.id.letter_home_time_tv, item.getCreat_time())
						.setText(R.id.letter_name_tv, item.getName())
						.setImageUrl(R.id.letter_home_icon_niv,
								item.getIndex_img());

			}
		};
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow is registered with this listener, so any click closes the screen.
		finish();

	}

}
