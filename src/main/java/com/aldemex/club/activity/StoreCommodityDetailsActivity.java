/*
 * Shows one market product: a looping image banner, the name, the current price, the
 * struck-through old price and an HTML description in a WebView. onCreate reads the goods id from
 * the Intent, binds the views and requests the details. A statusCode of "1" means the item is off
 * the shelf and the screen closes. Otherwise the first element of "data" becomes a
 * CommodityDetails that fills every view and is handed as a Parcelable to StoreCommodityOrder when
 * the buy button is pressed. Any exception while reading the response shows a failure toast and
 * also closes the screen.
 */
package com.aldemex.club.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.R;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.CommodityDetails;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.BitmapUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;
import com.aldemex.club.view.CircleIndicator;
import com.aldemex.club.view.LoopViewPager;

import org.json.JSONObject;

/**
 * 市集商品详情
 */
public class StoreCommodityDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleTv;
    private TextView nameTv, newPriceTv, oldPriceTv, otherTv;
    private WebView webView;
    /**
     * Kept so the banner adapter can create its ImageViews.
     */
    private Context context;
    /**
     * Both prices come from the first ProMess entry and are parsed from strings.
     */
    private float newPrice, oldPrice;
    private LoopViewPager pager;
    private CircleIndicator indicator;
    private Button submitBtn;
    private ImageView backIv;
    private CommodityDetails commodityDetails;
    /**
     * Extra key under which callers such as StoreBannerDetails put the goods id.
     */
    public final static String GOODS_ID_KEY = "goodsId";
    private String goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.commodity_details_activity);
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle.
        goodsId = this.getIntent().getExtras().getString(GOODS_ID_KEY);
        initView();
        getData();
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        nameTv = (TextView) findViewById(R.id.com_det_name);
        newPriceTv = (TextView) findViewById(R.id.com_det_curr_price);
        oldPriceTv = (TextView) findViewById(R.id.com_det_old_price);
        otherTv = (TextView) findViewById(R.id.header_other_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        webView = (WebView) findViewById(R.id.web);
        pager = (LoopViewPager) findViewById(R.id.com_det_banner);
        indicator = (CircleIndicator) findViewById(R.id.com_det_indicator);

        titleTv.setText("宝贝详情");
        otherTv.setVisibility(View.GONE);
        backIv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        submitBtn.setText("立即购买");
        // The product description is raw HTML and may rely on scripts.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    private void getData() {
        RequestManager.getStoreCommodityDetails(goodsId, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    //1-已下架
                    if (response.getString("statusCode").equals("1")) {
                        T.showShort("该商品已下架");
                        finish();

                    } else {
                        // The buy button becomes clickable only on this branch, after the product
                        // details have arrived.
                        submitBtn.setEnabled(true);//可点击
                        // "data" is a JSON array, and only its first element is used.
                        String data = response.getJSONArray("data").getString(0);
                        commodityDetails = JSON.parseObject(data, CommodityDetails.class);
                        // A non-numeric price throws NumberFormatException, which the general
                        // catch below turns into the failure toast and finish.
                        newPrice = Float.parseFloat(commodityDetails.getProMess().get(0).getCurrPrice());
                        oldPrice = Float.parseFloat(commodityDetails.getProMess().get(0).getOldPrice());

                        // The banner is built inside the try block, so a null picture string also
                        // ends in the catch.
                        pager.setAdapter(new BannerAdapter(commodityDetails.getGoodsPics()));
                        indicator.setViewPager(pager);
                        // The pager and the indicator are linked in both directions so page
                        // changes and dots stay in step.
                        pager.setCircleIndicator(indicator);

                        // The base URL lets relative image and link paths in the description
                        // resolve against the store host.
                        webView.loadDataWithBaseURL("http://store.example:9081", commodityDetails.getGoodsDes(),
                                "text/html", "utf-8", null);
                        nameTv.setText(commodityDetails.getGoodsName());
                        // Floats print in Java's default form, so 12.5 shows as "￥12.5" and 12.0
                        // as "￥12.0".
                        newPriceTv.setText("￥" + newPrice);
                        oldPriceTv.setText("￥" + oldPrice);
                        oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    T.showShort("商品信息加载失败");
                    finish();
                }
            }

            @Override
            public void onError() {
            }
        }, "aldemex");
    }

    /**
     * Loads each clicked URL in the same WebView and returns true, so navigation stays inside it.
     */
    private static class SampleWebViewClinet extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                //立即购买
                Intent intent = new Intent(this, StoreCommodityOrder.class);
                Bundle bundle = new Bundle();
                // Sends the whole parsed product to the order screen, which reads it back under
                // COMMODITY_KEY.
                bundle.putParcelable(StoreCommodityOrder.COMMODITY_KEY, commodityDetails);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.header_back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * viewpager adapter
     */
    class BannerAdapter extends PagerAdapter {
        /**
         * Relative image paths, one per banner page.
         */
        String[] imgUrls;

        public BannerAdapter(String imgUrls) {
            // The pictures arrive as one comma-separated string, so "/a.jpg,/b.jpg" gives two
            // pages. An empty string still gives one empty entry and so one page.
            this.imgUrls = imgUrls.split(",");
        }

        @Override
        public int getCount() {
            return imgUrls.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each stored path is relative and is prefixed with the store host before loading.
            String url = "http://store.example:9081" + imgUrls[position];
            BitmapUtil.setNetworkImage(url, iv);
            container.addView(iv);
            return iv;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the ImageViews themselves, so identity is enough to match a view to its
            // page object.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view when the pager drops it, undoing the addView in
            // instantiateItem.
            container.removeView((View) object);
        }
    }

}
