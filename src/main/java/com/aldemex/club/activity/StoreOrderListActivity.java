/*
 * Lists the user's store orders in a pull-to-refresh list with two tabs and loads them from the
 * server one page at a time. The tab filter in isPayment (1 for the left tab, 0 for the right) and
 * the page counter mPage are shared by the tab clicks, the pull listeners and getData. getData
 * replaces the adapter's rows for page one and appends rows for later pages. Rows whose payState
 * is "0" offer pay and cancel actions, and tapping any row opens StoreOrderDetailsActivity. Page
 * one of the current tab is reloaded on every resume, so coming back from details or payment
 * refreshes the list.
 */
package com.aldemex.club.activity;

import android.app.Dialog;
import android.content.DialogInterface;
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
import com.aldemex.club.domain.StoreOrder;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.HttpUtils;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreOrderListActivity extends BaseActivity implements View.OnClickListener{
	private View noData;
	private TextView titleTv;
	private ImageView backIv;
	private TextView leftBtn;
	private TextView rightBtn;
	private PullToRefreshListView listView;
	private QuickAdapter<StoreOrder> adapter;
	/**
	 * Last page requested. getData steps it back by one when a later page fails or comes back
	 * empty, so the next pull up asks for the same page again.
	 */
	private int mPage;
	/**
	 * Tab filter sent as the type argument: 1 for the left tab and 0 for the right. It starts at 1
	 * to match the left tab being selected.
	 */
	private int isPayment;
	
	/**
	 * Tag whose requests are cancelled before each pull and in onStop.
	 */
	private static final String REQUEST_TAG = StoreOrderListActivity.class.getName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_order_list_layout);
		initView();
		mPage = 1;
		isPayment = 1;
		getData(1,isPayment);
	}
	@Override
	protected void onResume() {
		super.onResume();
		mPage = 1;
		// On first start this runs right after the page-one request made in onCreate.
		getData(1,isPayment);
	}
	
	private void getData(final int page,final int type) {
		// A loading dialog is created on every call but only shown, and later dismissed, for page
		// one, so paging up shows only the list's own indicator.
		final Dialog dialog = DialogUtils.createLoadingDialog(this, "请稍后...");
		if(page == 1){
			dialog.show();
		}
		RequestManager.getStoreOrder(page+"",type, OtherUtil.getUDID(this), new RequestCallBack() {
			@Override 
			public void onResponse(JSONObject response) {
				// Stays false unless rows reached the adapter; the finally block uses it to undo
				// the page advance.
				boolean loaded = false;
				try {
					if(response.getInt("statusCode") == 0){
						String data = response.getString("data");
						List<StoreOrder> list = JSON.parseArray(data,StoreOrder.class);
						// When CheckData rejects a later page, a no-more-data toast appears and
						// the rows stay as they were. For page one, the result replaces the rows
						// either way.
						if (!StoreOrderListActivity.this.CheckData(list) && page > 1) {
							com.aldemex.club.utils.T.showShort(getString(R.string.no_more_data));
						} else {
							if (page > 1) {
								adapter.addAll(list);
							} else {
								adapter.replaceAll(list);
							}
							loaded = true;
						}
					}
				} catch (JSONException e) {
				}finally{
					if(page == 1){
						dialog.dismiss();
					}
					// Rolls back only if mPage still equals this request's page. For example, an
					// empty page 3 with mPage at 3 resets mPage to 2, but if a pull down has
					// already set mPage to 1, it is left alone.
					if(!loaded && page > 1 && mPage == page){
						mPage = page - 1;
					}
					listView.onRefreshComplete();
					// The empty view follows the adapter's row count after every response,
					// including one with a non-zero statusCode.
					if(adapter.getCount() == 0){
						noData.setVisibility(View.VISIBLE);
					}else {
						noData.setVisibility(View.GONE);
					}
				}
			}
			@Override
			public void onError() {
				if(page == 1){
					dialog.dismiss();
				}
				// Same rollback rule as in onResponse; the empty view is not updated on this path.
				if(page > 1 && mPage == page){
					mPage = page - 1;
				}
				listView.onRefreshComplete();
			}
		}, "aldemex");
	}
	
	private void initView() {
		noData = findViewById(R.id.no_data);
		titleTv = (TextView)findViewById(R.id.header_title_tv);
		backIv = (ImageView)findViewById(R.id.header_back_iv);
		listView = (PullToRefreshListView)findViewById(R.id.store_order_list);
		leftBtn = (TextView)findViewById(R.id.store_order_left);//待支付
		rightBtn = (TextView)findViewById(R.id.store_order_right);//已支付
		
		titleTv.setText("我的订单");
		backIv.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		
		leftBtn.setSelected(true);
		rightBtn.setSelected(false);
		
		listView.getRefreshableView().setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.line2));
		adapter = new QuickAdapter<StoreOrder>(this,R.layout.store_order_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, final StoreOrder item) {
				// Only the first goods entry is shown, so each order is expected to carry at least
				// one.
				final StoreOrder.GoodsInfoEntity goodsInfoEntity = item.getGoodsInfo().get(0);
				// payState "0" marks the order unpaid; this local isPayment shadows the tab field
				// of the same name.
				final boolean isPayment = item.getPayState().equals("0");
				helper.setImageUrl(R.id.commodity_icon_iv, "http://shop.example:9081"+goodsInfoEntity.getPictures())
					.setText(R.id.commodity_name_tv, goodsInfoEntity.getGoodsName())
					.setText(R.id.commodity_price_tv, "￥"+goodsInfoEntity.getSalePrice())
					.setText(R.id.order_number_tv, "订单编号："+item.getOrderId())
					.setText(R.id.is_payment_tv, isPayment?"未付款":"已付款")
					.setText(R.id.commodity_total_tv, "共计："+item.getNeedQuantity()+"件商品")
					.setText(R.id.commodity_price_total_tv, "合计：￥"+item.getShouldPay());
				if(isPayment){
					// Listeners are set again on every bind, so a recycled row always acts on the
					// item it currently shows.
					helper.setVisible(R.id.layout, true)
					.setOnClickListener(R.id.payment_btn, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(StoreOrderListActivity.this,SelectPlayActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString(StoreOrderDetailsActivity.ORDER_KEY, item.getOrderId());
							// shouldPay is sent as the money extra, under the same keys the detail
							// screen uses.
							bundle.putString("money", item.getShouldPay());
							intent.putExtras(bundle);
							startActivity(intent);
						}
					})
					.setOnClickListener(R.id.cancel_order_btn, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogUtils.createPromptDialog(StoreOrderListActivity.this, "是否取消订单",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialog, int which) {
									RequestManager.cancelOrder(item.getOrderId(), OtherUtil.getUDID(context), new RequestCallBack() {
										@Override
										public void onResponse(JSONObject response) {
											try {
												String msg = response.getString("msg");
												if(msg.equals("操作成功")){
													com.aldemex.club.utils.T.showShort("取消成功");
													// On success the order is removed from the adapter
													// directly instead of reloading the page.
													remove(item);
												}else {
													com.aldemex.club.utils.T.showShort("取消失败"); 
												}
											} catch (JSONException e) {
											}finally{
												dialog.dismiss();
											}
										}
										@Override
										public void onError() {
											dialog.dismiss();
										}
									}, "aldemex");
								}
							});
						}
					});
				}else {
					// Paid rows hide the container, so a recycled row does not keep the pay and
					// cancel buttons of an unpaid order.
					helper.setVisible(R.id.layout, false);
				}
			}
			
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is one past the adapter index; for example, position 1
				// opens the first order.
				String orderId = adapter.getItem(position-1).getOrderId();
				Intent intent = new Intent(StoreOrderListActivity.this, StoreOrderDetailsActivity.class);
				intent.putExtra(StoreOrderDetailsActivity.ORDER_KEY, orderId);
				startActivity(intent);
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				HttpUtils.cancelRequest(REQUEST_TAG);
				mPage = 1;
				getData(mPage,isPayment);
			}
			@Override
			public void onPullUpToRefresh( PullToRefreshBase<ListView> refreshView) {
				HttpUtils.cancelRequest(REQUEST_TAG);
				// Advances the page before the request; the failure paths in getData undo the
				// advance.
				mPage = mPage + 1;
				getData(mPage,isPayment);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back_iv:
			finish();
			break;
		case R.id.store_order_left:
			// Clicking the tab that is already active does nothing; switching tabs resets to page
			// one and reloads.
			if(isPayment != 1){
				mPage = 1;
				isPayment = 1;
				getData(mPage,isPayment);
				leftBtn.setSelected(true);
				rightBtn.setSelected(false);
			}
			
			break;
		case R.id.store_order_right:
			if(isPayment != 0){
				mPage = 1;
				isPayment = 0;
				getData(mPage,isPayment);
				leftBtn.setSelected(false);
				rightBtn.setSelected(true);
			}
			break;
		}
	}
	
	@Override
	protected void onStop() {
		HttpUtils.cancelRequest(REQUEST_TAG);
		super.onStop();
	}
}
