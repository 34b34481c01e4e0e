/*
 * Shows a paged pull-to-refresh list of either activities or news items, chosen by the integer
 * extra under AOD_KEY. onCreate reads that code, builds the views and loads page 1. A pull-down
 * reloads page 1, and a pull-up asks initData for the next page; initData sends the matching
 * RequestManager call and fills that mode's adapter. mPage is shared between the refresh listener
 * and the callbacks, which step it back when a later page fails. Tapping a row opens the detail
 * screen for the same mode, and onStop cancels requests carrying REQUEST_TAG.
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
import com.aldemex.club.adapter.ActivitiesAdapter;
import com.aldemex.club.adapter.DynamicAdapter;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.Activities;
import com.aldemex.club.domain.Dynamic;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.HttpUtils;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitiesOrDynamicActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	/**活动列表请求编码*/
	public static final int ACTIVITIES_CODE = 0x01;
	
	/**动态资讯请求编码*/
	public static final int DYNAMIC_CODE = 0x02;
	
	/**获取本类的编码的key*/
	public static final String AOD_KEY = "code";

	/**
	 * Tag attached to every request this screen sends, so onStop can cancel them together.
	 */
	private static final String REQUEST_TAG = ActivitiesOrDynamicActivity.class.getName();

	/**页面title*/
	private TextView titleTv;
	/**返回*/
	private ImageView backIv;
	/**列表*/
	private PullToRefreshListView listView;
	
	/**活动列表适配器*/
	private ActivitiesAdapter activitiesAdapter;
	/**动态资讯适配器*/
	private DynamicAdapter dynamicAdapter;
	
	/**
	 * Mode read from the intent. ACTIVITIES_CODE and DYNAMIC_CODE each select a list; any other
	 * value, including the default 0, makes initData and onItemClick do nothing.
	 */
	private int code;
	
	/**页面*/
	private int mPage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activities_dynamic_activity);
		
		code = getIntent().getIntExtra(AOD_KEY, 0);
		initView();
		mPage = 1;
		initData(mPage);
	}
	private void initData(final int page) {
		if(!CheckNetWork()) {
			// Without network the page counter is rolled back, so the next pull-up asks for the
			// same page again: mPage 2, a pull-up makes it 3, and no network returns it to 2. The
			// mPage == page check skips the rollback if a pull-down has since reset mPage.
			if (page > 1 && mPage == page) mPage--;
			// The refresh indicator is stopped on this early return too, as it is in every
			// callback.
			listView.onRefreshComplete();
			return;
		}
		switch (code) {
		case ACTIVITIES_CODE:
			/***活动列表*/
			RequestManager.getActivitiesList(page, new RequestCallBack() {
				@Override
				public void onResponse(JSONObject response) {
					try {
						if (response.getInt("code") == 200) {
							String jsonArRep = response.getJSONObject("data")
									.getString("datas");
							List<Activities> list = JSON.parseArray(jsonArRep,
									Activities.class);
							// When CheckData rejects the list on page 1, the rows stay as they
							// are; on a later page only the no-more-data toast shows.
							if (CheckData(list)
									|| page <= 1) {
								if (CheckData(list)) {
									// Later pages go to notifity, while page 1 goes to refreshData
									// once the adapter exists.
									if (page > 1 && activitiesAdapter != null) {
										activitiesAdapter.notifity(list);
									} else {
										// The adapter is created on the first page that loads rows
										// and reused on later pull-downs.
										if (activitiesAdapter == null) {
											activitiesAdapter = new ActivitiesAdapter(getApplicationContext(), list);
											listView.setAdapter(activitiesAdapter);
										} else {
											activitiesAdapter
													.refreshData(list);
										}
									}
								}
							} else {
								T.showShort(getString(R.string.no_more_data));
							}
						}
					} catch (JSONException e) {
					}finally {
						// Also runs when the reply lacks the expected keys and getJSONObject or
						// getString throws, so a malformed reply still ends the refresh.
						listView.onRefreshComplete();
					}
				}

				@Override
				public void onError() {
					// Same rollback as the no-network case, so a failed page is requested again on
					// the next pull-up.
					if (page > 1 && mPage == page) mPage--;
					listView.onRefreshComplete();
				}
			}, REQUEST_TAG);
			titleTv.setText("活动列表");
			break;
		case DYNAMIC_CODE:
			titleTv.setText("资讯动态");
			/***动态资讯*/
			RequestManager.dynamicList(page, 2, new RequestCallBack() {
				@Override
				public void onResponse(JSONObject response) {
					try {
						if (response.getInt("code") == 200) {
							String jsonListRep = response.getJSONObject("data")
	                                .getString("list");
							List<Dynamic> list = JSON.parseArray(jsonListRep,
									Dynamic.class);
	                       if(CheckData(list)
	    							|| page <= 1){
	    						if(CheckData(list)){
	    							// Same split between page 1 and later pages as the activities
	    							// branch, using the news adapter.
	    							if(page>1 && dynamicAdapter != null){
	    								dynamicAdapter.notifity(list);
	    							}else{
	    								if(dynamicAdapter == null){
	    									dynamicAdapter = new DynamicAdapter(list, getApplicationContext());
	    									listView.setAdapter(dynamicAdapter);
	    								}else{
	    								   dynamicAdapter.refreshData(list);
	    								}
	    							}
	    						}
	    					}else{  
	    						T.showShort(getString(R.string.no_more_data));
	    					}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						listView.onRefreshComplete();
					}
				}

				@Override
				public void onError() {
					if (page > 1 && mPage == page) mPage--;
					listView.onRefreshComplete();
				}
			}, REQUEST_TAG);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 初始化ui
	 */
	private void initView(){
		titleTv = (TextView) findViewById(R.id.header_title_tv);
		backIv = (ImageView) findViewById(R.id.header_back_iv);
		listView = (PullToRefreshListView) findViewById(R.id.activities_dynamic_lv);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getRefreshableView().setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.line2));
		backIv.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down always restarts from page 1. A callback for an older later page then
				// no longer matches mPage and does not roll it back.
				mPage = 1;
				initData(mPage);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pre-increment: mPage is advanced before the request, and the callbacks compare
				// against this new value.
				initData(++mPage);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the back icon is given this listener.
		finish();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		switch (code) {
		case ACTIVITIES_CODE:
			// position counts the pull-to-refresh header row, so the adapter index is position-1;
			// the userId extra is sent as an empty string.
			Activities activities = (Activities)activitiesAdapter.getItem(position-1);
			Intent intent = new Intent(ActivitiesOrDynamicActivity.this, ActivitiesDetailsActivity.class);
			intent.putExtra("activities", activities.getId());
			intent.putExtra("userId", "");
			startActivity(intent);
			break;
		case DYNAMIC_CODE:
			Dynamic dynamic = (Dynamic)dynamicAdapter.getItem(position-1);
			// The detail screen receives both the item's detail_url and its id.
			Intent di = new Intent(ActivitiesOrDynamicActivity.this, DynamicDetailActivity.class);
			di.putExtra("dynamicUrl", dynamic.getDetail_url());
			di.putExtra("dynamic", dynamic.getId());
			startActivity(di);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Cancels outstanding requests carrying REQUEST_TAG when the screen stops.
		HttpUtils.cancelRequest(REQUEST_TAG);
	}
}
