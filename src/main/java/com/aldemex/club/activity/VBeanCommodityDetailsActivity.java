/*
 * Shows one V-bean commodity: name, price, remaining quantity, an image carousel, an HTML
 * description and a countdown. onCreate reads id and name from the extras, binds the views,
 * requests the detail and wires the clicks. The response fills the views, attaches the banner
 * adapter and starts the countdown. The countdown runnable and startTime share getTime and the
 * handler, re-posting every second until getTime returns an empty string, and onDestroy removes
 * pending posts. The submit button opens the order screen with the loaded detail, once the user is
 * logged in and stock remains.
 */
package com.aldemex.club.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.R;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.VBeanCommodityDetail;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.BitmapUtil;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;
import com.aldemex.club.view.CircleIndicator;
import com.aldemex.club.view.LoopViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class VBeanCommodityDetailsActivity extends BaseActivity implements
        View.OnClickListener {
    private String id, name;
    private TextView titleTv, nameTv, priceTv, surplusTv;
    /**
     * Null until the detail response arrives; onClick checks it before ordering.
     */
    private VBeanCommodityDetail commodityDetail;
    /**
     * Carousel images from the detail; BannerAdapter reads this list, so the adapter is attached
     * only after it is set.
     */
    private List<VBeanCommodityDetail.AttachementEntity> imges;
    private Context context;
    private ImageView backIv;
    private WebView web;
    private TextView timeTv;
    private LoopViewPager mBanner;
    private CircleIndicator indicator;
    private Handler handler = new Handler();
    /**
     * Ticks the countdown once a second and stops rescheduling itself when getTime returns "",
     * meaning the target time has passed.
     */
    private Runnable runnable = new Runnable() {
        
        @Override
        public void run() {
            String time = VBeanCommodityDetailsActivity.getTime();
            timeTv.setText(time);
            if (time.length() > 0) {
                handler.postDelayed(runnable, 1000);
            }
        }
    };
	private Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vdou_cmd_details_activity);
        context = this;
        Bundle bundle = getIntent().getExtras();
        // Extras carry the id and name keys that VBeanStoreActivity puts when opening this screen.
        id = bundle.getString("id");
        name = bundle.getString("name");
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        backIv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    private void initData() {
        RequestManager.VBeanCommodityDetail(id, new RequestCallBack() {
            
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("code") == 200) {
                        // data is parsed as a single object into VBeanCommodityDetail.
                        String string = jsonObject.getString("data");
                        commodityDetail = JSON.parseObject(string,
                                VBeanCommodityDetail.class);
                        nameTv.setText(commodityDetail.getProduct_name());
                        priceTv.setText("价格 "
                                + commodityDetail.getProduct_price() + "（V豆）");
                        surplusTv.setText("剩余数量："
                                + commodityDetail.getSurplus_quantity());
                        imges = commodityDetail.getAttachement();
                        // The adapter is created here so getCount never runs before imges is set;
                        // the indicator is tied to the pager only after the adapter exists.
                        mBanner.setAdapter(new BannerAdapter());
                        indicator.setViewPager(mBanner);
                        mBanner.setCircleIndicator(indicator);
                        // The description is HTML loaded with a fixed base URL, so relative links
                        // and images in it resolve against that host.
                        web.loadDataWithBaseURL(
                                "http://app-host.example:9080",
                                commodityDetail.getProduct_desc(), "text/html",
                                "utf-8", null);
                        // The countdown starts only after a successful load; a failed request
                        // leaves timeTv as it is in the layout.
                        startTime();
                        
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
     * Shows the first value at once, then hands off to the runnable for later ticks.
     */
    private void startTime() {
        String time = getTime();
        timeTv.setText(time);
        if (time.length() > 0) {
            handler.postDelayed(runnable, 1000);
        }
    }

    // 初始化页面
    private void initView() {
        timeTv = (TextView) findViewById(R.id.time_tv);
        mBanner = (LoopViewPager) findViewById(R.id.vdou_banner);
        indicator = (CircleIndicator) findViewById(R.id.vdou_indicator);
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        nameTv = (TextView) findViewById(R.id.vdou_cmd_name);
        priceTv = (TextView) findViewById(R.id.vdou_cmd_price);
        surplusTv = (TextView) findViewById(R.id.vdou_cmd_surplus);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        web = (WebView) findViewById(R.id.web);
        
        titleTv.setText(name);
        // JavaScript is enabled for the description HTML loaded later.
        web.getSettings().setJavaScriptEnabled(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.submit_btn:
            // Login is checked first, so a logged-out user gets the prompt even if the detail has
            // loaded.
            if(!OtherUtil.getIsLogin()){
                T.showShort(getString(R.string.login_prompt));
                return;
            }
            // A tap before the detail arrives does nothing.
            if(commodityDetail != null) {
                // Stock is compared as the string "0"; when it matches, a sold-out toast is shown
                // and no order screen opens.
                if(commodityDetail.getSurplus_quantity().equals("0")){
                    T.showShort("此商品已售完");
                    return;
                }
                Intent intent=new Intent(this,VOrderActivity.class);
                Bundle bundle=new Bundle();
                // The whole detail is passed as a Parcelable under "commodity".
                bundle.putParcelable("commodity", commodityDetail);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
        case R.id.header_back_iv:
            finish();
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the runnable no longer updates timeTv after the screen is gone.
        handler.removeCallbacks(runnable);
    }

    /**
     * Returns the time left until 03:00:00 of the current day as HH:mm:ss, or "" once that time
     * has passed.
     */
    public static String getTime() {
        String str = "";
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        // UTC makes this formatter print a millisecond difference as elapsed hours, minutes and
        // seconds with no zone offset. Example: at 01:30:00 local time, diff is 5,400,000 ms and
        // is formatted as "01:30:00".
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date curDate = new Date(System.currentTimeMillis());
        String content = sdf1.format(curDate);
        // The target is today's date at 03:00:00 in the default time zone, so a positive diff is
        // always under 24 hours and fits HH.
        content = content + " 03:00:00";
        try {
            Date d2 = sdf.parse(content);
            Date d3 = new Date(System.currentTimeMillis());
            long diff = d2.getTime() - d3.getTime();
            str = df.format(new Date(diff));
            long days = Math.abs(diff) / (1000 * 60 * 60 * 24);
            long hours = Math.abs(diff) / (1000 * 60 * 60) - 24 * days;
            long minutes = Math.abs(diff) / (1000 * 60) - 24 * days * 60 - hours
                    * 60;
            long seconds = Math.abs(diff) / (1000) - 24 * days * 60 * 60 - hours
                    * 60 * 60 - minutes * 60;
            // At or after 03:00 diff is zero or negative, and returning "" stops the countdown.
            if (diff > 0) {
                return str;
            } else {
                return "";
            }
        } catch (ParseException e) {
            // If parsing fails, the raw target string is returned; because it is non-empty, the
            // countdown keeps running.
            return content;
        }
    }

    /**
     * Pages the commodity images; each page is a new ImageView filled from the image URL and
     * stretched to fit.
     */
    class BannerAdapter extends PagerAdapter {
        
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            BitmapUtil.setNetworkImage(imges.get(position).getFile_url(), view);
            container.addView(view);
            return view;
        }
        
        @Override
        public int getCount() {
            return imges.size();
        }
        
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the view itself, because instantiateItem returns the view.
            return view == object;
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
