/*
 * Lets the user choose a payment method for an order amount passed in the intent, then pays
 * through the payment SDK's PayTask. initData reads ORDER_MONEY and loads the open methods into
 * PayTypeAdapter; a tap calls placeAnOrder with that method's type and the amount. When the order
 * result arrives for type "1", alipay runs PayTask on a new thread and posts the result map to
 * mHandler. On the main thread mHandler either records success in the app cache and closes the
 * screen, or shows a failure dialog.
 */
package com.aldemex.club.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.entity.OrderResultEntity;
import com.aldemex.club.mvp.model.entity.PayResult;
import com.aldemex.club.mvp.model.entity.PayTypeEntity;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.adapter.PayTypeAdapter;
import com.aldemex.club.mvp.ui.dialog.DialogUtil;
import com.aldemex.club.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 支付方式选择
 */
public class PayTypeActivity extends BaseActivity<CommonPresenter> {
  @BindView(R.id.rv_list)
  RecyclerView rvList;
  @Inject
  RxErrorHandler rxErrorHandler;
  @Inject
  IRepositoryManager repositoryManager;
  private PayTypeAdapter payTypeAdapter;
  /**
   * The order amount as text from the intent; it is only checked for null or empty and is never
   * parsed here.
   */
  private String money;

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    DaggerCommonActComponent.builder().appComponent(appComponent).build().inject(this);
  }

  @Override
  public int initView(@Nullable Bundle bundle) {
    return R.layout.activity_pay_type;
  }

  @Override
  public void initData(@Nullable Bundle bundle) {
    setTitle("支付方式");
    money = getIntent().getStringExtra("ORDER_MONEY");
    // A null or empty amount stops setup before the adapter is attached, so the list stays empty
    // and no method can be chosen.
    if (TextUtils.isEmpty(money)) {
      ToastUtil.showToast(this, "订单金额不能小于0");
      return;
    }
    payTypeAdapter = new PayTypeAdapter();
    payTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
      placeAnOrder(payTypeAdapter.getItem(position).getPayType(), money);
    });
    rvList.setAdapter(payTypeAdapter);
    repositoryManager
      .obtainRetrofitService(ApiService.class)
      .getPayType()
      .map(payTypeEntities -> {
        // Keeps only methods whose isOpen is "1". Example: from [type 1 open, type 2 closed], only
        // type 1 is shown.
        List<PayTypeEntity> payTypeEntities1 = new ArrayList<>();
        for (PayTypeEntity entity : payTypeEntities) {
          if (entity.getIsOpen().equals("1")) {
            payTypeEntities1.add(entity);
          }
          // This check runs for every entry; type "1" gets a local icon and other types keep the
          // icon they came with.
          if (entity.getPayType().equals("1")) {//支付宝
            entity.setIcon(R.mipmap.store_pic_pay_alipay);
          }
        }
        return payTypeEntities1;
      })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(RxLifecycleUtils.bindToLifecycle(this))
      .subscribe(new ErrorHandleSubscriber<List<PayTypeEntity>>(rxErrorHandler) {
        @Override
        public void onNext(List<PayTypeEntity> data) {
          // An empty list after filtering shows a toast and leaves the adapter's data unchanged.
          if (data.isEmpty()) {
            ToastUtil.showToast(PayTypeActivity.this, "当前无可用支付方式");
          } else {
            payTypeAdapter.setNewData(data);
          }
        }
      });
  }

  /**
   * 下单，支付方式 1 为支付宝支付
   */
  private void placeAnOrder(String type, String orderMoney) {
    // Each tap sends a new order request. Only results for type "1" lead to payment; for any other
    // type nothing happens once the order is placed.
    repositoryManager
      .obtainRetrofitService(ApiService.class)
      .placeAnOrder(orderMoney, type)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(RxLifecycleUtils.bindToLifecycle(this))
      .subscribe(new ErrorHandleSubscriber<OrderResultEntity>(rxErrorHandler) {
        @Override
        public void onNext(OrderResultEntity result) {
          if (type.equals("1")) {
            // getAlipay() supplies the order string that alipay passes unchanged to PayTask.payV2.
            alipay(result.getAlipay());
          }
        }
      });

  }

  /**
   * Message tag shared by the payment thread and mHandler; mHandler ignores any other what value.
   */
  private final int SDK_PAY_FLAG = 1;
  /**
   * 处理支付宝支付回调结果
   */
  @SuppressLint("HandlerLeak")
  private Handler mHandler = new Handler() {
    @SuppressWarnings("unused")
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SDK_PAY_FLAG: {
          // msg.obj is the result map from payV2, wrapped in PayResult to read its status and
          // result fields.
          @SuppressWarnings("unchecked")
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          String resultInfo = payResult.getResult();
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为9000则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            // The flag goes into the App-level cache, so it is still there after finish() closes
            // this activity.
            App.getApp().getCache().put("is_pay_success", true);
            ToastUtil.showToast(PayTypeActivity.this, "支付成功");
            finish();
          } else {
            DialogUtil.createHintDialog(PayTypeActivity.this, "支付失败").show();
          }
          break;
        }

        default:
          break;
      }
    }
  };

  /**
   * 支付宝支付业务
   */
  private void alipay(final String orderInfo) {
    // payV2 returns only when the payment ends, so it runs on its own thread and hands its result
    // back through mHandler.
    final Runnable payRunnable = new Runnable() {

      @Override
      public void run() {
        PayTask alipay = new PayTask(PayTypeActivity.this);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        // mHandler was created with the no-argument constructor while the activity was being
        // built, so handleMessage runs on that thread's looper, the main thread.
        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        mHandler.sendMessage(msg);
      }
    };

    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }


}
