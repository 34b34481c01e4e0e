/*
 * Shows the user's V bean balance and two paged pull-to-refresh lists, exchange records and
 * income/expense entries, switched by a segment control. onCreate finds the views and builds both
 * adapters, then wires listeners, then loads the balance and page 1 of each list. Each loader
 * fetches one page through RequestManager; page 1 replaces the adapter's rows and later pages
 * append. Both lists share one refresh listener, and the segment control's current index, not the
 * list that was pulled, decides which list reloads. The two page fields hold the last page
 * requested for each list.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.aldemex.club.R;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.VBeanExchange;
import com.aldemex.club.domain.VBeanReceipts;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;
import com.aldemex.club.view.SegmentControl;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//我的V豆界面
public class MyVBeanActivity extends BaseActivity implements View.OnClickListener, SegmentControl.OnSegmentControlClickListener, PullToRefreshBase.OnRefreshListener2 {

    private TextView titleTv;//标题
    private TextView otherTv;//右边文字
    private TextView vdouNumTv;//V币数量
    private ImageView backIv;//返回按钮
    private SegmentControl control;//选择框
    private PullToRefreshListView exchangeLv;
    private PullToRefreshListView expensesReceiptsLv;//收支详情
    private LinearLayout exchangeLl;//我的兑换
    private LinearLayout receiptsLl;//支出收入

    /**
     * Adapters are created in initView and the loaders' callbacks write into them, so initView
     * must run before any request is made.
     */
    private QuickAdapter<VBeanExchange> vBeanExchangeQuickAdapter;
    private QuickAdapter<VBeanReceipts> vBeanReceiptsQuickAdapter;

    /**
     * Page counters start at 1. A pull-down sets its counter back to 1 and a pull-up increments it
     * before requesting, so from page 1 two pull-ups request pages 2 and 3.
     */
    private int BOPDetailPage;//V币收支详情页数
    private int ExchangeRecordListPage;//兑换记录页数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_vdou_activity);
        // Order matters here: initListener and initData use the views and adapters that initView
        // creates.
        initView();
        initListener();
        initData();
    }

    //注册监听事件
    private void initListener() {
        control.setOnSegmentControlClickListener(this);
        backIv.setOnClickListener(this);
        otherTv.setOnClickListener(this);
        exchangeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of adapter positions here, so the row at position 1
                // is adapter item 0; its order id goes to the detail screen under the key order.
                String orderId = vBeanExchangeQuickAdapter.getItem(position - 1).getOrder_id();
                Intent intent = new Intent(MyVBeanActivity.this, ExchangeDetailsActivity.class);
                intent.putExtra("order", orderId);
                startActivity(intent);
            }
        });
    }

    //初始化数据
    private void initData() {
        //获得用户信息
        RequestManager.RequestUserInfo(new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    // Only a 200 code updates the balance; other codes and onError leave the text
                    // as it was.
                    if (code == 200) {
                        JSONObject jo = response.getJSONObject("data");
                        int VBeanNum = jo.getInt("v_bean_number");
                        vdouNumTv.setText("" + VBeanNum);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        }, "aldemex");
        // Both lists load page 1 now, so each tab already has rows when the segment control
        // switches to it.
        BOPDetailPage = 1;
        getBOPDetail(BOPDetailPage);
        ExchangeRecordListPage = 1;
        getExchangeRecordList(ExchangeRecordListPage);
    }

    //获得兑换详情
    private void getExchangeRecordList(final int page) {
        RequestManager.getVBeanExchangeRecordList(page, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    // data is read before the code is checked, so a response without it throws
                    // JSONException and nothing is added; the finally block ends the refresh
                    // indicator whatever happens in the try.
                    JSONObject jo = response.getJSONObject("data");
                    switch (code) {
                        case 200:
                        String list = jo.getString("list");
                        List<VBeanExchange> vBeanExchanges = JSON.parseArray(list, VBeanExchange.class);
                        // Page 1 always replaces the rows, even with an empty list, so a pull-down
                        // clears stale records. A later page is appended only when CheckData
                        // accepts it; otherwise the no_more_data string goes to T.showShort and
                        // the rows stay.
                        if (CheckData(vBeanExchanges) || page <= 1) {
                            if (page > 1) {
                                vBeanExchangeQuickAdapter.addAll(vBeanExchanges);
                            } else {
                                vBeanExchangeQuickAdapter.replaceAll(vBeanExchanges);
                            }
                        } else {
                            T.showShort(getString(R.string.no_more_data));
                        }
                        break;
                    default:
                        break;
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    exchangeLv.onRefreshComplete();
                }
            }

            @Override
            public void onError() {
                exchangeLv.onRefreshComplete();
            }
        }, "aldemex");
    }

    //获取收支详情
    private void getBOPDetail(final int page) {
        RequestManager.VBeanBOPDetail(page, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The refresh indicator is ended as soon as a response arrives and again in
                    // the catch block; the paging rules match getExchangeRecordList.
                    expensesReceiptsLv.onRefreshComplete();
                    int code = response.getInt("code");
                    JSONObject jo = response.getJSONObject("data");
                    if (code == 200) {
                        String list = jo.getString("list");
                        List<VBeanReceipts> vBeanReceiptses = JSON.parseArray(list, VBeanReceipts.class);
                        if (CheckData(vBeanReceiptses) || page <= 1) {
                            if (page > 1) {
                                vBeanReceiptsQuickAdapter.addAll(vBeanReceiptses);
                            } else {
                                vBeanReceiptsQuickAdapter.replaceAll(vBeanReceiptses);
                            }
                        } else {
                            T.showShort(getString(R.string.no_more_data));
                        }
                    }
                } catch (JSONException e) {
                    expensesReceiptsLv.onRefreshComplete();
                }

            }

            @Override
            public void onError() {
                expensesReceiptsLv.onRefreshComplete();
            }
        }, "aldemex");
    }

    //初始化控件
    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        otherTv = (TextView) findViewById(R.id.header_other_tv);
        vdouNumTv = (TextView) findViewById(R.id.my_vdou_number_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        exchangeLv = (PullToRefreshListView) findViewById(R.id.my_vdou_exchange_rv);
        expensesReceiptsLv = (PullToRefreshListView) findViewById(R.id.my_vdou_expenses_receipts_rv);
        control = (SegmentControl) this.findViewById(R.id.my_vdou_select);
        exchangeLl = (LinearLayout) findViewById(R.id.my_vdou_exchange_layout);
        receiptsLl = (LinearLayout) findViewById(R.id.my_vdou_expenses_receipts_layout);
        titleTv.setText("我的V豆");
        otherTv.setText("V豆规则");
        //设置刷新方式
        exchangeLv.setMode(PullToRefreshBase.Mode.BOTH);
        expensesReceiptsLv.setMode(PullToRefreshBase.Mode.BOTH);
        //注册刷新事件
        exchangeLv.setOnRefreshListener(this);
        expensesReceiptsLv.setOnRefreshListener(this);
        //设置适配器
        vBeanExchangeQuickAdapter = new QuickAdapter<VBeanExchange>(MyVBeanActivity.this, R.layout.my_exchange_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, VBeanExchange item) {
                // Every exchange row shows the same fixed paid-successfully status; image, name,
                // time and price come from the item.
                helper.setImageUrl(R.id.my_commodity_icon_iv, item.getProduct_index_img())
                        .setText(R.id.commodity_name_tv, item.getProduct_name())
                        .setText(R.id.commodity_exchange_time_tv, item.getCreated_at())
                        .setText(R.id.commodity_exchange_isok, "支付成功")
                        .setText(R.id.commodity_v_number_tv, item.getBuying_price());
            }
        };
        exchangeLv.setAdapter(vBeanExchangeQuickAdapter);
        vBeanReceiptsQuickAdapter = new QuickAdapter<VBeanReceipts>(MyVBeanActivity.this, R.layout.expenses_receipts_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, VBeanReceipts item) {
                helper.setText(R.id.expenses_item_time_tv, item.getCreated_at())
                        .setText(R.id.expenses_item_explain_tv, item.getRemark());
                // color selects the sign and text color: with number 5, color 1 shows +5 and color
                // 2 shows 5 as given, each with its own color, while any other value sets neither.
                switch (item.getColor()) {
                    case 1:
                        helper.setText(R.id.expenses_receipts_item_tv, "+" + item.getNumber())
                                .setTextColor(R.id.expenses_receipts_item_tv, 0xff14b3b9);
                        break;
                    case 2:
                        helper.setText(R.id.expenses_receipts_item_tv, item.getNumber())
                                .setTextColor(R.id.expenses_receipts_item_tv, 0xffef4f4f);
                        break;
                    default:
                        break;
                }
            }
        };
        expensesReceiptsLv.setAdapter(vBeanReceiptsQuickAdapter);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back closes this screen; the header's right text opens the V bean rules screen.
            case R.id.header_back_iv://返回按钮
                finish();
                break;
            case R.id.header_other_tv:
                //跳转V豆规则
                Intent rule = new Intent(MyVBeanActivity.this, VBeanRuleActivity.class);
                startActivity(rule);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSegmentControlClick(int index) {
        // For index 0 or 1 exactly one of the two layouts is left visible; other indexes change
        // nothing.
        switch (index) {
            case 0://我的兑换
                receiptsLl.setVisibility(View.GONE);
                exchangeLl.setVisibility(View.VISIBLE);
                break;
            case 1://支出收入
                exchangeLl.setVisibility(View.GONE);
                receiptsLl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The pulled refreshView is ignored; the current segment picks the list, and its counter
        // is reset to 1 so the response replaces all rows.
        switch (control.getCurrentIndex()) {
            case 0://我的兑换
                ExchangeRecordListPage = 1;
                getExchangeRecordList(ExchangeRecordListPage);
                break;
            case 1://支出收入
                BOPDetailPage = 1;
                getBOPDetail(BOPDetailPage);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        switch (control.getCurrentIndex()) {
            case 0://我的兑换
                // Pre-increment stores the new page before the request: a counter of 1 requests
                // page 2 and leaves 2 stored.
                getExchangeRecordList(++ExchangeRecordListPage);
                break;
            case 1://支出收入
                getBOPDetail(++BOPDetailPage);
                break;
            default:
                break;
        }
    }
}
