/*
 * Order form for buying one product received from the detail screen. The user sets a quantity from
 * 1 to 99 and chooses a delivery address and invoice details; the total is always quantity times
 * unit price, shown with two decimals. The address comes from the server's default on resume, or
 * from AddressSelectAndEditActivity through onActivityResult; invoice choices come from
 * SelectInvoiceActivity. Submitting chains two requests: submit turns the address into an
 * addressId, and submit2 creates the order and opens SelectPlayActivity with the order id and the
 * formatted total. The loading dialog stays up across both requests.
 */
package com.aldemex.club.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.R;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.Address;
import com.aldemex.club.domain.CommodityDetails;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.BitmapUtil;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城的填写订单页面
 *
 */
public class StoreCommodityOrder extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private ImageView backIv, addIv, minusIv;
    private TextView consigneeTv, phoneTv, addressTv;
    private TextView cmdNameTv, cmdPriceTv, cmdNumTv, numTv, invoiceTv, priceTotalTv, numTotalTv;
    private RelativeLayout consigneeRl, invoiceRl;
    private Button paymentBtn;
    private CommodityDetails commodityDetails;
    /**
     * Quantity, kept within 1..99 by addNum and minusNum.
     */
    private int numTotal;
    /**
     * price is the unit price; priceTotal is recomputed as numTotal * price after every quantity
     * change.
     */
    private float price, priceTotal;
    /**
     * Request code for the address picker; onActivityResult matches it to read back the chosen
     * address.
     */
    public static final int STORE_ORDER_CODE = 1;
    private static final int INVOICE_CODE = 2;
    /**
     * Null until a default address loads or the user picks one; submit refuses to continue while
     * it is null.
     */
    private Address address;
    public final static String COMMODITY_KEY = "commodity";
    /**
     * Invoice type code and label sent with the order; they start as "1" with the matching label
     * and are replaced by the invoice screen's result.
     */
    private String invoiceType, invoiceContent;
    private ImageView cmdIcon;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_commodity_order_activity);
        // Expects the Parcelable that StoreCommodityDetailsActivity puts under COMMODITY_KEY.
        commodityDetails = this.getIntent().getExtras().getParcelable(COMMODITY_KEY);
        invoiceType = "1";//默认个人
        invoiceContent = "个人";
        // Views must be bound before initListener and initData, which both use them.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        numTotal = 1;
        // The unit price is the current price of the first ProMess entry, parsed from a string.
        price = Float.parseFloat(commodityDetails.getProMess().get(0).getCurrPrice());
        priceTotal = numTotal * price;
        cmdNameTv.setText(commodityDetails.getGoodsName());
        cmdNumTv.setText("X 1");
        cmdPriceTv.setText("￥" + price);
        numTv.setText("1");
        invoiceTv.setText(invoiceContent);

        numTotalTv.setText("共" + numTotal + "件商品");
        // With a price of 12.5 and quantity 1 this shows "合计：￥12.50".
        priceTotalTv.setText("合计：￥" + Reserved2DecimalPlaces(priceTotal));
        // The goods image path is relative and gets the store host prepended.
        BitmapUtil.setNetworkImage("http://store.example:9080" + commodityDetails.getGoodsImgPath(), cmdIcon);
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        consigneeTv = (TextView) findViewById(R.id.sco_consignee_tv);
        phoneTv = (TextView) findViewById(R.id.sco_consignee_phone_tv);
        addressTv = (TextView) findViewById(R.id.sco_consignee_address_tv);
        cmdNameTv = (TextView) findViewById(R.id.sco_cmd_name);
        cmdPriceTv = (TextView) findViewById(R.id.sco_cmd_price);
        cmdNumTv = (TextView) findViewById(R.id.sco_cmd_num);
        numTv = (TextView) findViewById(R.id.sco_number_tv);
        invoiceTv = (TextView) findViewById(R.id.sco_invoice_tv);
        priceTotalTv = (TextView) findViewById(R.id.sco_price_total);
        numTotalTv = (TextView) findViewById(R.id.sco_num_total);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        addIv = (ImageView) findViewById(R.id.sco_add_iv);
        minusIv = (ImageView) findViewById(R.id.sco_minus_iv);
        consigneeRl = (RelativeLayout) findViewById(R.id.sco_consignee_rl);
        invoiceRl = (RelativeLayout) findViewById(R.id.sco_invoice_rl);
        paymentBtn = (Button) findViewById(R.id.submit_btn);
        cmdIcon = (ImageView) findViewById(R.id.sco_cmd_icon);

        titleTv.setText("订单填写");
        paymentBtn.setEnabled(true);//可点击
        paymentBtn.setText("提交订单");
        dialog = DialogUtils.createLoadingDialog(this, "订单生成中...");
    }

    private void initListener() {
        backIv.setOnClickListener(this);
        consigneeRl.setOnClickListener(this);
        addIv.setOnClickListener(this);
        minusIv.setOnClickListener(this);
        invoiceRl.setOnClickListener(this);
        paymentBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after returning from the pickers, so the default address keeps being
        // requested until one is set.
        if (address == null) {
            setDefaultAddress();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, except that the default address is fetched
        // again if none is set yet.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case STORE_ORDER_CODE:
                    // The address picker returns a Parcelable under "address"; the three labels
                    // are refreshed from it.
                    address = data.getExtras().getParcelable("address");
                    consigneeTv.setText("收货人：  " + address.getConsignee());
                    phoneTv.setText("联系电话：" + address.getPhone());
                    addressTv.setText("收货地址：" + address.getAddress());
                    break;
                case INVOICE_CODE:
                    // The invoice screen returns its values as the string extras "invoice_typ" and
                    // "invoice_content".
                    invoiceType = data.getStringExtra("invoice_typ");
                    invoiceContent = data.getStringExtra("invoice_content");
                    invoiceTv.setText(invoiceContent);
                    break;
            }
        } else if (address == null) {
            setDefaultAddress();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setDefaultAddress() {
        RequestManager.getDefaultAddress(new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Code 200 marks success; any other code clears the address labels but leaves
                    // the address field unchanged.
                    int code = response.getInt("code");
                    if (code == 200) {
                        String data = response.getString("data");
                        // The address is parsed and shown only when CheckDataIsNull returns true
                        // for the data text.
                        boolean result = CheckDataIsNull(data);
                        if (result) {
                            address = JSON.parseObject(data, Address.class);
                            consigneeTv.setText("收货人：  " + address.getConsignee());
                            phoneTv.setText("联系电话：" + address.getPhone());
                            addressTv.setText("收货地址：" + address.getAddress());
                        }
                    } else {
                        consigneeTv.setText("收货人：  ");
                        phoneTv.setText("联系电话：");
                        addressTv.setText("收货地址：");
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //提交订单
            case R.id.submit_btn:
                submit();
                break;
            case R.id.header_back_iv:
                finish();
                break;
            case R.id.sco_consignee_rl:
                Intent consignee = new Intent(this, AddressSelectAndEditActivity.class);
                startActivityForResult(consignee, STORE_ORDER_CODE);
                break;
            case R.id.sco_add_iv:
                addNum();
                break;
            case R.id.sco_minus_iv:
                minusNum();
                break;
            case R.id.sco_invoice_rl:
                Intent invoice = new Intent(this, SelectInvoiceActivity.class);
                startActivityForResult(invoice, INVOICE_CODE);
                break;
        }
    }


    /**
     * create order
     */
    private void submit() {
        // An order cannot be sent without an address, so the user is prompted and nothing is
        // requested.
        if (address == null) {
            T.showShort("请填写收货地址");
            return;
        }
        // The dialog stays up until one of the callbacks below, or those in submit2, dismisses it.
        dialog.show();
        // The server first maps the address text, phone and consignee to an addressId that the
        // order request needs.
        RequestManager.getAddressId(address.getAddress(), address.getPhone(), address.getConsignee(),
                new RequestCallBack() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int code = response.getInt("code");
                            if (code == 200) {
                                JSONObject dataObj = response.getJSONObject("data");
                                String addressId = dataObj.getString("addressId");
                                // On success the dialog is left open; submit2's callbacks close
                                // it.
                                submit2(addressId);
                            } else {
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        dialog.dismiss();
                    }
                }, "aldemex");
    }

    private void submit2(String addressId) {
        // Orders the first ProMess entry's product in the chosen quantity, tagged with the device
        // id from OtherUtil.getUDID.
        RequestManager.submitStoreOrder(invoiceType, invoiceContent, commodityDetails.getProMess().get(0).getProductId(), addressId,
                numTotal,
                OtherUtil.getUDID(this),
                new RequestCallBack() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Dismissed before parsing, so the dialog closes whatever the response
                            // contains.
                            dialog.dismiss();
                            // Only an "ss" value of "ok" leads on to payment; any other value
                            // leaves the user on this form.
                            if (response.getString("ss").equals("ok")) {
                                JSONObject rootObject = response.getJSONObject("rootObjects");
                                JSONObject params = rootObject.getJSONObject("params");
                                String orderId = params.getString("orderId");
                                //跳转到支付界面
                                Intent intent = new Intent(StoreCommodityOrder.this, SelectPlayActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", orderId);
                                // The payment screen gets the same two-decimal total shown on this
                                // form.
                                bundle.putString("money", Reserved2DecimalPlaces(priceTotal));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                        dialog.dismiss();
                    }
                }, "aldemex");
    }

    // 增加商品数量
    private void addNum() {
        // Capped at 99; a tap at 99 changes nothing.
        if (numTotal < 99) {
            numTotal++;
            // Recomputed from scratch, so 3 × 12.5 = 37.5 and the label shows "37.50".
            priceTotal = numTotal * price;
            cmdNumTv.setText("X " + numTotal);
            numTotalTv.setText("共" + numTotal + "件商品");
            priceTotalTv.setText("合计：￥" + Reserved2DecimalPlaces(priceTotal));
            numTv.setText("" + numTotal);
        }
    }

    // 减少商品数量
    private void minusNum() {
        // The quantity cannot go below 1; a tap at 1 does nothing.
        if (numTotal > 1) {
            numTotal--;
            priceTotal = numTotal * price;
            cmdNumTv.setText("X " + numTotal);
            numTotalTv.setText("共" + numTotal + "件商品");
            priceTotalTv.setText("合计：￥" + Reserved2DecimalPlaces(priceTotal));
            numTv.setText("" + numTotal);
        }
    }

    //保留两位小数
    private String Reserved2DecimalPlaces(float value) {
        // The "0.00" pattern always gives at least one integer digit and exactly two decimals, so
        // 0.5 becomes "0.50" and 37.5 becomes "37.50".
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        return df.format(value);//返回String类型
    }
}
