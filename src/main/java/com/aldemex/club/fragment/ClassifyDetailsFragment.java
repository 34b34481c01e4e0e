/*
 * Shows a pull-to-refresh grid of commodities for the sub-classification id passed to the
 * constructor, fetched page by page through RequestManager.getStoreSubClassifyData. Each
 * response's "plot" array is parsed with fastjson into Commodity objects: page 1 fills or replaces
 * the adapter, and later pages append. The refresh listeners and the request callbacks share
 * mPage, which is advanced before a pull-up request and stepped back if that request fails.
 * Tapping a cell opens StoreCommodityDetailsActivity with the commodity's goodsId.
 */
package com.aldemex.club.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.aldemex.club.R;
import com.aldemex.club.activity.StoreCommodityDetailsActivity;
import com.aldemex.club.adapter.CommodityAdapter;
import com.aldemex.club.base.BaseFragment;
import com.aldemex.club.domain.Commodity;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.RequestManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ClassifyDetailsFragment extends BaseFragment {

    private String twoId;
    private Context context;
    private CommodityAdapter commodityAdapter;
    private PullToRefreshGridView gridView;
    private View rootView;
    /**
     * The first load sets it to 1. Page 1 or less replaces the grid, and higher pages append to it.
     */
    private int mPage;//页码数

    @SuppressLint("ValidFragment")
    public ClassifyDetailsFragment(String twoId) {
        this.twoId = twoId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so initView and its first request run
        // only once per fragment and the grid keeps its loaded pages.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.classify_details_layout, container, false);
            initView();
        }
        return rootView;
    }

    private void initView() {
        gridView = (PullToRefreshGridView) rootView.findViewById(R.id.classify_gv);
        // First load requests page 1, the same first page as pull-down, which takes the replace
        // path and creates the adapter.
        setData(mPage = 1);
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Commodity commodity = commodityAdapter.getItem(position);
                    Intent intent = new Intent(context, StoreCommodityDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", commodity.getGoodsId());
                    intent.putExtras(bundle);
                    startActivity(intent);
            }
        });
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                setData(mPage = 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pre-incrementing sends the next page number, e.g. 1 becomes 2; onError undoes
                // the step when that page fails.
                setData(++mPage);
            }
        });

    }

    /**
     * A view can have only one parent, so the cached rootView must leave its old container before
     * onCreateView hands it back, or adding it again throws IllegalStateException.
     */
    @Override
    public void onDestroyView() {
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        super.onDestroyView();
    }

    private int total;
    private void setData(final int page) {
        // Tags the request with "aldemex". The callback captures page, so each result is routed by
        // the page it asked for, not by mPage at response time.
        RequestManager.getStoreSubClassifyData(twoId,page, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String data = response.getString("plot");
                    List<Commodity> commodityList = JSON.parseArray(data, Commodity.class);
                    if (page > 1){
                        commodityAdapter.notifyction(commodityList);
                    }else {
                        if (commodityAdapter == null){
                            commodityAdapter = new CommodityAdapter(context, commodityList);
                            gridView.setAdapter(commodityAdapter);
                        }else {
                            commodityAdapter.refush(commodityList);
                        }
                    }
                    // Stopping the refresh indicator on success and on JSONException keeps the
                    // pull header from staying open after a malformed reply.
                    gridView.onRefreshComplete();
                    total = response.getInt("total");

                } catch (JSONException e) {
                    gridView.onRefreshComplete();
                }
            }

            @Override
            public void onError() {
                // Rolls back only if the failed page is still the latest. With mPage 3, a failed
                // page 3 resets it to 2 so the next pull-up retries page 3; a failure that arrives
                // after a pull-down has reset mPage to 1 is ignored.
                if (page > 1 && page == mPage) {
                    mPage--;
                }
                gridView.onRefreshComplete();
            }
        }, "aldemex");
    }

}
