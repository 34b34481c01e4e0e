/*
 * Shows a mall product's detail screen. It reads a product id from the launching intent, requests
 * the details and fills in a banner of photos, the name, the exchange time window, the price (in
 * points or money), the buy button's state and a web page with the description. initData saves the
 * buy button's starting look, sets up the status bar, listeners and pull-to-refresh, then calls
 * getDetailsLoad, which passes each response to setDataNet. goodsType is empty until setDataNet
 * stores it, and onResume and the goods_inge click read it. Scrolling fades the title bar in, and
 * onDestroy releases the banner, photo dialog and WebView.
 */
package com.aldemex.club.mvp.ui.activity.new_version.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.constant.UrlConfig;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.activity.new_version.SimpleWebView;
import com.aldemex.club.mvp.ui.activity.new_version.cusview.MyScrollView;
import com.aldemex.club.mvp.ui.activity.new_version.imgslid.PhotoShowDialog;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.BannerBean;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.GoodsDetailEntity;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.AppUtilss;
import com.aldemex.club.utils.IntentUtils;
import com.aldemex.club.utils.MyUtile;
import com.aldemex.club.utils.StringUtils;
import com.aldemex.club.utils.TimeUtil;
import com.aldemex.club.widget.RefreshHeaderLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 说明:商品详情页面
 */
