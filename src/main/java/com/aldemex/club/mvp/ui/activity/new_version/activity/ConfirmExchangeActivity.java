/*
 * Shows a confirmation screen for redeeming one mall item, priced in either points or account
 * balance, and submits the order with the chosen delivery address. initData reads the
 * GoodsDetailEntity extra, fills the price labels, registers with ObserverManager and calls
 * getData, which loads the address list and shows the default address. The consignee, phone and
 * address text views double as state: goPushOrder reads them back to build the order request, and
 * onActivityResult and observerUpData rewrite them. After a successful order the account's points
 * and balance are refreshed, and an AlertPop offers to open the order list or go back to the mall.
 */
package com.aldemex.club.mvp.ui.activity.new_version.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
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
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.api.service.OldService;
import com.aldemex.club.mvp.model.entity.AddressEntity;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.activity.ManagementAddressActivity;
import com.aldemex.club.mvp.ui.activity.new_version.IntegralMallActivity;
import com.aldemex.club.mvp.ui.activity.new_version.cusview.CustomRoundAngleImageView;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.GoodsDetailEntity;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.UserMarkBanlec;
import com.aldemex.club.mvp.ui.activity.new_version.observer.ObserverListener;
import com.aldemex.club.mvp.ui.activity.new_version.observer.ObserverManager;
import com.aldemex.club.mvp.ui.activity.new_version.view.AlertPop;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.AppManager;
import com.aldemex.club.utils.IntentUtils;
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
 * 确认兑换页面
 */
