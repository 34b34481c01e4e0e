/*
 * Shows the details of one exchange order. onCreate reads the order id from the launching intent
 * and builds the view references. It then requests the order detail tagged "aldemex", the same tag
 * that HttpUtils.cancelRequest uses elsewhere. On a 200 code, fastjson parses the "data" string
 * into VOrderDetails, whose getters fill the product, price, quantity, recipient and delivery-mode
 * views. initView must run before initData because the response callback writes into the views
 * that initView looks up.
 */
package com.aldemex.club.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.R;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.BitmapUtil;
import com.aldemex.club.utils.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换详情
 * 
 */
public class ExchangeDetailsActivity extends BaseActivity {
	/**
	 * Intent extra key under which callers pass the order id string that is sent to
	 * getOrderDetail.
	 */
	public static final String ORDER_ID_KEY = "order";
	private String orderId;
	private View successView;
	private ImageView cmdIcon;
	private TextView cmdNameTv, cmdPriceTv, cmdPriceTotalTv, cmdNumTv,
			consigneeTypeTv;
	private TextView consigneeTv, phoneTv, addressTv, titleTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_details_activity);
		// The id is stored before initData runs, because the request reads it from this field.
		orderId = getIntent().getStringExtra(ORDER_ID_KEY);
		initView();
		initData();

	}

	private void initData() {
		RequestManager.getOrderDetail(orderId, new RequestCallBack() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					// Only a code of 200 fills the screen; any other code leaves the layout's
					// default contents in place.
					if (response.getInt("code") == 200) {
						String data = response.getString("data");
						// fastjson fills the object through its snake_case setters, so JSON keys
						// such as "product_name" must match the setter names exactly.
						VOrderDetails user = JSON.parseObject(data,
								VOrderDetails.class);
						BitmapUtil.setNetworkImage(
								user.getProduct_index_img(), cmdIcon);
						cmdNameTv.setText(user.getProduct_name());

						// The unit price and total are shown as the server's strings plus a unit
						// suffix; for example "120" becomes "120V豆" and an order_money of "240"
						// becomes "240豆".
						cmdPriceTv.setText(user.getBuying_price() + "V豆");
						// The quantity is prefixed with "x", so "2" is shown as "x2".
						cmdNumTv.setText("x" + user.getProduct_number());
						cmdPriceTotalTv.setText(user.getOrder_money() + "豆");
						consigneeTv.setText(user.getConsignee());
						phoneTv.setText(user.getPhone());
						addressTv.setText(user.getAddress());

						// Only a receiving mode equal to "1" is shown as "邮寄" (by post); every
						// other value is shown as "自取" (self pickup).
						consigneeTypeTv
								.setText(user.getReceiving_mode().equals("1") ? "邮寄"
										: "自取");

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError() {

			}
		}, "aldemex");
	}

	/**
	 * Looks up every view the response callback writes to, sets the fixed title and makes the
	 * header back arrow close the screen.
	 */
	private void initView() {
		titleTv = (TextView) findViewById(R.id.header_title_tv);
		consigneeTv = (TextView) findViewById(R.id.user_nickname_tv);
		phoneTv = (TextView) findViewById(R.id.user_phone_tv);
		addressTv = (TextView) findViewById(R.id.user_address_tv);

		cmdIcon = (ImageView) findViewById(R.id.commodity_icon_iv);
		cmdNameTv = (TextView) findViewById(R.id.commodity_name_tv);
		cmdPriceTv = (TextView) findViewById(R.id.commodity_price_tv);
		cmdNumTv = (TextView) findViewById(R.id.commodity_number_tv);
		cmdPriceTotalTv = (TextView) findViewById(R.id.commodity_price_total_tv);
		successView = findViewById(R.id.exchange_success_ll);
		consigneeTypeTv = (TextView) findViewById(R.id.consignee_type);
		titleTv.setText("兑换详情");

		findViewById(R.id.header_back_iv).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ExchangeDetailsActivity.this.finish();

					}
				});
	}

	/**
	 * Plain bean for the order detail JSON. It is static, so fastjson can create it without an
	 * enclosing activity instance. Every field, including quantity and amounts, is kept as the raw
	 * string the server sends.
	 */
	static class VOrderDetails {
		private String order_id;// 订单id
		private String user_id;// 用户id
		private String product_id;// 商品id
		private String product_name;// 商品名称
		private String product_index_img;// 商品图片路径
		private String product_number;// 商品数量
		private String buying_price;// 商品兑换价格
		private String order_money;// 订单总金额
		private String consignee;// 收件人
		private String phone;// 收件人电话
		private String address;// 地址
		private String receiving_mode;// 收货方式
		private String created_at;// 创建时间

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}

		public void setConsignee(String consignee) {
			this.consignee = consignee;
		}

		public void setProduct_name(String product_name) {
			this.product_name = product_name;
		}

		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}

		public void setProduct_index_img(String product_index_img) {
			this.product_index_img = product_index_img;
		}

		public void setReceiving_mode(String receiving_mode) {
			this.receiving_mode = receiving_mode;
		}

		public void setBuying_price(String buying_price) {
			this.buying_price = buying_price;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setCreated_at(String created_at) {
			this.created_at = created_at;
		}

		public void setOrder_money(String order_money) {
			this.order_money = order_money;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

		public void setProduct_number(String product_number) {
			this.product_number = product_number;
		}

		public String getPhone() {
			return phone;
		}

		public String getProduct_id() {
			return product_id;
		}

		public String getConsignee() {
			return consignee;
		}

		public String getProduct_name() {
			return product_name;
		}

		public String getOrder_id() {
			return order_id;
		}

		public String getProduct_index_img() {
			return product_index_img;
		}

		public String getReceiving_mode() {
			return receiving_mode;
		}

		public String getBuying_price() {
			return buying_price;
		}

		public String getAddress() {
			return address;
		}

		public String getCreated_at() {
			return created_at;
		}

		public String getOrder_money() {
			return order_money;
		}

		public String getUser_id() {
			return user_id;
		}

		public String getProduct_number() {
			return product_number;
		}

	}
}
