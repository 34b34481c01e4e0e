/*
 * Shows one order's details. It reads the order id from the launching intent, fetches the order
 * through the Retrofit ApiService on an IO thread, and fills the bound views on the main thread.
 * The fetched result also sets send_num, goodsUrl and goodsNames, which the copy and after-sale
 * click handlers read later, so those handlers only act on real data once the request has
 * returned. Order types "1" and "2" choose which layout sections are visible. An after-sale
 * request, whether recorded in the order or signalled by a new intent, locks the after-sale
 * button.
 */
package com.aldemex.club.mvp.ui.activity.new_version.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.RxLifecycleUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.aldemex.club.R;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.activity.new_version.cusview.CustomRoundAngleImageView;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.OrderDetailsEntuty;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.StringUtils;
import com.aldemex.club.utils.TimeUtil;
import com.aldemex.club.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Dagger fills repositoryManager, rxErrorHandler and the presenter in setupActivityComponent, and
 * ExchangeActivity_ViewBinding fills the view fields from the ids in their BindView annotations.
 */
public class ExchangeActivity extends BaseActivity<CommonPresenter> {
    @BindView(R.id.img_telphone)
    ImageView telphone;
    @BindView(R.id.copy)
    TextView copy;
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbar_back;
    @BindView(R.id.go_back_goods)
    TextView go_back_goods;
    @BindView(R.id.status_textmes)
    TextView status_textmes;
    @BindView(R.id.show_send_numtext)
    TextView showSendNumtext;
    @BindView(R.id.order_detils_image)
    CustomRoundAngleImageView orderDetilsImage;
    @BindView(R.id.order_goodsname)
    TextView orderGoodsname;
    @BindView(R.id.order_allprice)
    TextView orderAllprice;
    @BindView(R.id.come_name001)
    TextView comeName001;
    @BindView(R.id.come_phone001)
    TextView comePhone001;
    @BindView(R.id.come_address001)
    TextView comeAddress001;
    @BindView(R.id.order_number_text)
    TextView orderNumberText;
    @BindView(R.id.order_times)
    TextView orderTimes;
    @BindView(R.id.exchange_type001)
    TextView exchangeType001;
    @BindView(R.id.integra_exchangtype)
    TextView integraExchangtype;
    @BindView(R.id.service_phonetext)
    TextView servicePhonetext;
    @BindView(R.id.order_lin_server)
    LinearLayout orderLinServer;
    @BindView(R.id.order_lin_buytype)
    LinearLayout orderLinBuytype;
    @BindView(R.id.order_lin_integartype)
    LinearLayout orderLinIntegartype;
    @BindView(R.id.exchang_lin_times)
    TextView exchangLinTimes;
    @BindView(R.id.order_money_times)
    TextView orderMoneyTimes;
    @BindView(R.id.apply_after_times)
    TextView applyAfterTimes;
    @BindView(R.id.intear_order_num)
    TextView intear_order_num;

    @Inject
    protected IRepositoryManager repositoryManager;
    @Inject
    protected RxErrorHandler rxErrorHandler;

    private String order_id;
    /**
     * Service number shown in servicePhonetext, dialed by the phone icon, and copied to the
     * clipboard when the call permission is refused.
     */
    private String phone_number = "4000000000";
    /**
     * Tracking number from the last fetched order; it stays null until the request returns, and
     * until then the copy button shows the no-number toast.
     */
    private String send_num;
    /**
     * Goods image URL and name from the fetched order, handed to ApplyAfterSaleActivity; both are
     * still null if the button is tapped before the data arrives.
     */
    private String goodsUrl, goodsNames;

    /**
     * Launches the screen for one order; the id travels under the extra key "status", which
     * initData reads back.
     */
    public static void start(Context context, String order_id) {
        Intent intent = new Intent(context, ExchangeActivity.class);
        intent.putExtra("status", order_id);
        context.startActivity(intent);
    }

