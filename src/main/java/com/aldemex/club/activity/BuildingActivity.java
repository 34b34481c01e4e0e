/*
 * Lists all buildings from the server in a pull-down-to-refresh list and opens the letters screen
 * for the tapped building. onCreate binds the views, attaches the adapter and then makes the first
 * request. Each pull repeats the request and replaces the whole adapter contents with the new
 * result.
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
import com.aldemex.club.domain.Building;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.BitmapUtil;
import com.aldemex.club.utils.HttpUtils;
import com.aldemex.club.utils.RequestManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BuildingActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ImageView backIv;
	private TextView titleTv;
	private TextView otherTv;
	private PullToRefreshListView buildingLv;

	private static final String REQUEST_TAG = BuildingActivity.class.getName();
	private QuickAdapter<Building> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.building_activity);
		initView();
		initData();
		getData();
	}

	private void initData() {
		adapter = new QuickAdapter<Building>(this, R.layout.letter_home_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, Building item) {
				// Each row first shows the loading placeholder and is tagged with its image URL,
				// so a recycled row view is reset before any network image arrives for it.
				String url = item.getImage_url();
				ImageView imageView = helper
						.getView(R.id.letter_home_icon_niv);
				imageView.setTag(url);
				imageView.setImageResource(R.mipmap.ic_loading);
				helper.setText(R.id.letter_name_tv, item.getName())
						.setText(R.id.letter_home_time_tv, item.getTime());
				// A null or empty URL leaves the placeholder in place. Otherwise the image is
				// loaded only while the view's tag matches that URL.
				if (url != null && !url.equals("")) {
					if (imageView.getTag() != null
							&& imageView.getTag().equals(url)) {
						BitmapUtil.setNetworkImage(url, imageView);
					}
				}
			}
		};
		buildingLv.setAdapter(adapter);
	}

	private void getData() {
		RequestManager.getAllBuilding(new RequestCallBack() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					// Only a 200 code replaces the rows. Any other code or a JSON error leaves the
					// current rows, and the finally block stops the refresh indicator either way.
					int code = response.getInt("code");
					if (code == 200) {
						String data = response.getString("data");
						List<Building> buildings = JSON.parseArray(data,
								Building.class);
						adapter.replaceAll(buildings);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					buildingLv.onRefreshComplete();
				}
			}

			@Override
			public void onError() {
				buildingLv.onRefreshComplete();

			}

		}, REQUEST_TAG);
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.header_title_tv);
		otherTv = (TextView) findViewById(R.id.header_other_tv);
		backIv = (ImageView) findViewById(R.id.header_back_iv);
		buildingLv = (PullToRefreshListView) findViewById(R.id.building_lv);

		titleTv.setText("我的家书");
		otherTv.setVisibility(View.GONE);
		backIv.setOnClickListener(this);
		buildingLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getData();
			}
		});
		buildingLv.setOnItemClickListener(this);
		// Restricts refreshing to pulling down from the top of the list.
		buildingLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	@Override
	public void onClick(View v) {
		// In this class only the back icon is given this listener, so any click here closes the
		// screen.
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts one for the list's header row, so position 1 maps to the first building.
		Building building = adapter.getItem(position - 1);
		Intent homeLetter = new Intent(this, HomeLetterActivity.class);
		// The building's id travels to HomeLetterActivity under the "buildingId" extra.
		homeLetter.putExtra("buildingId", building.getId());
		startActivity(homeLetter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels this screen's tagged requests when it stops.
		HttpUtils.cancelRequest(REQUEST_TAG);
	}

}
