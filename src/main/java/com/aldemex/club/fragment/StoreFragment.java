/*
 * Builds the store home screen: a rotating banner, a grid of top-level categories and a grid of
 * recommended goods, with pull-to-refresh and a search box. onCreateView inflates the layout once,
 * then finds the views, starts three independent network requests and attaches listeners, in that
 * order. Each request callback parses the JSON array with fastjson and swaps in a new adapter or
 * banner page set. The request callbacks, item clicks and banner clicks all share the cached views
 * and the Context captured in onCreate. Taps open the category, goods, banner or search
 * activities, passing ids as intent extras.
 */
package com.aldemex.club.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.CBPageAdapter;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.aldemex.club.R;
import com.aldemex.club.activity.ClassifyDetailsActivity;
import com.aldemex.club.activity.StoreBannerDetails;
import com.aldemex.club.activity.StoreCommodityDetailsActivity;
import com.aldemex.club.activity.StoreSearchActivity;
import com.aldemex.club.adapter.CommodityAdapter;
import com.aldemex.club.base.BaseFragment;
import com.aldemex.club.domain.Commodity;
import com.aldemex.club.domain.StoreBanner;
import com.aldemex.club.domain.StoreHomepageClassify;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.BitmapUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.view.WrapHeightGridView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the grid item listener and the refresh listener itself, so a single onItemClick
 * serves both grids and tells them apart by view id.
 */
