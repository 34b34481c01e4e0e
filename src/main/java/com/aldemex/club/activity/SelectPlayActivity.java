package com.aldemex.club.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;
import com.alipay.sdk.app.PayTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Pays a store order: shows the order number and the amount the order screens pass ("orderId",
 * "money") and pays them with Alipay, with the order info the old backend gives for them. A paid order
 * closes the screen.
 */
public class SelectPlayActivity extends BaseActivity implements View.OnClickListener {

    private String orderId;
    private String money;
    private Button payBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_play_activity);
        orderId = getIntent().getStringExtra(StoreOrderDetailsActivity.ORDER_KEY);
        money = getIntent().getStringExtra("money");

        ((TextView) findViewById(R.id.header_title_tv)).setText("选择支付方式");
        ((TextView) findViewById(R.id.play_order_tv)).setText("订单号：" + (orderId == null ? "" : orderId));
        ((TextView) findViewById(R.id.play_money_tv)).setText("应付金额：￥" + (money == null ? "" : money));
        payBtn = (Button) findViewById(R.id.play_alipay_btn);
        payBtn.setOnClickListener(this);
        findViewById(R.id.header_back_iv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_back_iv) {
            finish();
        } else if (v.getId() == R.id.play_alipay_btn) {
            pay();
        }
    }

    /**
     * Asks the old backend for the order's Alipay order info ("data"), then pays with it; a
     * failed request shows the network error.
     */
    private void pay() {
        payBtn.setEnabled(false);
        RequestManager.getZFBData(orderId, money, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getInt("code") == 200) {
                        alipay(response.getString("data"));
                        return;
                    }
                    T.showShort(response.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                payBtn.setEnabled(true);
            }

            @Override
            public void onError() {
                T.showShort(getString(R.string.network_anomaly));
                payBtn.setEnabled(true);
            }
        }, this);
    }

    /**
     * payV2 blocks until the payment ends, so it runs on its own thread; its answer comes back
     * on the main thread. Result status "9000" means paid.
     */
    private void alipay(final String orderInfo) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(SelectPlayActivity.this).payV2(orderInfo, true);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        payBtn.setEnabled(true);
                        if (TextUtils.equals(result.get("resultStatus"), "9000")) {
                            T.showShort("支付成功");
                            finish();
                        } else {
                            T.showShort("支付未完成");
                        }
                    }
                });
            }
        }).start();
    }
}
