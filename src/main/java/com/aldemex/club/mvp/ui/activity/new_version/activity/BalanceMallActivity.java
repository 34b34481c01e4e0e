/*
 * Shows a mall screen whose tabs are product categories fetched from the server, with a text line
 * for the account balance and an icon that switches between two display modes. initData resets the
 * tab list, restores the icon from the static mode, then calls loadMallType, which needs
 * repositoryManager and rxErrorHandler to be injected first in setupActivityComponent. The request
 * runs on an IO thread, and its result is handled on the main thread. There, a synthetic "all"
 * entry is put first, and the list becomes the ViewPager's pages and the strip's tabs. Mode
 * changes are kept in the static PORT_TAGE_PUT and broadcast over EventBus, and onResume refreshes
 * the balance text.
 */
package com.aldemex.club.mvp.ui.activity.new_version.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.activity.new_version.cusview.MyPagerAdapterBalance;
import com.aldemex.club.mvp.ui.activity.new_version.cusview.PagerSlidingTabStrip;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.MallTypeEntuty;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.MessEventBlan;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

/**
 * 商城tab页+gridView页
 */
public class BalanceMallActivity extends BaseActivity<CommonPresenter> {

    // 商城展示方式, 1 或 2, 通过右上角切换按钮切换
    static public int PORT_TAGE_PUT = 1;
    /**
     * Used in loadMallType to obtain the ApiService Retrofit interface.
     */
    @Inject
    protected IRepositoryManager repositoryManager;
    /**
     * Passed to the ErrorHandleSubscriber so request failures go through the shared error handler.
     */
    @Inject
    protected RxErrorHandler rxErrorHandler;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabStrip;
    @BindView(R.id.pager_balance)
    ViewPager viewPager;
    @BindView(R.id.selete_image)
    AppCompatImageView selete_image;
    @BindView(R.id.activity_name_balance)
    TextView activity_name;
    /**
     * Written on every onResume; it is null once the view bindings are cleared, so it is checked
     * before use.
     */
    @BindView(R.id.number_text_balance)
    TextView number_text;
    /**
     * Per-instance flag for which icon selete_image shows. It is kept in step with PORT_TAGE_PUT
     * in initData and onViewClick.
     */
    private boolean isSel = false;
    /**
     * Tab data in display order: index 0 is a synthetic entry with an empty cate_id, followed by
     * the server categories in the order received. The same list instance is handed to the pager
     * adapter.
     */
    private ArrayList<MallTypeEntuty> typeList;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app-wide AppComponent and fills this activity's @Inject
        // fields and presenter.
        DaggerCommonActComponent //
                .builder() //
                .appComponent(appComponent) //
                .build() //
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_balance_mall;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Starts each initData with a fresh empty list, whatever was left from before.
        if (typeList != null) {
            typeList = null;
        }
        typeList = new ArrayList<>();
        // Restores the icon from the mode kept across instances; for example, mode 2 left by an
        // earlier screen gives isSel true and the down icon. Mode 1 keeps the layout's own icon.
        isSel = PORT_TAGE_PUT == 2;
        if (isSel) {
            selete_image.setImageResource(R.mipmap.icon_filter_down);
        }
        // The tabs are built only after this asynchronous request delivers a non-empty list.
        loadMallType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is re-read from the app's account info each time the screen comes back to
        // the foreground.
        if (number_text != null) {
            number_text.setText("账户余额 ¥ " + App.getAccountInfo().getUserInfo().getBalance());
        }
    }

    @OnClick({R.id.activity_back_balance, R.id.selete_image})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.activity_back_balance:
                if (typeList != null) {
                    typeList = null;
                }

                finish();
                break;

            case R.id.selete_image:
                // Toggles between modes 1 and 2. PORT_TAGE_PUT is static, so its value outlives
                // this instance, so isSel is set from it in initData of every new instance.
                if (!isSel) {

                    selete_image.setImageResource(R.mipmap.icon_filter_down);
                    isSel = true;
                    PORT_TAGE_PUT = 2;
                    // Sends the new mode (2) as the first MessEventBlan value, with 0 as the
                    // second, to EventBus subscribers.
                    EventBus.getDefault().post(new MessEventBlan(2, 0));
                } else {
                    selete_image.setImageResource(R.mipmap.imaghebg);
                    isSel = false;
                    PORT_TAGE_PUT = 1;
                    EventBus.getDefault().post(new MessEventBlan(1, 0));
                }

                break;
        }
    }

    /**
     * Styles the strip after it is linked to the pager in onNext; sizes are passed as plain ints,
     * in whatever units PagerSlidingTabStrip uses.
     */
    private void setTabsValue() {
        // 设置Tab标题是否平分宽度
        tabStrip.setShouldExpand(false);
        // 设置Tab的分割线的颜色
        tabStrip.setDividerColor(getResources().getColor(R.color.colorPrimary));
        // 设置分割线的上下的距离
        tabStrip.setDividerPaddingTopBottom(10);
        // 设置Tab底部线的高度
        tabStrip.setUnderlineHeight(0);
        // 设置Tab 底部线的颜色
        tabStrip.setUnderlineColor(getResources().getColor(R.color.white));
        // 设置Tab指示符的高度
        tabStrip.setIndicatorHeight(4);
        // 设置Tab指示符的颜色
        tabStrip.setIndicatorColor(getResources().getColor(R.color.main_tab_text_sel_color));

        // 设置Tab标题文字的大小
        tabStrip.setTextSize(14);
        // 设置选中Tab文字的颜色
        tabStrip.setSelectedTextColor(getResources().getColor(R.color.content_color));
        // 设置Tab文字的默认颜色
        tabStrip.setTextColor(getResources().getColor(R.color.content_color));
        // 设置Tab切换时的渐变效果
        tabStrip.setFadeEnabled(true);
        // 设置Tab最大放大倍数
        tabStrip.setZoomMax(0.2f);
        // 设置Tab标题文字的左右间距
        tabStrip.setTabPaddingLeftRight(8);

    }


    /***
     * 加载商城列表 type
     */
    private void loadMallType() {
        // Shown before the request starts; doFinally hides it whether the stream completes, fails
        // or is disposed.
        LoadingDialog.show(this);
        // Requests on the IO scheduler and delivers on the main thread, so onNext can touch views.
        // bindToLifecycle disposes the request with the activity lifecycle.
        repositoryManager.obtainRetrofitService(ApiService.class)
                .getMallTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    LoadingDialog.hide(this);
                }).compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<MallTypeEntuty>>(rxErrorHandler) {
                    @Override
                    public void onNext(List<MallTypeEntuty> types) {

                        // An empty response leaves the pager without an adapter, so no tabs are
                        // shown.
                        if (!types.isEmpty()) {
                            int size = types.size();
                            if (typeList != null) {
                                typeList.clear();
                            } else {
                                typeList = new ArrayList<>();
                            }
                            // Synthetic first tab; for example, 3 server categories give a list of
                            // 4, with this entry at index 0.
                            MallTypeEntuty mallTypeEntuty = new MallTypeEntuty();
                            mallTypeEntuty.setCate_id("");
                            mallTypeEntuty.setCatename("全部精选");
                            typeList.add(mallTypeEntuty);

                            for (int i = 0; i < size; i++) {
                                typeList.add(types.get(i));
                            }

                            // Each successful response installs a new adapter; setViewPager
                            // follows setAdapter, so the strip is linked to a pager already
                            // holding these pages, and item 0 selects the synthetic tab.
                            viewPager.setAdapter(new MyPagerAdapterBalance(getSupportFragmentManager(), typeList));
                            tabStrip.setViewPager(viewPager);
                            viewPager.setCurrentItem(0);
                            setTabsValue();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Delegates to ErrorHandleSubscriber, which routes the failure to
                        // rxErrorHandler.
                        super.onError(t);
                    }
                });
    }

}