public class MallGoodsDetaActivity extends BaseActivity<CommonPresenter> implements ViewPager.OnPageChangeListener, MyScrollView.OnChangedScrollListener, XBanner.OnItemClickListener {
    @BindView(R.id.data_refresh)
    SmartRefreshLayout data_refresh;
    @BindView(R.id.xbanner)
    XBanner xbanner;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.goods_inge)
    TextView goods_inge;
    @BindView(R.id.iv_back2)
    ImageView iv_back2;
    @BindView(R.id.rl_outer)
    RelativeLayout rl_outer;
    @BindView(R.id.view_lin)
    View view_lin;
    @BindView(R.id.rl_title2)
    RelativeLayout rl_title2;
    @BindView(R.id.show_time_lin_go)
    ImageView show_time_lin_go;
    @BindView(R.id.showNu)
    TextView showNu;
    @BindView(R.id.show_integra_time)
    TextView show_integra_time;
    @BindView(R.id.show_banner_pos)
    TextView show_banner_pos;//展示图片指示
    @BindView(R.id.myWeb_we)
    WebView myWeb_we;
    @BindView(R.id.go_now_buy)
    TextView go_now_buy;//立即购买
    @BindView(R.id.show_echcangTimes)
    TextView showEchcangTimes;
    @BindView(R.id.scrollViewOne)
    com.aldemex.club.mvp.ui.activity.new_version.cusview.MyScrollView myScrollView;
    @BindView(R.id.goods_all_price)
    TextView goods_all_price;
    @BindView(R.id.show_money)
    TextView show_money;//展示金额符号的
    @BindView(R.id.my_integra_num)
    TextView my_integra_num;
    @BindView(R.id.goods_info)
    TextView goods_info;
    @BindView(R.id.show_ji)
    TextView show_ji;

    @Inject
    protected IRepositoryManager repositoryManager;
    @Inject
    protected RxErrorHandler rxErrorHandler;

    /**
     * Banner models and the raw image URLs, kept in the same order so that a banner position also
     * indexes the photo viewer's list; both are rebuilt whenever a response brings a non-empty pic
     * array.
     */
    private List<BannerBean> lists;
    private PhotoShowDialog photoShowDialog;
    private ArrayList<String> imageUriList;
    /**
     * Taken from the "GoodsDetalsID" intent extra; while it is null no request is sent and the
     * loading dialog is simply hidden.
     */
    private String goodsID;
    /**
     * Null until the first successful response; the buy click passes it as a Parcelable to
     * ConfirmExchangeActivity and does nothing while it is null.
     */
    private GoodsDetailEntity detailEntity;
    /**
     * Starts empty, so onResume and the goods_inge click do nothing before data arrives; "1" means
     * a points product, any other value means a money product.
     */
    private String goodsType = "";
    /**
     * These four fields hold the buy button's starting state, saved in initData; setDataNet
     * restores them before applying "not started", "ended" or "sold out", so a refresh after the
     * product's state changes does not keep a stale disabled button.
     */
    private CharSequence buyDefaultText;
    private Drawable buyDefaultBackground;
    private boolean buyDefaultFocusable;
    private boolean buyDefaultClickable;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

        // Builds the component and injects this activity, which fills the presenter,
        // repositoryManager and rxErrorHandler through MallGoodsDetaActivity_MembersInjector.
        DaggerCommonActComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_mall_goods_deta;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        /*******************标题角标初始工作***************************/


        goodsID = getIntent().getStringExtra("GoodsDetalsID");
        // Captured before any response arrives, so the values are the layout's own ones, not ones
        // setDataNet changed.
        buyDefaultText = go_now_buy.getText();
        buyDefaultBackground = go_now_buy.getBackground();
        buyDefaultFocusable = go_now_buy.isFocusable();
        buyDefaultClickable = go_now_buy.isClickable();
        MyUtile.setRootViewFitsSystemWindows(this, false);
        MyUtile.setTranslucentStatus(this);
        // If dark status-bar icons cannot be set, the status bar gets a translucent black color
        // instead (alpha 0x55).
        if (!MyUtile.setStatusBarDarkTheme(this, true)) {
            MyUtile.setStatusBarColor(this, 0x55000000);
        }
        myScrollView.setChangedScrollListener(this);


        /*******************end***************************/


        int statusBarHeight = MyUtile.getStatusBarHeight(this);
        // view_lin becomes a spacer exactly as tall as the status bar, which the translucent
        // status bar would otherwise cover.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view_lin.getLayoutParams();
        lp.weight = -1;
        lp.height = statusBarHeight;
        view_lin.setLayoutParams(lp);
        // The screen width (screenSize[0]) is used for both banner width and height, so the banner
        // is square, e.g. 1080 x 1080 on a screen 1080 px wide; it is applied in a Runnable posted
        // 100 ms later.
        final int[] screenSize = AppUtilss.getScreenDispaly(this);
        xbanner.postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) xbanner.getLayoutParams();
                params.width = screenSize[0];
                params.height = screenSize[0];
                xbanner.setLayoutParams(params);
            }
        }, 100);
        xbanner.setOnPageChangeListener(this);
        xbanner.setOnItemClickListener(this);

        data_refresh.setRefreshHeader(new RefreshHeaderLayout(this));
        /*******************设置下啦刷新加载***************************/
        data_refresh.setOnRefreshListener(refresh -> {

            getDetailsLoad(false);//获取详细信息
        });
        // The dialog is hidden in the request's doFinally, or right away in getDetailsLoad when
        // there is no id.
        LoadingDialog.show(MallGoodsDetaActivity.this);
        getDetailsLoad(true);


    }

    @Override
    protected void onResume() {
        super.onResume();
        xbanner.startAutoPlay();
        // Rewrites the available points or balance from the app's account info on every resume,
        // but only once a response has set goodsType.
        if (StringUtils.isNotEmpty(goodsType)) {
            if (goodsType.equals("1")) {
                my_integra_num.setText("可用积分 " + App.getAccountInfo().getUserInfo().getPoint());
            } else {
                my_integra_num.setText("可用余额 " + App.getAccountInfo().getUserInfo().getBalance());
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        xbanner.stopAutoPlay();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // XBanner positions start at 0 and the indicator starts at 1, so page 0 shows "1" next to
        // showNu's "/n".
        show_banner_pos.setText((position + 1) + "");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(XBanner banner, Object model, View view, int position) {
        // Nothing to show until setDataNet has filled the image list.
        if (imageUriList == null || imageUriList.size() == 0) {
            return;
        }

        // Any open viewer is dismissed before a new one opens at the tapped position, so only one
        // dialog is referenced at a time.
        if (photoShowDialog != null) {
            photoShowDialog.dismiss();
            photoShowDialog = null;
        }
        photoShowDialog = new PhotoShowDialog(MallGoodsDetaActivity.this, imageUriList, position);

        photoShowDialog.show();
    }

    @OnClick({R.id.iv_back2, R.id.goods_inge, R.id.go_now_buy})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back2:
                if (detailEntity != null) {
                    detailEntity = null;
                }
                this.finish();
                break;
            case R.id.goods_inge:
                // goodsType is empty until details load, so an early tap opens nothing.
                if (StringUtils.isNotEmpty(goodsType)) {
                    Bundle bundlePage = new Bundle();
                    bundlePage.putString("GoodsType", goodsType);
                    IntentUtils.openActivity(this, ShowWebDataActivity.class, bundlePage);
                }
                break;
            case R.id.go_now_buy:
                if (detailEntity != null) {
                    Bundle bundleIntent = new Bundle();
                    bundleIntent.putParcelable("GoodsDetailsGo", detailEntity);
                    IntentUtils.openActivity(this, ConfirmExchangeActivity.class, bundleIntent);
                }
                break;
        }
    }

    /**
     * 获取详细信息
     */
    private void getDetailsLoad(boolean isfrist) {

        // Closes the refresh header at once, before the request, so it never waits on the network.
        data_refresh.finishRefresh();
        if (goodsID != null) {
            // The request runs on the io scheduler and delivers on the main thread; it is bound to
            // the activity lifecycle, and doFinally hides the loading dialog on success, error or
            // disposal.
            repositoryManager.obtainRetrofitService(ApiService.class)
                    .getIntegraDetails(goodsID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> {
                        LoadingDialog.hide(MallGoodsDetaActivity.this);
                    })
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .subscribe(new ErrorHandleSubscriber<GoodsDetailEntity>(rxErrorHandler) {
                        @Override
                        public void onNext(GoodsDetailEntity somModelLists) {
                            // A null body is ignored and the views keep whatever they showed
                            // before.
                            if (somModelLists != null) {
                                setDataNet(isfrist, somModelLists);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // The error goes to RxErrorHandler through the base subscriber; the
                            // views are left unchanged.
                            super.onError(t);

                        }
                    });
        } else {
            LoadingDialog.hide(MallGoodsDetaActivity.this);
        }
    }

    private void setDataNet(boolean frst, GoodsDetailEntity modelList) {
        detailEntity = modelList;
        tv_info.setText(modelList.getGoods_name());

        // Start and end are strings in seconds (each is multiplied by 1000 before comparing with
        // nowTime or formatting), and 0 means unset; a value that is not a number makes parseLong
        // throw.
        long millisStar = Long.parseLong(modelList.getStart_time());
        long millisEnd = Long.parseLong(modelList.getEnd_time());
        long nowTime = TimeUtil.getNowTime();
        // With only an end time, both labels read "至 … 止"; with only a start time, "自 … 起"; with
        // both, a range. When both are 0 the three time views keep the visibility the layout gives
        // them.
        if (millisEnd != 0 || millisStar != 0) {//至少有一个时间

            show_time_lin_go.setVisibility(View.VISIBLE);
            show_integra_time.setVisibility(View.VISIBLE);
            showEchcangTimes.setVisibility(View.VISIBLE);
            if (millisStar == 0 && millisEnd != 0) {//之能展示结束时间
                show_integra_time.setText("兑换时间:至" + TimeUtil.spiltYMDLong02(millisEnd * 1000) + "止");
                showEchcangTimes.setText("兑换时间:至" + TimeUtil.spiltYMDLong02(millisEnd * 1000) + " " + TimeUtil.getHMFromMillion(millisEnd * 1000) + "止");
            } else if (millisStar != 0 && millisEnd == 0) {//只能展示开始时间
                show_integra_time.setText("兑换时间:自" + TimeUtil.spiltYMDLong02(millisStar * 1000) + "起");
                showEchcangTimes.setText("兑换时间:自" + TimeUtil.spiltYMDLong02(millisStar * 1000) + " " + TimeUtil.getHMFromMillion(millisStar * 1000) + "起");
            } else if (millisStar != 0 && millisEnd != 0) {//都存在
                show_integra_time.setText(TimeUtil.spiltYMDLong02(millisStar * 1000) + "-" + TimeUtil.spiltYMDLong02(millisEnd * 1000));
                showEchcangTimes.setText("兑换时间:\n"+TimeUtil.spiltYMDLong02(millisStar * 1000) + " " + TimeUtil.getHMFromMillion(millisStar * 1000) + "-" + TimeUtil.spiltYMDLong02(millisEnd * 1000) + " " + TimeUtil.getHMFromMillion(millisEnd * 1000));
            }
        }

        // Each load restores the button first, then the three checks below run in order and the
        // last one that matches sets the text; e.g. a product that has not started and also has
        // goodsnum "0" ends up showing "已兑完".
        go_now_buy.setText(buyDefaultText);
        go_now_buy.setFocusable(buyDefaultFocusable);
        go_now_buy.setClickable(buyDefaultClickable);
        go_now_buy.setBackground(buyDefaultBackground);
        // The start time is still in the future: the button is disabled and shown with the grey
        // bg_details_text03 background.
        if (millisStar != 0 && millisStar * 1000 > nowTime) {//尚未开始
            show_integra_time.setText("兑换时间：暂未开始");
            go_now_buy.setText("暂未开始");
            go_now_buy.setFocusable(false);
            go_now_buy.setClickable(false);
            go_now_buy.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_details_text03));
        }

        // The end time has passed; this also overwrites the short time label that was set above.
        if (millisEnd != 0 && millisEnd * 1000 < nowTime) {//已结束
            show_integra_time.setText("兑换时间：已结束");
            go_now_buy.setText("已结束");
            go_now_buy.setFocusable(false);
            go_now_buy.setClickable(false);
            go_now_buy.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_details_text03));
        }

        // A stock count of exactly the string "0" marks the product as sold out, whatever the time
        // window says.
        if (modelList.getGoodsnum().equals("0")) {
            go_now_buy.setText("已兑完");
            go_now_buy.setFocusable(false);
            go_now_buy.setClickable(false);
            go_now_buy.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_details_text03));
        }
        double goodsPrice = Double.parseDouble(modelList.getGoods_price());


        // Stored for onResume and the goods_inge click.
        goodsType = modelList.getGoods_type();


        if (modelList.getGoods_type().equals("1")) {//这里是积分的情况
            // Points are truncated to an integer, e.g. "120.9" shows 120; money uses two decimals,
            // e.g. "5" shows "5.00", and the "¥ " label is made visible.
            goods_all_price.setText(new Double(goodsPrice).intValue() + "");
            show_ji.setText("积分");
            my_integra_num.setText("可用积分 " + App.getAccountInfo().getUserInfo().getPoint());
        } else {//这里是金额的情况
            goods_all_price.setText(String.format("%.2f", goodsPrice) + "");
            show_money.setVisibility(View.VISIBLE);
            show_money.setText("¥ ");
            my_integra_num.setText("可用余额 " + App.getAccountInfo().getUserInfo().getBalance());

        }
        goods_info.setText(modelList.getGoods_name());
        // A null pic_array leaves the banner and indicator untouched; an empty one shows "0/0".
        if (modelList.getPic_array() != null) {
            int sizeD = modelList.getPic_array().size();
            if (sizeD != 0) {
                // The old lists are dropped and new ones built, so the banner data and the
                // viewer's URLs keep matching indexes.
                if (lists != null) {
                    lists.clear();
                    lists = null;
                }
                if (imageUriList != null) {
                    imageUriList.clear();
                    imageUriList = null;
                }
                lists = new ArrayList<>();
                imageUriList = new ArrayList<>();
                for (int i = 0; i < sizeD; i++) {
                    lists.add(new BannerBean(modelList.getPic_array().get(i)));
                    imageUriList.add(modelList.getPic_array().get(i));
                }
                xbanner.setBannerData(R.layout.lay_banner, lists);

                // For each banner item, Glide loads that item's URL into the show_iamge_banner
                // view of the lay_banner layout.
                xbanner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        BannerBean bb = (BannerBean) model;
                        ImageView showImage = (ImageView) view.findViewById(R.id.show_iamge_banner);
                        Glide.with(MallGoodsDetaActivity.this)
                                .load(bb.getXBannerUrl())
                                .into(showImage);

                    }
                });
                // The indicator is reset to the first page, out of the number of images.
                show_banner_pos.setText("1");
                showNu.setText("/" + lists.size());
            } else {
                show_banner_pos.setText("0");
                showNu.setText("/" + 0);
            }
        }


        WebSettings mWebViewWebSettings = myWeb_we.getSettings();
        // JavaScript is turned on for the description page.
        mWebViewWebSettings.setJavaScriptEnabled(true);                   //支持js

        myWeb_we.setWebViewClient(new SimpleWebView.SimpleWebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {


                super.onPageFinished(webView, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView instead of being handed to another
                // app.
                view.loadUrl(url);
                return true;
            }

        });
        // The description page URL is the default host plus the goods_id of the response; it is
        // reloaded on every refresh.
        myWeb_we.loadUrl(UrlConfig.urlConfig.HOST.getDefHost() + "api/buyitem/GoodsInfo?goods_id=" + modelList.getGoods_id());
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed and autoplay stopped before the reference is dropped.
        if (xbanner != null) {//梳理内存
            xbanner.setOnPageChangeListener(null);
            xbanner.setOnItemClickListener(null);
            xbanner.stopAutoPlay();
            xbanner = null;
        }
        if (photoShowDialog != null) {
            photoShowDialog.dismiss();
            photoShowDialog = null;
        }
        if (detailEntity != null) {
            detailEntity = null;
        }

        if (myWeb_we != null) {
            // 如果先调用destroy()方法，则会命中if (isDestroyed()) return;这一行代码，需要先onDetachedFromWindow()，再destory()
            myWeb_we.loadUrl("");
            ViewParent parent = myWeb_we.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(myWeb_we);
            }
            // After it is detached, the WebView is stopped, JavaScript is turned off, history and
            // content are cleared, then it is destroyed; anything thrown by destroy is swallowed,
            // and then myWeb_we stays non-null.
            myWeb_we.stopLoading();
            myWeb_we.getSettings().setJavaScriptEnabled(false);
            myWeb_we.clearHistory();
            myWeb_we.clearView();
            myWeb_we.removeAllViews();
            try {
                myWeb_we.destroy();
                myWeb_we = null;
            } catch (Throwable ex) {

            }
        }

        // The superclass's onDestroy runs only after all of this teardown.
        super.onDestroy();
    }

    @Override
    public void onScrollChanged(com.aldemex.club.mvp.ui.activity.new_version.cusview.MyScrollView scrollView, int l) {
        /**
         * 255是透明度的意思  实现颜色渐变
         * 255表示不透明
         *
         */
        if (l <= 0) {
            // At the top of the page the title bar and spacer are fully transparent and the title
            // is hidden.
            rl_title2.setBackgroundColor(Color.argb(0, 255, 255, 255));
            view_lin.setBackgroundColor(Color.argb(0, 255, 255, 255));
            /************setting title visibility*******/
            tv_info.setVisibility(View.GONE);
        } else if (l > 0 && l <= 500) {
            tv_info.setVisibility(View.VISIBLE);
            // Alpha grows linearly over the first 500 px of scroll: l = 250 gives (int)(0.5 * 255)
            // = 127; past 500 px everything is opaque white and the title is solid gray (51, 51,
            // 51).
            tv_info.setTextColor(Color.argb((int) (l / 500.00f * 255), 51, 51, 51));
            rl_title2.setBackgroundColor(Color.argb((int) (l / 500.00f * 255), 255, 255, 255));
            view_lin.setBackgroundColor(Color.argb((int) (l / 500.00f * 255), 255, 255, 255));
        } else {
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setTextColor(Color.argb(255, 51, 51, 51));
            rl_title2.setBackgroundColor(Color.argb(255, 255, 255, 255));
            view_lin.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }
}
