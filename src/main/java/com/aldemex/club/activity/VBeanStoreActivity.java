/*
 * Lists V-bean store commodities page by page in a pull-to-refresh list. onCreate sets up an empty
 * adapter, loads page 1 and wires the listeners. Pulling down reloads page 1 and replaces the
 * rows; pulling up loads the next page and appends it. Each request shows a loading dialog and
 * ends the refresh indicator when done. Tapping a row opens its detail screen, and the header's
 * right-hand text opens the user's own V-bean screen for logged-in users.
 */
package com.aldemex.club.activity;

import android.app.Dialog;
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
import com.aldemex.club.adapter.VBeanStoreAdapter;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.VBeanCommodity;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VBeanStoreActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView backIv;
    private TextView titleTv, otherTv;
    private PullToRefreshListView storeListLv;
    /**
     * Number of items requested per page.
     */
    private static final int PAGESIZE = 10;
    private VBeanStoreAdapter commodityAdapter;
    /**
     * Last page requested: pull-up increments it before the request, pull-down resets it to 1, and
     * a failed page load rolls it back.
     */
    private int mPage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v_store_activity);
		initView();
		mPage = 1;
		initData(mPage);
		initListener();
	}
	
	private void initListener() {
	    backIv.setOnClickListener(this);
	    otherTv.setOnClickListener(this);
	    storeListLv.setOnItemClickListener(this);
	    storeListLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increment, so the request and mPage agree on the new page number.
                initData(++mPage);
            }
            
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                initData(mPage);
            }
        });
    }

    private void initData(final int page) {
        // One dialog is created per request and closed in both callback paths.
        final Dialog dialog = DialogUtils.createLoadingDialog(this, "加载中...");
        dialog.show();
        RequestManager.VBeanCommodityList(page, PAGESIZE, "", new RequestCallBack() {
            
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A non-200 code changes no rows but still reaches the finally block.
                    if(jsonObject.getInt("code") == 200) {
                        JSONObject jobj = jsonObject.getJSONObject("data");
                        String string = jobj.getString("list");
                        List<VBeanCommodity> list = JSON.parseArray(string, VBeanCommodity.class);
                        // Page 1 replaces all rows, so a pull-down refresh drops earlier pages;
                        // later pages are appended.
                        if(page > 1) {
                            commodityAdapter.notifity(list);
                        } else {
                            commodityAdapter.replaceAll(list);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success, on a non-200 code and on a parse failure alike, ending the
                    // pull animation and closing the dialog.
                    storeListLv.onRefreshComplete();
                    dialog.dismiss();
                }
            }
            
            @Override
            public void onError() {
                T.showShort("网络异常");
                // Rolls back only when the failed request is still the latest page. For example,
                // page 3 failing returns mPage to 2, so the next pull-up retries 3; page 1 is
                // never decremented.
                if (page > 1 && page == mPage) {
                    mPage--;
                }
                storeListLv.onRefreshComplete();
                dialog.dismiss();
            }
        }, "aldemex");
    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        otherTv = (TextView) findViewById(R.id.header_other_tv);
        storeListLv = (PullToRefreshListView) findViewById(R.id.v_store_list_rv);
        otherTv.setVisibility(View.VISIBLE);

        titleTv.setText("V豆商城");
        otherTv.setText("我的V豆");
        // Starts empty so the list can show before the first response; later pages go through
        // replaceAll and notifity.
        commodityAdapter = new VBeanStoreAdapter(this, new ArrayList<VBeanCommodity>());
        storeListLv.setAdapter(commodityAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.header_back_iv:
            finish();
            break;
        case R.id.header_other_tv:
            // The user's V-bean screen requires login; otherwise only a toast is shown.
            if (!OtherUtil.getIsLogin()) {
                T.showShort("需登陆才能使用");
                return;
            }
            Intent intent = new Intent(this, MyVBeanActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh list counts a header row at position 0, so position - 1 is the
        // adapter index.
        VBeanCommodity commodity = (VBeanCommodity) commodityAdapter.getItem(position - 1);
        Intent intent = new Intent(this, VBeanCommodityDetailsActivity.class);
        Bundle bundle = new Bundle();
        // Passes the id and name keys that VBeanCommodityDetailsActivity reads in onCreate.
        bundle.putString("id", commodity.getProduct_id());
        bundle.putString("name", commodity.getProduct_name());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
