/*
 * Shows an order form for one commodity passed in the launching intent, lets the user choose a
 * quantity, a receiving mode and an address, and submits the order for beans. onCreate reads the
 * commodity, binds views and listeners, then fills the form in initData, which also loads the
 * default address from the server. Quantity changes go through setCommodityNum, which keeps
 * commodityNum within stock and purchase limit and recomputes totalPrice. submitData checks every
 * field in turn before sending, and on success opens the bean screen and deducts totalPrice from
 * the cached user info.
 */
package com.aldemex.club.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.Address;
import com.aldemex.club.domain.UserInfo;
import com.aldemex.club.domain.VBeanCommodityDetail;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.BitmapUtil;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;
import com.aldemex.club.view.CameraOrAlbumDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写 订单界面
 */
public class VOrderActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv; //返回按钮

    private TextView titleTv; //标题

    private VBeanCommodityDetail commodityDetail; //商品详情

    private TextView receiveMannerTv; //收货方式

    private TextView addressTv; //本人地址

    private TextView totalTv; //目前价格总量

    private TextView commodityPriceTv; //商品价格

    private TextView ruleTv; //交易规则

    private TextView commodityNameTv; //商品名

    private TextView commodityTotalTv; //共计商品数

    private ImageView commodityIcon; //商品图标

    private ImageView minusIv; //减号按钮

    private ImageView addIv; //添加按钮

    private RelativeLayout receiveMannerRl; //收货方式

    private RelativeLayout addressRl; //收货地址

    private TextView commodityNumTv; //数量

    private CheckBox isOkCheck; //是否同意条款

    private int maxNum; //最大值

    private int commodityNum = 1; //商品数量

    private int price; //商品价格

    /**
     * initData sets this field for the starting quantity and setCommodityNum updates it whenever
     * the quantity changes.
     */
    private int totalPrice; //商品价格总量

    private boolean isConsent; //是否同意交易规则

    private String receiveMode; //收货模式

    private Address address;//收货地址

    private Button submitBtn;//提交订单按钮

    public static final String COMMODITY_KEY = "commodity"; //商品详情key

    public static final int ADDRESS = 0;//获取本人地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity);
        // The extras must hold a Parcelable under COMMODITY_KEY; it has to be read before
        // initData, which takes stock, price and mode from it.
        commodityDetail = getIntent().getExtras().getParcelable(COMMODITY_KEY);
        // initView must run first, because initListener and initData use the views it looks up.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, for any request code, reloads the default address from
        // the server, replacing whatever address was held.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADDRESS:
                    // A successful address pick must return an Intent whose extras carry a
                    // Parcelable Address under "address".
                    address = data.getExtras()
                            .getParcelable("address");
                    addressTv.setText(address.getConsignee() + "\n" + address.getPhone() + "\n"
                            + address.getAddress());
                    break;
                default:

                    break;
            }
        } else {
            setAddress();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 绑定事件
     */
    private void initListener() {
        addIv.setOnClickListener(this);
        minusIv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        addressRl.setOnClickListener(this);
        receiveMannerRl.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        ruleTv.setOnClickListener(this);
    }

    /**
     * 初始化商品详情数据
     */
    private void initData() {
        // Remaining stock becomes the upper bound for the quantity. Zero marks the item sold out,
        // which blocks both adding and submitting. A non-numeric value throws
        // NumberFormatException here.
        maxNum = Integer.valueOf(commodityDetail.getSurplus_quantity());
        receiveMode = commodityDetail.getReceiving_mode();
        price = Integer.parseInt(commodityDetail.getProduct_price());
        receiveMannerTv.setText(getReceiveMode());
        BitmapUtil.setNetworkImage(commodityDetail.getProduct_index_img(), commodityIcon);
        commodityNameTv.setText(commodityDetail.getProduct_name());
        commodityPriceTv.setText(price + " 豆");
        commodityNumTv.setText("" + commodityNum);
        // The quantity starts at 1, so the initial total equals the unit price, for example 120
        // beans for one item at 120.
        totalPrice = price * commodityNum;
        totalTv.setText(totalPrice + " 豆");
        commodityTotalTv.setText("共计 " + commodityNum + " 件商品");
        submitBtn.setEnabled(true);
        setAddress();
    }

    /**
     * 收货模式
     */
    public String getReceiveMode() {
        String receiveManner = "";
        switch (receiveMode) {
            case "1":
                receiveManner = "快递";
                break;
            case "2":
                receiveManner = "自取";
                break;
            default:
                receiveManner = "请选择收货方式";
                break;
        }
        return receiveManner;
    }

    /**
     * 设置默认地址
     */
    private void setAddress() {
        // The loading dialog is dismissed on every path: in the finally block after a response, or
        // in onError.
        final Dialog dialog = DialogUtils.createLoadingDialog(VOrderActivity.this, "加载中...");
        dialog.show();
        RequestManager.getDefaultAddress(new RequestCallBack() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    switch (code) {
                        case 200:
                            String data = response.getString("data");
                            // fastjson maps the "data" string onto an Address, which then becomes
                            // the address that submitData checks and sends.
                            address = JSON.parseObject(data,
                                    Address.class);
                            addressTv.setText(address.getConsignee() + "\n" + address.getPhone() + "\n"
                                    + address.getAddress());
                            break;
                        default:
                            // A non-200 reply clears the text and the address field.
                            addressTv.setText("");
                            address = null;
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError() {
                T.showShort(getString(R.string.network_anomaly));
                dialog.dismiss();
            }
        }, "aldemex");

    }

    /**
     * View初始化
     */
    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        receiveMannerTv = (TextView) findViewById(R.id.order_receive_manner_tv);
        addressTv = (TextView) findViewById(R.id.order_address_tv);
        totalTv = (TextView) findViewById(R.id.order_total_price_tv);
        commodityPriceTv = (TextView) findViewById(R.id.order_price_tv);
        ruleTv = (TextView) findViewById(R.id.order_rule_tv);
        commodityNameTv = (TextView) findViewById(R.id.order_commodity_name);
        commodityTotalTv = (TextView) findViewById(R.id.order_commodity_total_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        commodityIcon = (ImageView) findViewById(R.id.order_commodity_img);
        minusIv = (ImageView) findViewById(R.id.order_minus_iv);
        addIv = (ImageView) findViewById(R.id.order_add_iv);
        receiveMannerRl = (RelativeLayout) findViewById(R.id.order_receive_manner_rl);
        addressRl = (RelativeLayout) findViewById(R.id.order_receive_address_rl);
        commodityNumTv = (TextView) findViewById(R.id.order_number_et);
        isOkCheck = (CheckBox) findViewById(R.id.order_rule_cb);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        titleTv.setText("填写订单");
        submitBtn.setText("提交订单");
        // The listener is registered before setChecked(true) below, so that change, if any,
        // reaches isConsent and the rules start out accepted.
        isOkCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isConsent = isChecked;
            }
        });
        ruleTv.setOnClickListener(this);
        isOkCheck.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                submitData();
                break;
            case R.id.header_back_iv:
                finish();
                break;
            case R.id.order_receive_manner_rl:
                // onAlbum selects mode "1" (courier) and onCamera selects mode "2" (self-pickup).
                // Only the field and the label change; nothing is sent until submit.
                Dialog dialog = new CameraOrAlbumDialog(this,
                        new CameraOrAlbumDialog.ClickItemListener() {

                            @Override
                            public void onAlbum() {
                                receiveMode = "1";
                                receiveMannerTv.setText("快递");

                            }

                            @Override
                            public void onCamera() {
                                receiveMode = "2";
                                receiveMannerTv.setText("自取");
                            }
                        }, "自取", "快递");
                dialog.show();
                break;
            case R.id.order_receive_address_rl:
                Intent addressIntent = new Intent(VOrderActivity.this, AddressSelectAndEditActivity.class);
                startActivityForResult(addressIntent, ADDRESS);
                break;
            case R.id.order_add_iv:
                // setCommodityNum takes 0 to add one item and 1 to remove one.
                setCommodityNum(0);
                break;
            case R.id.order_minus_iv:
                setCommodityNum(1);
                break;
            case R.id.order_rule_tv:
                Intent rule = new Intent(VOrderActivity.this, VBeanRuleActivity.class);
                startActivity(rule);
                break;
            default:
                break;
        }
    }

    /**
     * 添加减少商品
     *
     * @param i 1 减商品数量 0 加商品数量
     */
    private void setCommodityNum(int i) {
        // Adding is refused when stock is zero, or when a purchase limit other than "0" is already
        // reached. With limit "1" and one item chosen, 1 >= 1 shows the limit toast. The limit is
        // parsed before it is compared with "0", so a non-numeric limit throws.
        switch (i) {
            case 0:
                if (maxNum == 0) {
                    T.showShort("商品已已售完");
                    return;
                } else if (commodityNum >= Integer.valueOf(commodityDetail.getPurchase_limit()) && !(commodityDetail.getPurchase_limit().equals("0"))) {
                    T.showShort("此商品限购一个");
                    return;
                }
                // The quantity is incremented first and then clamped. With stock 3 and quantity 3,
                // it becomes 4, is set back to 3, and the method returns early, so the total is
                // not recomputed.
                if (++commodityNum > maxNum) {
                    commodityNum = maxNum;
                    T.showShort("商品数量不足");
                    return;
                } else {
                    commodityNumTv.setText("" + commodityNum);
                }
                break;
            case 1:
                // Removing from 1 gives 0, which is shown with a total of 0. Removing from 0 gives
                // -1, which is reset to 0 and returns early. Zero is then rejected at submit.
                if (--commodityNum < 0) {
                    commodityNum = 0;
                    return;
                } else {
                    commodityNumTv.setText("" + commodityNum);
                }
                break;
            default:
                break;
        }
        // This is reached only when the displayed quantity actually changed, so totalPrice always
        // matches the shown count.
        totalPrice = commodityNum * price;
        totalTv.setText(totalPrice + " 豆");
        commodityTotalTv.setText("共计 " + commodityNum + " 件商品");
    }

    /**
     * 提交表单数据
     */
    private void submitData() {
        // The checks run in a fixed order (stock, quantity, rules accepted, receiving mode,
        // address), and the first failure shows its toast and stops.
        if (maxNum == 0) {
            T.showShort("商品已已售完");
            return;
        }
        if (commodityNum < 1) {
            T.showShort("请选择商品数量");
            return;
        }
        if (!isConsent) {
            T.showShort("需要查看并勾选v豆规则");
            return;
        }
        if (!(receiveMode.equals("1") || receiveMode.equals("2"))) {
            T.showShort("请选择收货方式");
            return;
        }
        if (address == null) {
            T.showShort("请选择收货地址");
            return;
        } else if (address.getAddress_id() == null || address.getAddress_id().equals("")) {
            T.showShort("请选择收货地址");
            return;
        }

        // The quantity is sent as a string, and the mode is sent as checked above, either "1" or
        // "2".
        RequestManager.submitOrder(address.getAddress_id(), commodityDetail.getProduct_id(), "" + commodityNum, (receiveMode.equals("1,2") ? "1" : receiveMode), new RequestCallBack() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    switch (code) {
                        case 200:
                            T.showShort("订单提交成功！");
                            // The bean screen is opened without finishing this activity. The
                            // cached bean balance is then reduced locally, with no new fetch from
                            // the server.
                            Intent intent = new Intent(VOrderActivity.this, MyVBeanActivity.class);
                            startActivity(intent);
                            UserInfo info = App.getUserInfo();
                            updateVBeanNum(info);
                            break;
                        default:
                            T.showShort(response.getString("message"));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                T.showShort(getString(R.string.network_anomaly));
            }
        }, "aldemex");

    }

    /**
     * 更新用户v豆数量
     *
     * @param info
     */
    private void updateVBeanNum(UserInfo info) {
        // The balance is stored as a string: for example "500" minus a totalPrice of 120 is saved
        // back as "380" through App.setUserInfo.
        int vBeanNum = Integer.parseInt(info.getV_bean_number());
        info.setV_bean_number((vBeanNum - totalPrice) + "");
        App.setUserInfo(info);
    }
}
