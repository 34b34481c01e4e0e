/*
 * Shows the goods of one market activity in a two-column grid and opens a product's detail screen
 * when a cell is tapped. onCreate reads the title and activity id from the launching Intent, then
 * runs initView, initData and getData in that order. initData attaches the adapter to the grid
 * found by initView, and the getData callback fills that adapter. The response's "data" array is
 * parsed into StoreActivities and replaces the grid's whole contents.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.aldemex.club.R;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.StoreActivities;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.RequestManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 市集活动商品列表
 *
 */
public class StoreBannerDetails extends BaseActivity {
    private TextView titleTv;
    /**
     * Intent extra keys a caller uses to pass the screen title and the activity id.
     */
    public final static String TITLE = "title";
    public final static String ID = "id";
    private PullToRefreshGridView gridView;
    /**
     * Shared by the grid binding, the network callback that fills it and the click listener that
     * reads items back by position.
     */
    private QuickAdapter<StoreActivities> adapter;
    private String titleStr, mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_banner_details);
        // Either extra may be absent and come back null; a null title is replaced with a default
        // in initView.
        titleStr = getIntent().getStringExtra(TITLE);
        mId = getIntent().getStringExtra(ID);
        // initView must run first, since initData sets the adapter on the grid it looks up.
        initView();
        initData();
        getData();
    }

    private void initData() {
        // convert binds one StoreActivities item to one commodity_item cell each time the grid
        // needs a view.
        adapter = new QuickAdapter<StoreActivities>(this, R.layout.commodity_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, StoreActivities item) {
                helper
                        .setImageUrl(R.id.commodity_icon_iv, item.getPictureurl())
                        .setVisible(R.id.commodity_hot_iv, false)
                        .setText(R.id.commodity_title, item.getGoodsname())
                        .setText(R.id.commodity_new_cost, "￥" + item.getSaleprice())
                        .setText(R.id.commodity_old_cost, "￥" + item.getCost());
                TextView tv = helper.getView(R.id.commodity_old_cost);
                // Strikes through the original price so it reads as the crossed-out price next to
                // the sale price.
                tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        };
        gridView.setAdapter(adapter);
    }

    private void getData() {
        // Requests this activity's goods by the id taken from the Intent; the activity is passed
        // as the last argument.
        RequestManager.getStoreBannerDetails(mId, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    response.getString("bannerpic");
                    // "data" holds a JSON array as text, which fastjson turns into the typed list.
                    String data = response.getString("data");
                    List<StoreActivities> list = JSON.parseArray(data, StoreActivities.class);
                    // replaceAll swaps the whole list and does not append, so a repeated response
                    // does not duplicate cells.
                    adapter.replaceAll(list);
                } catch (JSONException e) {
                    // A missing key lands here and only shows a load-failure toast; the grid keeps
                    // whatever it showed before.
                    e.printStackTrace();
                    Toast.makeText(StoreBannerDetails.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError() {
            }
        }, this);
    }


    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        gridView = (PullToRefreshGridView) findViewById(R.id.store_banner_list);
        gridView.getRefreshableView().setNumColumns(2);
        // Pull gestures do not trigger a refresh in this mode; the list is loaded once from
        // onCreate.
        gridView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);

        titleTv.setText(titleStr == null ? "当前活动" : titleStr);

        findViewById(R.id.header_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //详情
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes straight into the adapter to find the goods id that
                // the detail screen needs.
                String goodsId = adapter.getItem(position).getGoodsId();
                Intent intent = new Intent(StoreBannerDetails.this, StoreCommodityDetailsActivity.class);
                intent.putExtra(StoreCommodityDetailsActivity.GOODS_ID_KEY, goodsId);
                startActivity(intent);
            }
        });
    }
}