@SuppressLint("ValidFragment")
public class StoreFragment extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private static final int MSG = 291;
    /**
     * Host activity captured in onCreate, before any view exists; adapters, inflaters and every
     * startActivity call below rely on it being set.
     */
    private Context       context;
    private View          rootView;
    private WrapHeightGridView     mGridView, hotGridView;
    /**
     * Replaced by a fresh instance on each successful response; onItemClick reads whichever
     * adapter is current, so the clicked position indexes the latest list.
     */
    private ClassifyAdapter        classifyAdapter;
    private CommodityAdapter       hotAdapter;  //   推荐
    private ConvenientBanner<StoreBanner> convenientBanner;
    private SwipeRefreshLayout refreshLayout;
    private TextView mSearchTv;  //顶部的搜索框

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    /**
     * rootView is kept across view destruction, so setup and the initial requests run only the
     * first time; later calls hand back the same view tree.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.store_layout, container, false);
            initView();
            initData();
            initListener();
        }
        return rootView;
    }

    /**
     * With show/hide transactions the fragment stays attached, so banner auto-scrolling is stopped
     * while hidden and restarted at a 5000 ms interval when shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            convenientBanner.stopTurning();
        } else {
            convenientBanner.startTurning(5000);
        }
    }

    /**
     * Must run after initView, because it dereferences the view fields that initView fills in.
     */
    private void initListener() {
        mGridView.setOnItemClickListener(this);
        hotGridView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        mSearchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StoreSearchActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * The three requests are independent, and their callbacks may arrive in any order.
     */
    private void initData() {
        setBannersData();
        setClassifyData();
        setHotGridViewData();
    }

    private void initView() {
        if (rootView != null) {
            mSearchTv = (TextView) rootView.findViewById(R.id.store_search_tv);
            mGridView = (WrapHeightGridView) rootView.findViewById(R.id.store_classify_gv);
            hotGridView = (WrapHeightGridView) rootView.findViewById(R.id.store_hot_gv);
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.store_refresh);
            convenientBanner = (ConvenientBanner<StoreBanner>) rootView.findViewById(R.id.banner);
        }
    }

    /**
     * The cached rootView is still attached to the old container; removing it lets onCreateView
     * return it into a new container, since a view that already has a parent cannot be added
     * again.
     */
    @Override
    public void onDestroyView() {
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        super.onDestroyView();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the two grid ids are handled; clicks from any other adapter view fall through and
        // do nothing.
        switch (parent.getId()) {
            case R.id.store_classify_gv: {
                StoreHomepageClassify classify = classifyAdapter.getItem(position);
                Intent intent = new Intent(context, ClassifyDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The category id and display name are passed under the keys "oneId" and "title".
                bundle.putString("oneId", classify.getOneId());
                bundle.putString("title", classify.getOneName());
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
            case R.id.store_hot_gv: {
                Commodity commodity = hotAdapter.getItem(position);
                Intent intent = new Intent(context, StoreCommodityDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", commodity.getGoodsId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * Reloads all three sections. Each callback turns the spinner off on its own, so it disappears
     * when the first of the three responses or errors arrives, not the last.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        setBannersData();
        setClassifyData();
        setHotGridViewData();
    }

    private void setBannersData() {
        RequestManager.getStoreBanner(new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                // Cleared in both onResponse and onError so a failed request does not leave the
                // spinner running.
                refreshLayout.setRefreshing(false);
                try {
                    int statusCode = response.getInt("statusCode");
                    // Any statusCode other than 0 leaves the current banner pages untouched. A
                    // missing key or malformed payload throws JSONException, which is only
                    // printed.
                    if (statusCode == 0) {
                        String data = response.getString("data");
                        List<StoreBanner> banners = JSON.parseArray(data, StoreBanner.class);
                        // setPages returns the banner itself, which lets the transformer and the
                        // 5000 ms auto-turn be chained; the holder creator makes one
                        // StoreBannerHolderView per page.
                        convenientBanner.setPages(new CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return new StoreBannerHolderView();
                            }
                        }, banners).setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer).startTurning(5000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                refreshLayout.setRefreshing(false);
            }
        }, "aldemex");
    }

    private void setClassifyData() {
        RequestManager.getStoreHomeClassify(new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                refreshLayout.setRefreshing(false);
                try {
                    int statusCode = response.getInt("statusCode");
                    if (statusCode == 0) {
                        String data = response.getString("data");
                        List<StoreHomepageClassify> classifies = JSON.parseArray(data, StoreHomepageClassify.class);
                        // A new adapter wraps the parsed list rather than updating the old one, so
                        // a refresh fully replaces the category grid.
                        classifyAdapter = new ClassifyAdapter(classifies);
                        mGridView.setAdapter(classifyAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                refreshLayout.setRefreshing(false);
            }
        }, "aldemex");
    }

    public void setHotGridViewData() {
        RequestManager.getStoreHomeRecommend(new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                refreshLayout.setRefreshing(false);
                try {
                    int statusCode = response.getInt("statusCode");
                    if (statusCode == 0) {
                        // The recommended goods array is read from the "plot" field of the
                        // response, not "data" as in the other two requests.
                        String data = response.getString("plot");
                        List<Commodity> commodities = JSON.parseArray(data, Commodity.class);
                        hotAdapter = new CommodityAdapter(context, commodities);
                        hotGridView.setAdapter(hotAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                refreshLayout.setRefreshing(false);
            }
        }, "aldemex");
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Category grid adapter backed directly by the parsed list. As an inner class it inflates
     * items with the fragment's context.
     */
    class ClassifyAdapter extends BaseAdapter {
        List<StoreHomepageClassify>                   classifies;
        LayoutInflater              inflater;

        public ClassifyAdapter(List<StoreHomepageClassify> classifies) {
            this.classifies = classifies;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return classifies.size();
        }

        @Override
        public StoreHomepageClassify getItem(int position) {
            return classifies.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are only stable while the same list is shown.
            return position;
        }

        /**
         * Reuses recycled item views through a ViewHolder stored in the view tag, so findViewById
         * runs only when a view is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.store_classify_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            StoreHomepageClassify classify = getItem(position);
            // The logo field holds a path that is appended to a fixed server base address to form
            // the full image URL.
            String url = "http://shop-server.example:9081" + classify.getOneLogo();
            BitmapUtil.setNetworkImage(url, holder.icon);
            holder.name.setText(classify.getOneName());
            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView  name;

            public ViewHolder(View v) {
                icon = (ImageView) v.findViewById(R.id.store_classify_icon);
                name = (TextView) v.findViewById(R.id.store_classify_name);
            }

        }
    }

    /**
     * One instance per banner page: createView builds the ImageView once and UpdateUI binds data
     * to it, so UpdateUI relies on createView having run first.
     */
    class StoreBannerHolderView implements CBPageAdapter.Holder<StoreBanner> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(final Context context, int position, final StoreBanner storeBanner) {
            BitmapUtil.setNetworkImage("http://shop-server.example:9081" + storeBanner.getMainpicture(), imageView);
            // The listener is set again on every bind, so a tap always opens the banner currently
            // shown on this page, sending its article id and title.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, StoreBannerDetails.class);
                    intent.putExtra("id", storeBanner.getArticleid());
                    intent.putExtra("title", storeBanner.getTitle());
                    context.startActivity(intent);
                }
            });
        }
    }
}
