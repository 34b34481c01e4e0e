/*
 * Shows point totals, a pager with two tabs titled 获得 and 消耗, and an expiry notice. The notice's
 * visibility depends on the current month and year. initData stores the month in showTimesMouth
 * and passes the year to getInPer, so the visibility check and the network callback use the same
 * month ranges and year. getInPer fetches the person's points, writes the mark into text00200 and,
 * in the notice months, writes the removemark amount with an expiry date into text00300.
 */
package com.aldemex.club.mvp.ui.activity.new_version;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.activity.new_version.cusview.IntegarAdapter;
import com.aldemex.club.mvp.ui.activity.new_version.cusview.PagerSlidingTabStrip;
import com.aldemex.club.mvp.ui.activity.new_version.newentity.PersonIntegarEntry;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class IntegraDetailActivity extends BaseActivity<CommonPresenter> {

    @BindView(R.id.integral_title_datail)
    RelativeLayout integralTitleDatail;
    @BindView(R.id.integral_datail_back)
    AppCompatImageView integralDatailBack;
    @BindView(R.id.text00100)
    TextView text00100;
    @BindView(R.id.text00200)
    TextView text00200;
    @BindView(R.id.text00300)
    TextView text00300;
    @BindView(R.id.integralpager)
    ViewPager integralpager;
    @BindView(R.id.integraltabs)
    PagerSlidingTabStrip integraltabs;
    /**
     * Current month from 1 to 12. Calendar.MONTH is zero-based, hence the + 1.
     */
    private int showTimesMouth;

    @Inject
    protected RxErrorHandler rxErrorHandler;
    @Inject
    protected IRepositoryManager repositoryManager;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonActComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_integra_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        showTimesMouth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // From the year threshold onward, the notice shows in months 4 to 6 and 10 to 12 and stays
        // hidden otherwise. For example, month 5 shows it and month 8 hides it. Before the
        // threshold it is always hidden.
        if (year >= 2021) {
            if (showTimesMouth >= 4 && showTimesMouth < 7) {
                text00300.setVisibility(View.VISIBLE);
            } else if (showTimesMouth > 9) {
                text00300.setVisibility(View.VISIBLE);
            } else {
                text00300.setVisibility(View.GONE);
            }
        } else {
            text00300.setVisibility(View.GONE);
        }
        // The titles give the pager adapter one tab each, in this order.
        titleList = new ArrayList<>();
        titleList.add("获得");
        titleList.add("消耗");
        integralpager.setAdapter(new IntegarAdapter(getSupportFragmentManager(), titleList));
        integraltabs.setViewPager(integralpager);
        integralpager.setCurrentItem(0);
        setTabsValue();
        // Passes the year read here so the callback tests the same year as the visibility check
        // above.
        getInPer(year);
    }

    @OnClick(R.id.integral_datail_back)
    public void onClick() {
        finish();
    }

    /**
     * Tab titles in pager order, filled in initData.
     */
    private ArrayList<String> titleList;

    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        integraltabs.setShouldExpand(true);
        // 设置Tab分割线的颜色
        integraltabs.setDividerColor(getResources().getColor(R.color.colorPrimary));
        // 设置分割线上下的间距
        integraltabs.setDividerPaddingTopBottom(10);
        // A zero height means no underline is drawn beneath the tab strip.
        integraltabs.setUnderlineHeight(0);
        integraltabs.setUnderlineColor(getResources().getColor(R.color.white));
        // 设置Tab Indicator的高度
        integraltabs.setIndicatorHeight(4);
        // 设置Tab Indicator的颜色
        integraltabs.setIndicatorColor(getResources().getColor(R.color.main_tab_text_sel_color));
        // 设置Tab标题文字的大小
        integraltabs.setTextSize(14);
        // 设置选中Tab文字的颜色
        integraltabs.setSelectedTextColor(getResources().getColor(R.color.main_tab_text_sel_color));
        // 设置Tab标题文字的颜色
        integraltabs.setTextColor(getResources().getColor(R.color.common_gray_color));
        integraltabs.setFadeEnabled(true);
        // 设置缩放的最大比例
        integraltabs.setZoomMax(0f);
        // 设置Tab两边的间距
        integraltabs.setTabPaddingLeftRight(8);
    }

    /**
     * doFinally hides the loading dialog whether the request completes, fails or is disposed. The
     * lifecycle binding stops delivery after the activity ends.
     */
    private void getInPer(int year) {
        repositoryManager.obtainRetrofitService(ApiService.class)
                .goCheckPersonIntegar()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> LoadingDialog.hide(this))
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<PersonIntegarEntry>(rxErrorHandler) {
                    @Override
                    public void onNext(PersonIntegarEntry model) {
                        if (model != null) {
                            // A null mark becomes an empty string, so setText never shows the word
                            // null.
                            text00200.setText(model.getMark() == null ? "" : model.getMark());
                            if (year >= 2021) {
                                // toString on the parsed HTML keeps only the text and drops the
                                // font tags. For example, a removemark of 120 gives "120积分", and
                                // the notice reads "有 120积分 将于" followed by the year and the
                                // period's end date.
                                String showText = Html.fromHtml("<font color='#FFFFFF' size='14'>" + (model.getRemovemark() == null ? "" : model.getRemovemark()) + "</font><font color='#FFFFFF' size='14'>积分</font>").toString();
                                // Uses the same month ranges as initData. Months 4 to 6 get the
                                // mid-year expiry, and months 10 to 12 get the year-end one.
                                if (showTimesMouth >= 4 && showTimesMouth < 7) {
                                    text00300.setText("有 " + showText + " 将于" + year + ".06.30过期");
                                } else if (showTimesMouth > 9) {
                                    text00300.setText("有 " + showText + " 将于" + year + ".12.30过期");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Delegating to super passes the failure to the injected RxErrorHandler.
                        // The text views keep whatever they showed before.
                        super.onError(t);
                    }
                });
    }
}
