/*
 * Shows one store order: it reads the order id from the launching intent, looks up the views, then
 * requests the order details and fills the views from the response's params object and the first
 * listData entry. The fetched allPrice is kept in money, and the pay action passes it with the
 * order id to SelectPlayActivity. Cancelling first asks for confirmation, then sends the cancel
 * request, and closes the screen when the server reports success.
 */
package com.aldemex.club.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.BitmapUtil;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreOrderDetailsActivity extends BaseActivity implements View.OnClickListener{
	private TextView titleTv;
	private ImageView backIv;
	/**
	 * Container whose visibility follows payState: visible only while payState is "0", gone
	 * otherwise.
	 */
	private View view;
	
	private Button payment_btn;
	private Button cancel_order_btn;
	private TextView orderNumTv;//订单编号
	private TextView orderPriceTv;
	private TextView orderTime;//成交时间
	private TextView receivePeopleName;//收货人姓名
	private TextView receivePeoplePhoneTv;//手机号码
	private TextView receiveAddressTv;//收货地址
	private TextView isPaymentTv;
	
	private ImageView commodityIcon;//商品icon
	private TextView commodityNameTv;//商品名称
	private TextView commodityPriceTv;//商品价格
	private TextView commodityTotalTv;//商品总数
	private TextView commodityNumTv;//合计件商品，合计多少钱
	
	/**
	 * Set from the ORDER_KEY extra in onCreate; if the extra is absent it stays null, and that
	 * null is used by the detail, cancel and pay requests.
	 */
	private String orderId = null;
	public static final String ORDER_KEY = "orderId";
	
	/**
	 * Order total copied from params.allPrice on a successful load; it stays null until then, so
	 * pressing pay before the load finishes sends a null money extra.
	 */
	private String money;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_order_details);
		orderId = getIntent().getStringExtra(ORDER_KEY);
		// initView must run before initData, because initData's callback writes into the views
		// that initView looks up.
		initView();
		initData();
	}

	private void initData() {
		RequestManager.getStoreOrderDetails(orderId, OtherUtil.getUDID(this), new RequestCallBack() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					String ss = response.getString("ss");
					// Any ss other than "ok" leaves every view at its layout default and shows no
					// message.
					if (ss.equals("ok")) {
						JSONObject orderJo = response.getJSONObject("rootObjects").getJSONObject("params");
						// Only the first listData entry is shown. An empty listData throws here,
						// before any view is filled, so the screen keeps its layout defaults and a load failure is shown.
						JSONObject commodityJo = response.getJSONObject("rootObjects").getJSONArray("listData").getJSONObject(0);
						money = orderJo.getString("allPrice");
						// payState "0" counts as unpaid, so isPayment is true for an unpaid order;
						// for example, payState "1" gives the paid label and hides the container.
						boolean isPayment = orderJo.getString("payState").equals("0");
						orderNumTv.setText("订单编号："+orderJo.getString("orderId"));
						orderPriceTv.setText("订单金额：￥"+money);
						orderTime.setText("成交时间："+orderJo.getString("purchaseTime"));
						
						receivePeopleName.setText("收货人："+orderJo.getString("shopperName"));
						receivePeoplePhoneTv.setText("联系方式："+orderJo.getString("mobilePhone"));
						receiveAddressTv.setText("收货地址："+orderJo.getString("deliverAddress"));
						isPaymentTv.setText(isPayment?"未付款":"已付款");
						view.setVisibility(isPayment?View.VISIBLE:View.GONE);
						
						// The image path from the response is appended to a fixed server base
						// before the image is loaded.
						BitmapUtil.setNetworkImage("http://shop.example:9081"+commodityJo.getString("productImgUrl"), commodityIcon);
						commodityNameTv.setText(commodityJo.getString("productName"));
						commodityPriceTv.setText("￥"+commodityJo.getString("salePrice"));
						commodityTotalTv.setText("x"+commodityJo.getString("needQuantity"));
						// needQuantity is used twice: once as the item count and once in the
						// summary line with the order total. For example, 2 and 99 show as "x2"
						// and as a count of 2 with a total of 99.
						commodityNumTv.setText("共"+commodityJo.getString("needQuantity")+"件商品   合计：￥"+money);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					T.showShort("加载失败");
				}
			}
			@Override
			public void onError() {
				
			}
		}, "aldemex");
	}

	private void initView() {
		titleTv = (TextView)findViewById(R.id.header_title_tv);
		backIv = (ImageView)findViewById(R.id.header_back_iv);
		orderNumTv = (TextView)findViewById(R.id.order_number_tv);
		orderPriceTv = (TextView)findViewById(R.id.order_price_tv);
		orderTime = (TextView)findViewById(R.id.order_time_tv);
		receivePeopleName = (TextView)findViewById(R.id.receive_people_name);
		receivePeoplePhoneTv = (TextView)findViewById(R.id.receive_people_phone);
		receiveAddressTv = (TextView)findViewById(R.id.receive_address);
		isPaymentTv = (TextView)findViewById(R.id.is_payment_tv);
		
		commodityIcon = (ImageView)findViewById(R.id.commodity_icon_iv);
		commodityNameTv = (TextView)findViewById(R.id.commodity_name_tv);
		commodityPriceTv = (TextView)findViewById(R.id.commodity_price_tv);
		commodityTotalTv = (TextView)findViewById(R.id.commodity_num_tv);
		commodityNumTv = (TextView)findViewById(R.id.commodity_total_tv);
		view = findViewById(R.id.layout);
		
		payment_btn = (Button)findViewById(R.id.payment_btn);//付款
		cancel_order_btn = (Button)findViewById(R.id.cancel_order_btn);//取消订单
		titleTv.setText("订单详情");
		backIv.setOnClickListener(this);
		payment_btn.setOnClickListener(this);
		cancel_order_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back_iv:
			finish();
			break;
		case R.id.payment_btn://付款
			payment();
			break;
		case R.id.cancel_order_btn://取消订单
			cancel(); 
			break;
		}
	}
	/**
	 * 取消订单
	 */
	private void cancel() {
		// The request runs only after the prompt's confirm button is pressed; the dialog handed to
		// the listener is dismissed however the request ends.
		DialogUtils.createPromptDialog(this, "是否取消订单",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, int which) {
				RequestManager.cancelOrder(orderId, OtherUtil.getUDID(StoreOrderDetailsActivity.this), new RequestCallBack() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							String msg = response.getString("msg");
							// Success is detected by comparing msg with the server's success text,
							// not by a status code. On success the screen closes, and the order
							// list reloads page one when it resumes.
							if(msg.equals("操作成功")){
								T.showShort("取消成功");
								finish();
							}else {
								T.showShort("取消失败");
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

	/**
	 * 付款
	 */
	private void payment() {
		// Sends the same ORDER_KEY extra plus the loaded money to the payment chooser screen.
		Intent intent = new Intent(StoreOrderDetailsActivity.this,SelectPlayActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(StoreOrderDetailsActivity.ORDER_KEY, orderId);
		bundle.putString("money", money);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
