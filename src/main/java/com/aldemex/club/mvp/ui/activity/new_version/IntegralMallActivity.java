/*
 * Shows a points mall. Category tabs come from the server and each tab is a pager page, with the
 * user's point total in a header label. initData starts three requests on the IO scheduler and
 * handles each result on the main thread. The first request fills the tabs, the second updates the
 * cached point and balance values, and the third decides whether the balance entry is visible. A
 * filter icon switches between two modes and announces the change to other components through an
 * EventBus MessEvent. The chosen mode is kept in a static field, so it survives into later
 * instances of the activity.
 */
package com.aldemex.club.mvp.ui.activity.new_version;

import android.content.Intent;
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
import com.aldemex.club.mvp.ui.activity.new_version.activity.BalanceMallActivity;
import com.aldemex.club.mvp.ui.activity.new_version.cusview.MyPagerAdapter;
import com.aldemex.club.mvp.ui.activity.new_version.cusview.PagerSlidingTabStrip;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.DefaultCheck;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.MallTypeEntuty;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.MessEvent;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.UserMarkBanlec;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

/**
 * Dagger supplies the injected fields when setupActivityComponent runs, so they are available by
 * the time initData starts the requests.
 */
public class IntegralMallActivity extends BaseActivity<CommonPresenter> {

