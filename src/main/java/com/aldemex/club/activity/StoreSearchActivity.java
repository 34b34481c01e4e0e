/*
 * Searches store goods by keyword and shows the results in a two-column pull-to-refresh grid whose
 * adapter starts out empty. A search starts from the keyboard's search action, the Enter key or a
 * pull down, each of which resets mPage to 1, while a pull up advances mPage. All of these go
 * through search, which sends the trimmed keyword and page and hands the parsed list to the
 * adapter. Tapping a result opens StoreCommodityDetailsActivity with its goodsId.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.aldemex.club.R;
import com.aldemex.club.adapter.CommodityAdapter;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.Commodity;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreSearchActivity extends BaseActivity implements View.OnClickListener{
	private EditText inputEt;//搜索关键字
	private TextView searchTv;
	
	private PullToRefreshGridView gridView;
	private CommodityAdapter adapter;
	/**
	 * Page for the next request; a pull up increments it, and it stays advanced even when that
	 * page's request fails.
	 */
	private int mPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_search);
		initView();
		initData();
	}
	private void initData() {
		// The adapter has to exist before any search callback calls refush on it; onCreate creates
		// it before the user can search.
		adapter = new CommodityAdapter(this, new ArrayList<Commodity>());
		gridView.setAdapter(adapter);
	}
	private void initView() {
		inputEt = (EditText)findViewById(R.id.store_search_tv);
		searchTv = (TextView)findViewById(R.id.search_btn);
		gridView = (PullToRefreshGridView)findViewById(R.id.search_list);
		gridView.getRefreshableView().setNumColumns(2);
		// BOTH lets a pull down restart at page one and a pull up fetch the next page.
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		searchTv.setOnClickListener(this);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Grid positions map directly to adapter indexes, unlike the order list's offset
				// of one.
				String goodsId = adapter.getItem(position).getGoodsId();
				Intent intent = new Intent(StoreSearchActivity.this, StoreCommodityDetailsActivity.class);
				intent.putExtra("goodsId", goodsId);
				startActivity(intent);
			}
		});
		
		gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				mPage = 1;
				search(mPage);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				mPage++;
				search(mPage);
			}
		});
		//响应开始搜索
		inputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					mPage = 1;
					search(mPage);
					return true;
				}
				return false;
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			// Tapping search_btn closes the screen rather than running a search.
			finish();
			break;
		}
	}
	
	private void search(final int page) {
		String keyWord = inputEt.getText().toString().trim();
		// An empty or all-space keyword sends no request; the refresh indicator is still stopped
		// so that the pull which triggered the search ends.
		if(keyWord.length()<1){
			T.showShort("请输入关键字");
			gridView.onRefreshComplete();
			return;
		}
		RequestManager.searchStore(keyWord, page, new RequestCallBack() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					String data = response.getString("data");
					List<Commodity> list = JSON.parseArray(data,Commodity.class);
					// A null parse result leaves the grid unchanged; a missing data key skips to
					// finally, which ends the refresh either way.
					if (list != null) {
						adapter.refush(list);
					}
				} catch (JSONException e) {
				}finally{
					gridView.onRefreshComplete();
				}
			}
			@Override
			public void onError() {
				gridView.onRefreshComplete();
			}
		}, "aldemex");
	}
}