public class ConfirmExchangeActivity extends BaseActivity<CommonPresenter> implements ObserverListener {
    /**
     * Request code that onViewClick starts the address picker with and that onActivityResult
     * checks to recognise its reply.
     */
    private static final int REQUEST_CODE = 1111;
    @BindView(R.id.choose_address)
    TextView choose_address;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.go_address)
    ImageView go;
    @BindView(R.id.goods_name)
    TextView goods_name;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.price_goods)
    TextView tv_price;
    @BindView(R.id.exchange_ok)
    TextView exchange;
    @BindView(R.id.user_address)
    TextView useraddress;
    @BindView(R.id.user_name)
    TextView username;
    @BindView(R.id.user_info)
    LinearLayout userinfo;
    @BindView(R.id.user_phone)
    TextView user_phone;

    @Inject
    protected IRepositoryManager repositoryManager;
    @Inject
    protected RxErrorHandler rxErrorHandler;
    private AlertPop alertPop;
    private RelativeLayout toolbar_back;
    private CustomRoundAngleImageView showGoodsImages;
    /**
     * Goods passed in under the "GoodsDetailsGo" extra; when the extra is missing it stays null,
     * which leaves status and price at -1.
     */
    private GoodsDetailEntity datails;
    /**
     * Set from the default or the picked address, and reset to empty when no address is shown;
     * observerUpData compares incoming ids against it.
     */
    private String defonid;//默认的id
    /**
     * 1 selects the points labels and 2 selects the balance labels in initData; -1 marks goods
     * that failed to load.
     */
    private int status = -1;
    private double price = 0;
    /**
     * Label for the success popup's left button; stays empty unless status is 1 or 2.
     */
    private String showText = "";

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonActComponent
                .builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Added here and removed in onDestroy, so observerUpData only reaches this screen while it
        // exists.
        ObserverManager.getInstance().add(this);
        toolbar_back = findViewById(R.id.toolbar_back_cfrim);
        showGoodsImages = findViewById(R.id.showGoodsImages);
        datails = getIntent().getParcelableExtra("GoodsDetailsGo");
        if (datails != null) {
            Glide.with(this).load(datails.getPic_url()).into(showGoodsImages);
            goods_name.setText(datails.getGoods_name());
            // Both values arrive as strings and are parsed here; a price string of "-1" also ends
            // up in the failure branch below.
            this.status = Integer.parseInt(datails.getGoods_type());
            this.price = Double.parseDouble(datails.getGoods_price());
        } else {
            this.status = -1;
            this.price = -1.0;
        }


        // Either -1 marker shows the disabled button background and a retry message; a status
        // other than 1 or 2 leaves the labels as laid out and showText empty.
        if (this.status == -1 || this.price == -1.0) {
            exchange.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_details_text03));
            exchange.setText("获取失败,请重试");
        } else {
            if (this.status == 1) {
                this.showText = "返回积分兑换";
                // Points are shown as whole numbers: a price of 120.0 reads "120积分" with the
                // button "120积分兑换", and intValue truncates, so 120.9 also shows 120.
                tv_price.setText(new Double(this.price).intValue() + "积分");
                exchange.setText(new Double(this.price).intValue() + "积分兑换");
            } else if (this.status == 2) {
                this.showText = "返回余额兑换";
                // Balance is shown with two decimals: a price of 9.5 becomes "¥ 9.50" and
                // "9.50元余额兑换".
                tv_price.setText("¥ " + String.format("%.2f", this.price));
                exchange.setText(String.format("%.2f", this.price) + "元余额兑换");
            }
        }


        // Drops the popup and goods references before leaving, then calls finish after
        // onBackPressed.
        toolbar_back.setOnClickListener(v -> {
            if (alertPop != null) {
                alertPop = null;
            }
            if (datails != null) {
                datails = null;
            }
            ConfirmExchangeActivity.this.onBackPressed();
            ConfirmExchangeActivity.this.finish();
        });
        // Addresses load last, after the goods labels are set, so a failed address load changes
        // only the address area and the button background.
        getData();
    }

    //兑换商品
    private void goPushOrder() {
        // Returns only when all three address fields are empty; a single filled field is enough to
        // continue.
        if (StringUtils.isEmpty(username.getText().toString())
                && StringUtils.isEmpty(user_phone.getText().toString())
                && StringUtils.isEmpty(useraddress.getText().toString())) {
            return;
        }
        if (datails == null) return;
        // The request is sent only when TimeUtil.isFastClick() returns true.
        if (TimeUtil.isFastClick()) {
            LoadingDialog.show(this);
            Activity activity = this;
            // Sends quantity 1, the price as text (120.0 becomes "120.0") and the consignee, phone
            // and address exactly as displayed; doFinally hides the loading dialog after both
            // success and error, and the call is tied to this activity's lifecycle.
            repositoryManager.obtainRetrofitService(ApiService.class)
                    .userGoPushOrder(datails.getGoods_id()
                            , datails.getGoods_type(), 1, this.price * 1.0 + "",
                            username.getText().toString(), user_phone.getText().toString(), useraddress.getText().toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> LoadingDialog.hide(activity))
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .subscribe(new ErrorHandleSubscriber<DefaultResponse>(rxErrorHandler) {
                        @Override
                        public void onNext(DefaultResponse result) {
                            // Code 200 marks success; any other code shows the server message as a
                            // toast and leaves the screen as it is.
                            if (result.getCode() == 200) {
                                // The points and balance refresh starts before the popup is built,
                                // so it runs even when the status check below returns early.
                                getMarkAndBalnen();
                                if (alertPop != null) {
                                    alertPop = null;
                                }
                                alertPop = new AlertPop(ConfirmExchangeActivity.this).init()
                                        .setIcon_res(R.mipmap.icon_success)
                                        .setMsg("兑换成功");
                                if (ConfirmExchangeActivity.this.status == 1) {
                                    alertPop.setMsg_info("您可以在“我的”—“我的兑换”中查看兑换记录。")
                                            .setRight("我的兑换");
                                } else if (ConfirmExchangeActivity.this.status == 2) {
                                    alertPop.setMsg_info("您可以在“我的”—“我的订单”中查看兑换记录。")
                                            .setRight("我的订单");
                                } else {
                                    // With a status other than 1 or 2, no popup is shown after a
                                    // successful order.
                                    return;
                                }
                                alertPop.setLeft(ConfirmExchangeActivity.this.showText)
                                        .setPopClickLisenter(new AlertPop.PopClickLisenter() {
                                            @Override
                                            public void Right() {
                                                //点击我的兑换跳转到我的兑换页面中
                                                MineOrderActivity.start(ConfirmExchangeActivity.this, ConfirmExchangeActivity.this.status);
                                                ConfirmExchangeActivity.this.finish();
                                            }

                                            @Override
                                            public void Left() {

                                                if (ConfirmExchangeActivity.this.status == 1) {
                                                    IntentUtils.openActivity(ConfirmExchangeActivity.this, IntegralMallActivity.class);
                                                } else if (ConfirmExchangeActivity.this.status == 2) {
                                                    IntentUtils.openActivity(ConfirmExchangeActivity.this, BalanceMallActivity.class);
                                                }
                                                // MallGoodsDetaActivity is looked up by its fully
                                                // qualified name and closed if it is still open;
                                                // this screen then finishes, leaving the freshly
                                                // opened mall in front.
                                                if (AppManager.getInstance().
                                                        existActivity("com.aldemex.club.mvp.ui.activity.new_version.activity.MallGoodsDetaActivity")) {
                                                    AppManager.getInstance().killActivity(MallGoodsDetaActivity.class);
                                                }
                                                ConfirmExchangeActivity.this.finish();
                                            }
                                        }).show(llAll);
                            } else {
                                // The server message is shown as returned; the address and button
                                // stay as they are, so the user can try again.
                                ToastUtil.showToast(ConfirmExchangeActivity.this, result.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }
                    });

        }

    }

    // 更新用户兑换后的用户积分和余额
    private void getMarkAndBalnen() {
        // Writes the returned values into App.getAccountInfo().getUserInfo(); an empty mark or
        // balance leaves the stored value unchanged. Its doFinally also hides the loading dialog.
        Activity activity = this;
        repositoryManager.obtainRetrofitService(ApiService.class)
                .getUserMarkAndBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> LoadingDialog.hide(activity))
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<UserMarkBanlec>(rxErrorHandler) {
                    @Override
                    public void onNext(UserMarkBanlec result) {
                        if (StringUtils.isNotEmpty(result.getMark())) {
                            App.getAccountInfo().getUserInfo().setPoint(result.getMark());
                        }
                        if (StringUtils.isNotEmpty(result.getBalance())) {
                            App.getAccountInfo().getUserInfo().setBalance(result.getBalance());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout for this screen; every id bound through ButterKnife and findViewById has to exist
        // in it.
        return R.layout.activity_exchange_item;
    }

    /**
     * The address text and the arrow icon both open ManagementAddressActivity with
     * IS_ADDRESS_CHOICE set, and the picked address comes back through onActivityResult under
     * REQUEST_CODE.
     */
    @OnClick({R.id.choose_address, R.id.go_address, R.id.exchange_ok})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.go_address:
                //跳转到收货地址页面
                Intent intent = new Intent(ConfirmExchangeActivity.this, ManagementAddressActivity.class);
                intent.putExtra("IS_ADDRESS_CHOICE", true);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.choose_address:
                Intent intent1 = new Intent(ConfirmExchangeActivity.this, ManagementAddressActivity.class);
                intent1.putExtra("IS_ADDRESS_CHOICE", true);
                startActivityForResult(intent1, REQUEST_CODE);
                break;
            case R.id.exchange_ok:
                goPushOrder();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQUEST_CODE that carries data is handled; a cancelled picker
        // keeps the current address and defonid.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            AddressEntity address = data.getExtras().getParcelable("ADDRESS_INFO");
            if (address != null) {
                defonid = address.getAddress_id();
                exchange.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_details_text));
                choose_address.setVisibility(View.GONE);
                useraddress.setVisibility(View.VISIBLE);
                userinfo.setVisibility(View.VISIBLE);
                // The full address joins the province, city, county and town names and the street
                // text with no separators.
                useraddress.setText(address.getProvince_name() + address.getCity_name()
                        + address.getCounty_name() + address.getTown_name() + address.getAddress());
                username.setText(address.getConsignee());
                user_phone.setText(address.getPhone());
            } else {
                // A reply without ADDRESS_INFO switches to the no-address state, with the disabled
                // background, the chooser visible and empty fields, and asks the user to choose
                // again.
                defonid = "";
                exchange.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_details_text03));
                choose_address.setVisibility(View.VISIBLE);
                useraddress.setVisibility(View.GONE);
                userinfo.setVisibility(View.GONE);
                username.setText("");
                user_phone.setText("");
                useraddress.setText("");
                ToastUtil.showToast(this, "请重新选择");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the add in initData; the popup and goods references are dropped afterwards.
        ObserverManager.getInstance().remove(this);
        if (alertPop != null) {
            alertPop = null;
        }
        if (datails != null) {
            datails = null;
        }
    }

    private void getData() {
        // Shows the loading dialog, fetches the address list from OldService and hides the dialog
        // in doFinally whatever the outcome.
        LoadingDialog.show(ConfirmExchangeActivity.this);
        repositoryManager.obtainRetrofitService(OldService.class)
                .getAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> LoadingDialog.hide(ConfirmExchangeActivity.this))
                .compose(RxLifecycleUtils.bindToLifecycle(ConfirmExchangeActivity.this))
                .subscribe(new ErrorHandleSubscriber<List<AddressEntity>>(rxErrorHandler) {
                    @Override
                    public void onNext(List<AddressEntity> list) {
                        if (list != null) {
                            // Walks the list in order and fills the address area from the first
                            // entry whose default flag is "1", then returns; each non-default
                            // entry before it resets the area, so a list with no default ends in
                            // the empty state. For flags "0","1" the first entry clears the area
                            // and the second fills it. A null or empty list changes nothing.
                            for (int i = 0, size = list.size(); i < size; i++) {
                                if ("1".equals(list.get(i).getDefault_receiving_address())) {
                                    ConfirmExchangeActivity.this.defonid = list.get(i).getAddress_id();
                                    exchange.setBackground(ContextCompat.getDrawable(ConfirmExchangeActivity.this, R.drawable.bg_details_text));
                                    choose_address.setVisibility(View.GONE);
                                    useraddress.setVisibility(View.VISIBLE);
                                    userinfo.setVisibility(View.VISIBLE);
                                    username.setText(list.get(i).getConsignee());
                                    user_phone.setText(list.get(i).getPhone());
                                    useraddress.setText(list.get(i).getProvince_name() + list.get(i).getCity_name()
                                            + list.get(i).getCounty_name() + list.get(i).getTown_name() + list.get(i).getAddress());
                                    return;
                                } else {
                                    ConfirmExchangeActivity.this.defonid = "";
                                    username.setText("");
                                    user_phone.setText("");
                                    useraddress.setText("");
                                    exchange.setBackground(ContextCompat.getDrawable(ConfirmExchangeActivity.this, R.drawable.bg_details_text03));
                                    choose_address.setVisibility(View.VISIBLE);
                                    useraddress.setVisibility(View.GONE);
                                    userinfo.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed load shows the no-address state, so the user can still pick an
                        // address by hand.
                        ConfirmExchangeActivity.this.defonid = "";
                        username.setText("");
                        user_phone.setText("");
                        useraddress.setText("");
                        exchange.setBackground(ContextCompat.getDrawable(ConfirmExchangeActivity.this, R.drawable.bg_details_text03));
                        choose_address.setVisibility(View.VISIBLE);
                        useraddress.setVisibility(View.GONE);
                        userinfo.setVisibility(View.GONE);
                    }
                });

    }

    //收到地址变更通知时重新获取地址
    @Override
    public void observerUpData(int type, String id) {

        // Type 100 always reloads; 200 reloads only when defonid is empty by StringUtils.isEmpty;
        // 300 reloads only when id equals the address currently shown; any other type is ignored.
        switch (type) {
            case 100:
                getData();
                break;
            case 200:
                if (StringUtils.isEmpty(this.defonid)) {
                    getData();
                }
                break;
            case 300:
                if (defonid != null && defonid.equals(id)) {
                    getData();
                }
                break;
            default:
        }
    }
}
