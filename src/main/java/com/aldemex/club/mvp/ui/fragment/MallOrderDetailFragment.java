/*
 * Shows the details of one mall order. `initData` reads the order id and source type from the
 * arguments and wires two lists: products and balance rows. Every `onResume` fetches the order
 * through `OldService`, and `setup` pushes the response into the adapters and text views. Row
 * buttons either open web pages or the evaluation screen. The header cancel button confirms, posts
 * the cancellation and finishes the host activity with `RESULT_OK`. `setupFragmentComponent` must
 * run before `getData`, because both requests and `callPhone` use the injected `repositoryManager`
 * and `rxErrorHandler`.
 */
package com.aldemex.club.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.RxLifecycleUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.aldemex.club.R;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.constant.UrlConfig;
import com.aldemex.club.mvp.model.api.service.OldService;
import com.aldemex.club.mvp.model.entity.MallOrderDetail;
import com.aldemex.club.mvp.ui.activity.MerchandiseEvaluationActivity;
import com.aldemex.club.mvp.ui.adapter.CommonKeyValueAdapter;
import com.aldemex.club.mvp.ui.adapter.MallOrderDetailMerchandiseListAdapter;
import com.aldemex.club.mvp.ui.dialog.CommonDialog;
import com.aldemex.club.mvp.ui.dialog.DialogUtil;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.mvp.ui.dialog.WebDialog;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class MallOrderDetailFragment extends BaseFragment {


    @BindView(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_default_address_tag)
    TextView tvDefaultAddressTag;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rv_order_detail)
    RecyclerView rvOrderDetail;
    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;
    @BindView(R.id.tv_create_order_time)
    TextView tvCreateOrderTime;
    @BindView(R.id.tv_pay_total_fee)
    TextView tvPayTotalFee;
    @BindView(R.id.ll_go_pay)
    LinearLayout llGoPay;

    /**
     * Product rows; its shared click listener reads rows back through `getItem(position)`.
     */
    MallOrderDetailMerchandiseListAdapter mAdapter;
    /**
     * Key/value rows built from the order's balance info; empty until the first response arrives.
     */
    private CommonKeyValueAdapter<MallOrderDetail.OrderInfoBean.BalanceInfoBean> keyValueAdapter;

    /**
     * Latest server response, replaced on every resume; `setup` reads only this field.
     */
    private MallOrderDetail mallOrderDetail;
    /**
     * Never null or empty after `initData`: a missing id becomes "0".
     */
    String orderId;
    /**
     * Switches the web routes below on or off; true only when `orderSourceType` equals "4".
     */
    boolean isJD;
    String orderSourceType;

    /**
     * Injected in `setupFragmentComponent`; also passed into every request so errors reach
     * `rxErrorHandler`.
     */
    private IRepositoryManager repositoryManager;
    private RxErrorHandler rxErrorHandler;


    /**
     * The keys written here must match those read in `initData`, or the fragment falls back to id
     * "0" and an empty source type.
     */
    public static MallOrderDetailFragment newInstance(String orderId, String orderSourceType) {
        Bundle arguments = new Bundle();
        arguments.putString("ORDER_ID", orderId);
        arguments.putString("ORDER_SOURCE_TYPE", orderSourceType);
        MallOrderDetailFragment fragment = new MallOrderDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        this.repositoryManager = appComponent.repositoryManager();
        this.rxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mall_order_detail, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        orderId = getArguments().getString("ORDER_ID");
        // Example: an absent `ORDER_ID` argument yields null, `isEmpty` is true, and "0" is sent
        // to the detail and cancel calls.
        orderId = TextUtils.isEmpty(orderId) ? "0" : orderId;
        // Defaults to "", so `isJD` is false when no source type was passed.
        orderSourceType = getArguments().getString("ORDER_SOURCE_TYPE", "");
        isJD = TextUtils.equals(orderSourceType, "4");

        // One listener serves every button in every product row; the adapter is expected to store
        // the row position in the view's tag.
        mAdapter = new MallOrderDetailMerchandiseListAdapter(isJD, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unboxing cast: it fails if a tagged view carries no Integer.
                int position = (int) v.getTag();
                MallOrderDetail.ProductListBean item = mAdapter.getItem(position);

                Intent intent = new Intent();
                switch (v.getId()) {
                    case R.id.tv_option:
                        //根据order_product_status 判定
                        switch (item.getOrder_product_status()) {
                            case "3":

                                break;

                            case "4":
                                // Passes the order, product and source type so the evaluation
                                // screen can address this exact product.
                                intent.setClass(getActivity(), MerchandiseEvaluationActivity.class);
                                intent.putExtra("ORDER_ID", orderId);
                                intent.putExtra("MERCHANDISE_ID", item.getProduct_id());
                                intent.putExtra("ORDER_SOURCE_TYPE", orderSourceType);
                                startActivity(intent);
                                break;
                            default:

                                break;
                        }
                        break;

                    case R.id.tv_logistics_info:
                        // Tracking is keyed by the order id only, so every row opens the same
                        // tracking page; non-JD orders get no action.
                        if (isJD) {
                            ProjectUtil.route(getContext(),
                                    UrlConfig.urlConfig.HOST.getMallHost() + "staticHtml/jd_shop/order_track.html?jd_order_id=" + orderId);
                        }

                        break;
                    case R.id.tv_return_exc_merchandise:
                        //退/换货
                        if (isJD) {
                            // Adds the row's product id as the SKU and `WEB_SHOW_HEADER=0` to the
                            // order id in the return/exchange page URL.
                            String url = UrlConfig.urlConfig.HOST.getMallHost() +
                                    "staticHtml/jd_shop/after_service_index.html?jd_order_id=" + orderId
                                    + "&jd_product_sku=" + item.getProduct_id()
                                    + "&WEB_SHOW_HEADER=0";
                            ProjectUtil.route(getContext(), url);
                        }
                        break;


                    case R.id.tv_cancel_order:

                        // Shows this product's cancel text in a web dialog; phone links in it are
                        // routed to `callPhone` so the permission check runs first.
                        new WebDialog(getContext(), item.getCancel_contents())
                                .setCallPhoneListener(
                                        MallOrderDetailFragment.this::callPhone)
                                .show();
                        break;
                }
            }
        });


        // Row taps open the product page only for JD orders, using the product id as `skuId`.
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            MallOrderDetail.ProductListBean item = mAdapter.getItem(i);
            if (isJD) {
                String url = UrlConfig.urlConfig.HOST.getMallHost() +
                        "staticHtml/jd_shop/detail.html?skuId=" + item.getProduct_id();
                ProjectUtil.route(getContext(), url);
            }
        });

        // Both lists have nested scrolling disabled, so they take no part in nested scrolling with
        // an enclosing scroll container.
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(mAdapter);

        keyValueAdapter = new CommonKeyValueAdapter<>();
        rvOrderDetail.setNestedScrollingEnabled(false);
        rvOrderDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOrderDetail.setAdapter(keyValueAdapter);

    }

    /**
     * Asks for the call permission through `RxPermissions` bound to this fragment. On success it
     * opens the given URI with `ACTION_VIEW`. On denial it shows one toast; on "never ask again"
     * it shows another asking the user to enable the permission.
     */
    final void callPhone(Uri uri) {

        PermissionUtil.callPhone(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                ToastUtil.showToast(mContext, "权限获取失败");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                ToastUtil.showToast(mContext, "如需拨打电话功能请打开拨打电话权限");
            }
        }, new RxPermissions(this), rxErrorHandler);

    }


    /**
     * Refetches on every resume, not just the first, so changes made in screens opened from here
     * appear when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }


    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * `iv_back` closes the host activity. `tv_cancel_order` asks for confirmation before any
     * request is sent.
     */
    @OnClick({R.id.iv_back, R.id.tv_cancel_order, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_cancel_order:
                DialogUtil.createPromptDialog(getContext(), "是否取消此订单？",
                        (dialog, which) -> {
                            // The button is relabelled and the dialog made non-cancelable, so it
                            // stays up until `cancelOrder`'s `doFinally` dismisses it.
                            dialog.setPositiveName("正在取消...", false);
                            dialog.setCancelable(false);
                            cancelOrder(dialog);
                        }
                )
                        .show();
                break;
        }
    }

    /**
     * Shows a loading dialog and runs the request on the IO scheduler, delivering on the main
     * thread. `doFinally` hides the dialog on success, error or disposal. The lifecycle binding
     * disposes the request when the fragment goes away, so callbacks do not touch destroyed views.
     */
    private void getData() {
        LoadingDialog.show(getContext());
        repositoryManager
                .obtainRetrofitService(OldService.class)
                .getMallOrderDetail(orderId, orderSourceType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> LoadingDialog.hide(getContext()))
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<MallOrderDetail>(rxErrorHandler) {
                    @Override
                    public void onNext(MallOrderDetail response) {
                        // The response is stored before `setup`, because `setup` reads only the
                        // field.
                        mallOrderDetail = response;
                        setup();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Lets the shared handler report the error first, then closes the screen
                        // rather than leaving it without data.
                        super.onError(t);
                        getActivity().finish();
                    }
                });


    }

    /**
     * Cancels the order, then dismisses the confirmation dialog through `doFinally` whether the
     * request succeeds or fails. On failure the handler reports it and the user stays on this
     * screen.
     */
    private void cancelOrder(CommonDialog dialog) {
        repositoryManager
                .obtainRetrofitService(OldService.class)
                .mallOrderCancel(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(dialog::dismiss)
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<DefaultResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(DefaultResponse response) {
                        // `RESULT_OK` tells the activity that launched this screen that the order
                        // changed.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                });
    }

    /**
     * Refills both lists and the header from `mallOrderDetail`; must run only after a response has
     * been stored.
     */
    private void setup() {
        mAdapter.setNewData(mallOrderDetail.getProduct_list());
        keyValueAdapter.setNewData(mallOrderDetail.getOrder_info().getBalance_info());


        MallOrderDetail.OrderInfoBean order_info = mallOrderDetail.getOrder_info();


        // The cancel button shows only for `order_status` "0"; for example "1" hides it.
        tvCancelOrder.setVisibility("0".equals(mallOrderDetail.getOrder_info().getOrder_status()) ? View.VISIBLE : View.GONE);
        // Name, phone and address are each hidden when empty; otherwise their text is set.
        if (order_info.getName().isEmpty()) {

            tvName.setVisibility(View.GONE);
        } else {
            tvName.setText(order_info.getName());
        }
        if (order_info.getPhone().isEmpty()) {
            tvPhone.setVisibility(View.GONE);
        } else {
            tvPhone.setText(order_info.getPhone());
        }
        if (order_info.getAddress().isEmpty()) {
            tvAddress.setVisibility(View.GONE);
        } else {
            tvAddress.setText(order_info.getAddress());
        }
        tvOrderNumber.setText(order_info.getOrder_sn());
        // The order time is shown after a fixed label prefix.
        tvCreateOrderTime.setText("下单时间:" + order_info.getOrder_time());


    }
}