    /**
     * Builds the Dagger component and injects this activity, which sets repositoryManager,
     * rxErrorHandler and the presenter through ExchangeActivity_MembersInjector.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

        DaggerCommonActComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_exchange;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A missing extra leaves order_id null; getOrderdetails and the after-sale click then both
        // return without doing anything.
        order_id = getIntent().getStringExtra("status");
        // The request starts before the listeners are attached, but observeOn delivers its result
        // on the main thread later. setDetailsNet therefore runs after this method returns, so the
        // listener attached below cannot undo its setClickable(false).
        getOrderdetails();
        telphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PermissionUtil asks for the call permission through RxPermissions. On grant it
                // places the call; on either kind of refusal it copies phone_number to the
                // clipboard and shows a toast saying so.
                PermissionUtil.callPhone(new PermissionUtil.RequestPermission() {
                    @Override
                    public void onRequestPermissionSuccess() {
                        Intent intent = new Intent();
                        // ACTION_CALL dials without a confirmation screen, which is why it is sent
                        // only from the permission-granted callback.
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phone_number));
                        startActivity(intent);
                    }

                    @Override
                    public void onRequestPermissionFailure(List<String> permissions) {
                        ToastUtil.showToast(ExchangeActivity.this, "无电话拨打权限，号码已为您复制到剪切板");
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("phone", phone_number));
                    }

                    @Override
                    public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                        ToastUtil.showToast(ExchangeActivity.this, "无电话拨打权限，号码已为您复制到剪切板");
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("phone", phone_number));

                    }
                }, new RxPermissions(ExchangeActivity.this), rxErrorHandler);

            }
        });
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // send_num is copied only when non-empty. Before the order loads, or when the
                // order has no tracking number, the toast says there is no number.
                if (StringUtils.isNotEmpty(send_num)) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("Order_Number", send_num));
                    ToastUtil.showToast(ExchangeActivity.this, "复制成功");

                } else {
                    ToastUtil.showToast(ExchangeActivity.this, "暂无单号信息");
                }
            }
        });
        //返回
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        //去申请售后
        go_back_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This return blocks opening after-sale without an order id. Once an after-sale
                // request exists the button is made unclickable, so this listener stops getting
                // taps.
                if (StringUtils.isEmpty(order_id)) return;
                ApplyAfterSaleActivity.start(ExchangeActivity.this, order_id, goodsUrl, goodsNames);
            }
        });
    }

    /**
     * Fetches the order once. Errors go to rxErrorHandler through ErrorHandleSubscriber, and the
     * lifecycle binding drops the result if the activity is destroyed first.
     */
    private void getOrderdetails() {
        if (StringUtils.isEmpty(order_id)) return;
        // Captured for the doFinally lambda, which hides the loading dialog after completion,
        // error or disposal.
        ExchangeActivity activity = this;
        repositoryManager.obtainRetrofitService(ApiService.class).getMyOrderDetails(order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    LoadingDialog.hide(activity);
                }).compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<OrderDetailsEntuty>(rxErrorHandler) {
                    @Override
                    public void onNext(OrderDetailsEntuty details) {
                        // A null body is ignored, and the views keep their layout defaults.
                        if (details != null) {
                            setDetailsNet(details);
                        }
                    }

                    @Override
                    public void onError(Throwable exception) {
                        super.onError(exception);
                    }
                });


    }

    //历史详情数据封装
    private void setDetailsNet(OrderDetailsEntuty order) {
        //显示客服电话
        servicePhonetext.setText("" + phone_number);
        // Stored for the copy button's click handler.
        send_num = order.getSend_num();
        //1代表积分订单 2代表余额订单
        if (StringUtils.isNotEmpty(order.getOrder_type())) {
            // addtime is treated as seconds and scaled to milliseconds, so "1500000000" becomes
            // 1500000000000. A non-numeric value throws NumberFormatException here.
            String date = TimeUtil.getYMDFromMillion(Long.parseLong(order.getAddtime()) * 1000);
            String time = TimeUtil.getHMSFromMillion(Long.parseLong(order.getAddtime()) * 1000);
            // Type "1" shows only the integral section with its order number and time. Type "2"
            // shows the server and buy-type sections instead. Any other value changes none of
            // these sections.
            switch (order.getOrder_type()) {
                case "1":
                    intear_order_num.setText(order.getOrder_num());
                    //type类型为积分
                    orderLinServer.setVisibility(View.GONE);
                    orderLinBuytype.setVisibility(View.GONE);
                    orderLinIntegartype.setVisibility(View.VISIBLE);
                    // replace turns every '-' of the date into '.', and two spaces separate it
                    // from the time.
                    exchangLinTimes.setText(date.replace("-", ".") + "  " + time);
                    break;
                case "2":
                    orderLinServer.setVisibility(View.VISIBLE);
                    orderLinBuytype.setVisibility(View.VISIBLE);
                    orderLinIntegartype.setVisibility(View.GONE);


                    orderNumberText.setText(order.getOrder_num());
                    orderTimes.setText(date.replace("-", ".") + "  " + time);
                    //申请售后
                    if (StringUtils.isNotEmpty(order.getBack_time()) && Long.parseLong(order.getBack_time()) != 0) {
                        String date_back = TimeUtil.getYMDFromMillion(Long.parseLong(order.getBack_time()) * 1000);
                        String time_back = TimeUtil.getHMSFromMillion(Long.parseLong(order.getBack_time()) * 1000);
                        applyAfterTimes.setText(date_back.replace("-", ".") + "  " + time_back);
                        //已申请售后无法再次申请
                        go_back_goods.setTextColor(getResources().getColor(R.color.no_selete));
                        go_back_goods.setText("已申请售后");
                        // Once the button is unclickable its listener no longer fires, so a second
                        // after-sale request cannot be opened from this screen.
                        go_back_goods.setClickable(false);

                    } else {

                        applyAfterTimes.setText("未申请售后");
                    }
                    break;
            }

        }


        //物流号码切换显示隐藏以及单号详情
        if (StringUtils.isNotEmpty(order.getState())) {
            // State "1" reads as preparing to ship. Every other non-empty state, unknown codes
            // included, reads as shipped. An empty state leaves the text as it was.
            if ("1".equals(order.getState())) {
                status_textmes.setText("准备送出");

            } else {
                status_textmes.setText("已送出");

            }
        }
        // The carrier name and the tracking number must both be present for them and the copy
        // button to show; if either is empty the copy view is hidden.
        if (StringUtils.isNotEmpty(order.getSend_name()) && StringUtils.isNotEmpty(order.getSend_num())) {
            showSendNumtext.setText(order.getSend_name() + "  " + order.getSend_num());
            copy.setVisibility(View.VISIBLE);

        } else {
            showSendNumtext.setText("暂无单号信息");
            copy.setVisibility(View.GONE);
        }

        // Glide is tied to this activity, so the image load is cancelled when the activity is
        // destroyed.
        Glide.with(this).load(order.getGoods_pic()).into(orderDetilsImage);
        orderGoodsname.setText(order.getGoods_name());
        goodsUrl = order.getGoods_pic();
        goodsNames = order.getGoods_name();
        // total_price must be numeric, since parseDouble throws on null or non-numeric text. For
        // "12.5", a type "1" order shows 12积分 because intValue truncates toward zero; other types
        // show 12.50余额. String.format uses the default locale, so the decimal separator follows
        // the device setting.
        double priceb = Double.parseDouble(order.getTotal_price());
        if ("1".equals(order.getOrder_type())) {
            //积分
            orderAllprice.setText(new Double(priceb).intValue() + "积分");

        } else {
            //余额
            orderAllprice.setText(String.format("%.2f", priceb) + "余额");
        }
        comeName001.setText(order.getOrder_uname());
        comePhone001.setText(order.getOrder_phone());
        comeAddress001.setText(order.getOrder_address());

    }

    /**
     * When this activity is delivered again with restar_textbg equal to 10, after-sale is marked
     * as applied without a refetch. The current time is shown and the button is locked the same
     * way as in setDetailsNet.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the intent that first started the
        // activity. order_id read in initData is not refreshed here.
        setIntent(intent);
        if (getIntent().getIntExtra("restar_textbg", 0) == 10) {
            String date_back = TimeUtil.getYMDFromMillion(TimeUtil.getNowTime());
            String time_back = TimeUtil.getHMSFromMillion(TimeUtil.getNowTime());
            applyAfterTimes.setText(date_back.replace("-", ".") + "  " + time_back);

            //已申请售后无法再次申请
            go_back_goods.setTextColor(getResources().getColor(R.color.no_selete));
            go_back_goods.setText("已申请售后");
            go_back_goods.setClickable(false);
        }


    }
}