    @BindView(R.id.number_text)
    TextView number_text;
    @BindView(R.id.my_money_area)
    TextView my_money_area;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabStrip;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.selete_image)
    AppCompatImageView selete_image;
    @BindView(R.id.activity_name)
    TextView activity_name;
    /**
     * Tracks whether the filter icon is in its "down" state. It is kept equal to PORT_TAGE == 2.
     */
    private boolean isSel = false;
    /**
     * This field is static and public, so every instance shares it, and initData reads it to
     * restore the filter icon after a restart. Only the values 1 and 2 are assigned in this class.
     */
    public static int PORT_TAGE = 1; //当前Tag
    @Inject
    protected RxErrorHandler rxErrorHandler;
    @Inject
    protected IRepositoryManager repositoryManager;
    /**
     * Holds the tab list given to the pager adapter. Entry 0 is a local "all" entry, and the
     * server categories follow it.
     */
    private ArrayList<MallTypeEntuty> typeList;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonActComponent.builder()
                .appComponent(appComponent)
                .build().inject(this);
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_integral_mall;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (null != typeList) {
            typeList = null;
        }
        // A new list is created on every initData call, so a later category load always fills an
        // empty list.
        typeList = new ArrayList<>();
        // With PORT_TAGE at 2 the icon starts in its down image. In any other case the layout's
        // default image stays in place.
        isSel = PORT_TAGE == 2;
        if (isSel) {
            selete_image.setImageResource(R.mipmap.icon_filter_down);
        }
        //1.商品的类型
        loadMallType();
        getMarkAndBalnen();
        getOff();
    }

    /**
     * Reads the cached account info on every return. getMarkAndBalnen updates that cache and
     * redraws the label when its point total arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This check is needed because onResume can run when the view fields are not bound.
        if (number_text != null) {
            number_text.setText("账户积分：" + App.getAccountInfo().getUserInfo().getPoint());
        }
    }


    @OnClick({R.id.activity_back, R.id.my_money_area, R.id.selete_image})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.activity_back:
                // This clears the list reference before finishing. The adapter set in loadMallType
                // still holds the list it was given.
                if (null != typeList) {
                    typeList = null;
                }
                finish();
                break;
            case R.id.my_money_area:
                Intent intent = new Intent(this, BalanceMallActivity.class);
                startActivity(intent);
                break;
            case R.id.selete_image:
                // Each tap flips the mode and posts a MessEvent with the new mode (2 or 1) and 0.
                // Subscribers registered elsewhere on the default EventBus receive the event.
                if (!isSel) {
                    selete_image.setImageResource(R.mipmap.icon_filter_down);
                    isSel = true;
                    PORT_TAGE = 2;
                    EventBus.getDefault().post(new MessEvent(2, 0));
                } else {
                    selete_image.setImageResource(R.mipmap.imaghebg);
                    isSel = false;
                    PORT_TAGE = 1;
                    EventBus.getDefault().post(new MessEvent(1, 0));
                }
                break;
        }
    }

    /**
     * 设置活动Tab
     */
    private void setTabsValue() {
        // 设置Tab不自动填充满屏幕
        tabStrip.setShouldExpand(false);
        // 设置Tab的分割线颜色
        tabStrip.setDividerColor(getResources().getColor(R.color.colorPrimary));
        // 设置分割线的上下的间距
        tabStrip.setDividerPaddingTopBottom(10);
        // 设置Tab底部线的高度
        tabStrip.setUnderlineHeight(0);
        // 设置Tab 底部线的颜色
        tabStrip.setUnderlineColor(getResources().getColor(R.color.white));
        // 设置Tab 指示器Indicator的高度
        tabStrip.setIndicatorHeight(4);
        // 设置Tab Indicator的颜色
        tabStrip.setIndicatorColor(getResources().getColor(R.color.main_tab_text_sel_color));
        // 设置Tab标题文字的大小
        tabStrip.setTextSize(14);
        // 设置选中Tab文字的颜色
        tabStrip.setSelectedTextColor(getResources().getColor(R.color.content_color));
        // 设置正常Tab文字的颜色
        tabStrip.setTextColor(getResources().getColor(R.color.content_color));
        // 设置Tab 渐变效果
        tabStrip.setFadeEnabled(true);
        //设置渐变前的缩放倍数
        tabStrip.setZoomMax(0.2f);
        //设置Tab两侧内边距
        tabStrip.setTabPaddingLeftRight(8);
    }

    /**
     * 加载商品类型
     */
    private void loadMallType() {
        // The dialog is shown only here, before the first request. getMarkAndBalnen and getOff
        // only hide it.
        LoadingDialog.show(this);
        repositoryManager.obtainRetrofitService(ApiService.class)
                .getMallTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> LoadingDialog.hide(this))
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<MallTypeEntuty>>(rxErrorHandler) {
                    @Override
                    public void onNext(List<MallTypeEntuty> list) {
                        // If the server returns an empty list, the pager gets no adapter and no
                        // tabs are shown.
                        if (!list.isEmpty()) {
                            typeList.clear();
                            // A leading entry with an empty cate_id is added first. For example,
                            // three server categories become four tabs, with the empty-id entry at
                            // index 0.
                            MallTypeEntuty entuty = new MallTypeEntuty();
                            entuty.setCate_id("");
                            entuty.setCatename("全部精选");
                            typeList.add(entuty);
                            int length = list.size();
                            for (int j = 0; j < length; j++) {
                                typeList.add(list.get(j));
                            }
                            // setViewPager needs an adapter on the pager, so the adapter is set
                            // first. The tab styling is applied after the strip has been attached.
                            viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), typeList));
                            tabStrip.setViewPager(viewPager);
                            viewPager.setCurrentItem(0);
                            setTabsValue();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Passing the error to super sends it to the injected RxErrorHandler, and
                        // nothing else happens here.
                        super.onError(t);
                    }
                });
    }


    /**
     * Fetches the user's point and balance values and writes any non-empty values into the account
     * info held by App. A new point value also updates the header label right away.
     */
    private void getMarkAndBalnen() {
        repositoryManager
                .obtainRetrofitService(ApiService.class)
                .getUserMarkAndBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> LoadingDialog.hide(IntegralMallActivity.this))
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<UserMarkBanlec>(rxErrorHandler) {
                    @Override
                    public void onNext(UserMarkBanlec list) {
                        // An empty or null mark leaves the cached point and the label as they
                        // were.
                        if (StringUtils.isNotEmpty(list.getMark())) {
                            App.getAccountInfo().getUserInfo().setPoint(list.getMark());
                            number_text.setText("账户积分：" + App.getAccountInfo().getUserInfo().getPoint());
                        }
                        if (StringUtils.isNotEmpty(list.getBalance())) {
                            // The balance is only cached here. This screen never displays it.
                            App.getAccountInfo().getUserInfo().setBalance(list.getBalance());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Asks the server whether the balance entry should be offered. Only a state of "1" makes
     * my_money_area visible.
     */
    private void getOff() {
        repositoryManager
                .obtainRetrofitService(ApiService.class)
                .getBlanceOff()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> LoadingDialog.hide(IntegralMallActivity.this))
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<DefaultCheck>(rxErrorHandler) {
                    @Override
                    public void onNext(DefaultCheck state) {
                        if (null != state) {
                            if ("1".equals(state.getState())) {
                                my_money_area.setVisibility(View.VISIBLE);
                            } else {
                                // INVISIBLE, not GONE, so the hidden entry still takes up its
                                // space in the layout.
                                my_money_area.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // A null response is handled the same way as any state other than "1".
                            my_money_area.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

}
