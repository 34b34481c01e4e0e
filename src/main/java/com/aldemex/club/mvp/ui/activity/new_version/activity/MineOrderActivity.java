/*
 * Shows a paged list of the user's orders in a RecyclerView, in one of two modes chosen by the int
 * extra "from" that start passes in. initData sets the title for the mode, wires pull-to-refresh
 * and load-more to getList, and requests page 1. getList fetches one page through ApiService, maps
 * the response to its list, and applies it to the adapter on the main thread. page_order is the
 * shared page cursor: refresh resets it to 1, load-more increments it, and a failed later page
 * rolls it back. Tapping a row opens ExchangeActivity for its order id unless the row's state is
 * "4".
 */
package com.aldemex.club.mvp.ui.activity.new_version.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.club.R;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.activity.new_version.newadapter.MineOrderAdapter;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.MinOrderEntity;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.MinOrderListEntity;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.utils.ToastUtil;
import com.aldemex.club.widget.RefreshHeaderLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class MineOrderActivity extends BaseActivity<CommonPresenter> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar_back)
    RelativeLayout toolbar_back;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.order_list)
    RecyclerView order_list;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh;


    /**
     * Filled through the Dagger component in setupActivityComponent. getList uses it to obtain the
     * Retrofit service on every call.
     */
    @Inject
    protected IRepositoryManager repositoryManager;
    @Inject
    protected RxErrorHandler rxErrorHandler;
    private MineOrderAdapter mineOrderAdapter;
    /**
     * The last page requested. It starts at 1 and only load-more moves it forward.
     */
    private int page_order=1;
    /**
     * Mode taken from the intent. Values 1 and 2 load a list; any other value, including the
     * default -1, shows an error toast and loads nothing.
     */
    private int from;

    /**
     * The value of from is passed on unchanged and later becomes the first argument of
     * getMyOrderList.
     */
    public static void start(Context context, int from) {
        Intent intent = new Intent(context, MineOrderActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonActComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_mine_order;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The default of -1 is used when the extra is missing.
        from = getIntent().getIntExtra("from", -1);
        if (from == 1) {
            title_name.setText("我的兑换");
        } else if (from == 2) {
            title_name.setText("我的订单");
        } else {
            ToastUtil.showToast(this, "数据获取失败,请重试");
            // Returning here skips all list setup, so the adapter is never created and no request
            // is sent.
            return;
        }

        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
           }
        });

        mineOrderAdapter=new MineOrderAdapter();
        order_list.setLayoutManager(new LinearLayoutManager(this));
        refresh.setRefreshHeader(new RefreshHeaderLayout(this));
        // Pull-to-refresh resets the cursor before reloading, so the next load-more asks for page
        // 2.
        refresh.setOnRefreshListener(refreshLayout -> {
            page_order=1;
            getList(1);
        });

        // The adapter calls onLoadMoreRequested when the RecyclerView scrolls to its end.
        mineOrderAdapter.setOnLoadMoreListener(this,order_list);
        // This view is shown when setNewData receives an empty first page.
        mineOrderAdapter.setEmptyView(ProjectUtil.getListEmptyView(this, "", R.mipmap.icon_list_empty));
        order_list.setHasFixedSize(true);
        mineOrderAdapter.setOnItemClickListener(this);
        order_list.setAdapter(mineOrderAdapter);
        page_order=1;
        getList(page_order);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MinOrderListEntity minOrderListEntity= (MinOrderListEntity) adapter.getItem(position);
        String state = minOrderListEntity.getState();
        // The state is compared as a string, so a row with a null state also opens the exchange
        // screen.
        if (!"4".equals(state)) {
            ExchangeActivity.start(this, minOrderListEntity.getOrder_id());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The cursor moves forward before the request is made, and onError undoes this if the page
        // fails. Example: page_order goes from 2 to 3, then getList(3) runs.
        page_order++;
        getList(page_order);
    }

    private void getList(int page) {
        // Covers the case where initData returned early because the mode was unknown.
        if (from == -1) {
            ToastUtil.showToast(this, "请重试");
            return;
        }

        // Only a first-page load shows the blocking dialog. Later pages rely on the adapter's
        // load-more footer.
        if (page == 1) {
            LoadingDialog.show(this);
        }
        MineOrderActivity activity = this;
        repositoryManager.obtainRetrofitService(ApiService.class)
                .getMyOrderList(from + "", page)
                .map(new Function<MinOrderEntity, List<MinOrderListEntity>>() {
                    @Override
                    public List<MinOrderListEntity> apply(MinOrderEntity minOrderEntity) throws Exception {
                        // If getData returns null, RxJava's map turns it into a
                        // NullPointerException, which arrives in onError.
                        return minOrderEntity.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (page == 1) {
                        LoadingDialog.hide(activity);
                        if (activity.refresh != null) {
                            activity.refresh.finishRefresh();
                        }
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<MinOrderListEntity>>(rxErrorHandler) {
                    @Override
                    public void onNext(List<MinOrderListEntity> orderListEntities) {
                     // An empty page ends load-more. An empty first page also clears the list.
                     if(orderListEntities.isEmpty()){
                         if(page==1){
                             mineOrderAdapter.setNewData(orderListEntities);
                         }
                         mineOrderAdapter.loadMoreEnd();
                     }else {
                         if(page==1){
                             mineOrderAdapter.setNewData(orderListEntities);
                             // A non-empty first page returns here without calling
                             // loadMoreComplete.
                             return;
                         }
                         mineOrderAdapter.addData(orderListEntities);
                         mineOrderAdapter.loadMoreComplete();
                     }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError passes the error to rxErrorHandler.
                        super.onError(t);
                        mineOrderAdapter.loadMoreFail();
                        // The rollback applies only when the cursor still equals the failed page.
                        // Example: page 3 fails while page_order is 3, so it becomes 2 and the
                        // next load-more asks for page 3 again. If a refresh reset page_order to 1
                        // in the meantime, it stays at 1.
                        if (page > 1 && page_order == page) {
                            page_order--;
                        }
                    }
                });
    }


}
