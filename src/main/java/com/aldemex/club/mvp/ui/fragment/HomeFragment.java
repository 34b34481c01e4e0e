/*
 * Drives the home screen: a collapsing header whose background fades as it scrolls, a promotional
 * banner, a five-column service grid, an activities list and a horizontal news strip. Dependencies
 * are injected in setupFragmentComponent, and initData then uses them to wire adapters and
 * listeners and asks the presenter for home data. setupView fills the sections from a HomeEntity
 * and ends any pull-to-refresh. The message icon's badge is set from two places: a callback
 * registered with MainActivity and the Boolean branch of setData. Clicks open other activities,
 * route URLs through ProjectUtil, or switch MainActivity to another tab index.
 */
package com.aldemex.club.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.di.component.DaggerHomeComponent;
import com.aldemex.club.di.module.HomeModule;
import com.aldemex.club.mvp.contract.HomeContract;
import com.aldemex.club.mvp.model.entity.HomeEntity;
import com.aldemex.club.mvp.model.entity.PromoteEntity;
import com.aldemex.club.mvp.model.entity.ServiceEntity;
import com.aldemex.club.mvp.presenter.HomePresenter;
import com.aldemex.club.mvp.ui.activity.ActivityDetailActivity;
import com.aldemex.club.mvp.ui.activity.HistoryPromoteActivity;
import com.aldemex.club.mvp.ui.activity.LoginActivity;
import com.aldemex.club.mvp.ui.activity.MainActivity;
import com.aldemex.club.mvp.ui.activity.MessageActivity;
import com.aldemex.club.mvp.ui.activity.NewsListActivity;
import com.aldemex.club.mvp.ui.activity.SearchActivity;
import com.aldemex.club.mvp.ui.activity.WebActivity;
import com.aldemex.club.mvp.ui.adapter.HomeActivitiesAdapter;
import com.aldemex.club.mvp.ui.adapter.HomeBannerAdapter;
import com.aldemex.club.mvp.ui.adapter.HomeNewsAdapter;
import com.aldemex.club.mvp.ui.adapter.ServiceGroupAdapter;
import com.aldemex.club.mvp.ui.dialog.CommonDialog;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.DisplayUtil;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.utils.ScreenUtils;
import com.aldemex.club.utils.ToastUtil;
import com.aldemex.club.widget.RefreshHeaderLayout;
import com.aldemex.club.widget.badge.BadgeImageView;
import com.aldemex.club.widget.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View, AppBarLayout.OnOffsetChangedListener {

  @BindView(R.id.home_root) SmartRefreshLayout homeRoot;
  @BindView(R.id.home_appbar_layout) AppBarLayout appBarLayout;
  @BindView(R.id.iv_home_search) AppCompatImageView viewSearch;
  @BindView(R.id.iv_home_message) BadgeImageView viewMessage;
  @BindView(R.id.home_ctl) CollapsingToolbarLayout toolbarLayout;
  @BindView(R.id.rv_home_service) RecyclerView rvService;
  @BindView(R.id.rv_home_activities) RecyclerView rvActivities;
  @BindView(R.id.rv_home_news) RecyclerView rvNews;
  @BindView(R.id.home_banner) BannerView homeBanner;
  @BindView(R.id.home_activity_group) Group activityGroup;
  @BindView(R.id.tv_home_greetings) TextView tvHomeGreetings;
  /**
   * Injected, then passed to the banner adapter in initData, so injection has to happen before
   * initData runs.
   */
  @Inject ImageLoader imageLoader;
  /**
   * Built in initData rather than injected, because it needs the activity and the injected
   * imageLoader.
   */
  protected HomeBannerAdapter bannerAdapter;
  @Inject protected HomeActivitiesAdapter activitiesAdapter;
  @Inject protected HomeNewsAdapter mHomeNewsAdapter;

  /**
   * Pixel gap between the expanded header height (94dp plus status bar) and the collapsed minimum
   * (44dp plus status bar). The status bar cancels out, so this is 50dp in pixels. onOffsetChanged
   * divides by it.
   */
  private int mOffset;
  /**
   * The collapsing layout's background, kept here so onOffsetChanged can change its alpha on each
   * scroll event.
   */
  private Drawable toolbarDrawable;
  private ServiceGroupAdapter serviceAdapter;
  /**
   * Both lists are rebuilt on every setupView call: the first holds one entry, and the second
   * copies it and appends four more.
   */
  private List<ServiceEntity> serviceEntities1;
  private List<ServiceEntity> serviceEntities2;

  /**
   * Factory that stores a fixed title string under FRAGMENT_TITLE in the arguments bundle.
   */
  public static HomeFragment newInstance() {
    Bundle args = new Bundle();
    args.putString("FRAGMENT_TITLE", "首页");
    HomeFragment fragment = new HomeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // A callback is registered only when the host is MainActivity. Its second argument is cast to
    // Boolean, so any other value sent through it throws ClassCastException; true or false shows
    // or hides the message badge.
    if (context instanceof MainActivity) {
      ((MainActivity) context).register(((o, arg) -> {
        boolean display = (Boolean) arg;
        viewMessage.display(display);
      }));
    }
  }

  /**
   * Builds the injection graph from the app-wide component and a HomeModule bound to this view,
   * then injects mPresenter, imageLoader and both adapters into this fragment.
   */
  @Override public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    DaggerHomeComponent
        .builder()
        .appComponent(appComponent)
        .homeModule(new HomeModule(this))
        .build()
        .inject(this);
  }

  @Override public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_home, container, false);
  }

  @Override public void initData(@Nullable Bundle ss) {
    float statusBarHeight = ScreenUtils.getStatusHeight(getActivity());
    // Collapsed height is 44dp of toolbar plus the status bar. The expanded height set two lines
    // down is 94dp plus the status bar.
    final int toolbarMinHeight = (int) (DisplayUtil.dpTopx(getActivity(), 44) + statusBarHeight);
    toolbarLayout.setMinimumHeight((int) (DisplayUtil.dpTopx(getActivity(), 44) + statusBarHeight));
    ViewGroup.LayoutParams lp = toolbarLayout.getLayoutParams();
    lp.height = (int) (statusBarHeight + DisplayUtil.dpTopx(getActivity(), 94));
    // Example at 2 px per dp with a 48px status bar: the height is 48+188=236 and the minimum is
    // 88+48=136, so mOffset is 100.
    mOffset = lp.height - toolbarMinHeight;
    toolbarDrawable = toolbarLayout.getBackground();
    homeRoot.setRefreshHeader(new RefreshHeaderLayout(getActivity()));
    // Pulling down reloads all home data through the presenter. The spinner is stopped by
    // hideLoading or setupView.
    homeRoot.setOnRefreshListener(layout -> mPresenter.getHomeData());
    appBarLayout.addOnOffsetChangedListener(this);
    bannerAdapter = new HomeBannerAdapter(getActivity(), imageLoader);
    // Banner taps branch on the entity's type string. Type 2 marks the banner read and fires a
    // view intent for its URL. Type 3 marks it read and opens an in-app web page built from the
    // banner id. Any other type does nothing.
    bannerAdapter.setOnItemEvent(pos -> {
      PromoteEntity info = bannerAdapter.getItem(pos);
      switch(info.getType()){
        case "2":
          mPresenter.bannerRead(info.getId());
          Intent intent= new Intent("com.cdvanke.club.action.VIEW", Uri.parse(info.getUrl()));
          startActivity(intent);
          break;
        case "3": // 内链
          mPresenter.bannerRead(info.getId());
          WebActivity.loadWeb(getContext(), ProjectUtil.getHtmlUrl(String.format("api/view/SystemMsglistInfo?id=%s&b_type=1", info.getId())));
      }
    });
    homeBanner.setAdapter(bannerAdapter);
    serviceAdapter = new ServiceGroupAdapter();
    // A service entry with an empty URL switches MainActivity to tab index 2; any other URL is
    // handed to ProjectUtil.route.
    serviceAdapter.setOnItemClickListener((a, v, p) -> {
      if (a instanceof ServiceGroupAdapter) {
        ServiceEntity entity = serviceAdapter.getItem(p);
        if (entity.getUrl().isEmpty()) {
          MainActivity.toSelf(getActivity(), 2);
        } else {
          ProjectUtil.route(mContext, entity.getUrl());
        }
      }
    });
    // Nested scrolling is off so these lists move with the outer scrolling layout instead of
    // scrolling on their own. The grid has five spans, so the five service entries from setupView
    // fit in one row.
    rvService.setHasFixedSize(true);
    rvService.setNestedScrollingEnabled(false);
    rvService.setLayoutManager(new GridLayoutManager(getActivity(), 5));
    rvService.setAdapter(serviceAdapter);
    // Each tap passes the tapped activity item straight to ActivityDetailActivity.toSelf.
    activitiesAdapter.setOnItemClickListener((a, v, p) -> {
      ActivityDetailActivity.toSelf(getContext(), activitiesAdapter.getItem(p));
    });
    rvActivities.setNestedScrollingEnabled(false);
    rvActivities.setHasFixedSize(true);
    rvActivities.setLayoutManager(new LinearLayoutManager(getActivity()));
    rvActivities.setAdapter(activitiesAdapter);
    mHomeNewsAdapter.setOnItemClickListener((a,v,p)->{
      // 跳转web页面
      String id = mHomeNewsAdapter.getItem(p).getId();
      // Opens WebActivity with the page URL in the WEB_URL extra, built from the tapped news
      // item's id.
      Intent intent = new Intent(mContext, WebActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("WEB_URL", ProjectUtil.getHtmlUrl("aldemex/newsInfo.html?id=" + id));
      intent.putExtras(bundle);
      startActivity(intent);
    });
    rvNews.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    rvNews.setAdapter(mHomeNewsAdapter);
    // Initial load, issued only after every adapter and listener above is in place.
    mPresenter.getHomeData();
  }

  /**
   * Banner auto-scroll pauses while the fragment is hidden and restarts when it is shown, but only
   * if the banner is visible; a banner that setupView hid for an empty list stays idle. The null
   * checks cover calls that arrive while views are unbound.
   */
  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if(hidden) {
      if (homeBanner != null && homeBanner.getVisibility() == View.VISIBLE) {
        homeBanner.pauseScroll();
      }
    }else {
      if (homeBanner != null && homeBanner.getVisibility() == View.VISIBLE) {
        homeBanner.startScroll();
      }
    }
  }

  /**
   * Accepts two message shapes. A Boolean toggles the message badge, and the exact string refresh
   * reloads home data. Null, other strings and other types are ignored.
   */
  @Override public void setData(@Nullable Object data) {
    if (data instanceof Boolean) {
      Boolean display = (Boolean) data;
      viewMessage.display(display);
    } else if (data instanceof String) {
      String string = (String) data;
      if (TextUtils.equals(string, "refresh")) {
        mPresenter.getHomeData();
      }
    }
  }

  @Override public void showLoading() {
    LoadingDialog.show(getContext());
  }

  @Override public void hideLoading() {
    LoadingDialog.hide(getContext());
    // Hiding the loading dialog also closes a pull-to-refresh in progress.
    homeRoot.finishRefresh();
  }

  @Override public void showMessage(@NonNull String message) {
    // Throws on a null message before any toast is shown.
    Preconditions.checkNotNull(message);
    ToastUtil.showToast(getContext(), message);
  }

  @Override public void launchActivity(@NonNull Intent intent) {
    Preconditions.checkNotNull(intent);
    ArmsUtils.startActivity(intent);
  }

  @Override public void killMyself() {
    // Finishes the whole host activity, not just this fragment.
    getActivity().finish();
  }

  @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    // alpha = offset / mOffset + 1. With mOffset 100, an offset of 0 gives 255 (opaque), -50 gives
    // 127 and -100 gives 0 (transparent), so the background fades out as the bar collapses.
    float alpha = (float) verticalOffset / mOffset + 1;
    toolbarDrawable.setAlpha((int) (alpha * 255));
    // The icons switch to selected once the bar scrolls past half of mOffset. -mOffset / 2 uses
    // integer division, so with mOffset 100 the threshold is -50 and an offset of -51 selects
    // them.
    viewSearch.setSelected(verticalOffset < -mOffset / 2);
    viewMessage.setSelected(verticalOffset < -mOffset / 2);
  }

  @OnClick({
      R.id.iv_home_search, R.id.iv_home_message,
      R.id.tv_home_activity_more,R.id.tv_home_news_more,R.id.fl_home_my_interests,
      R.id.fl_home_historical_promotion, R.id.fl_home_points_change
  })
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_home_search:
        startActivity(new Intent(getContext(), SearchActivity.class));
        break;
      case R.id.iv_home_message:
        // Opening the message list needs an online account. Offline users get a dialog whose
        // positive action dismisses it and opens LoginActivity.
        if (!App.getAccountInfo().isOnline()) {
          new CommonDialog.Builder(getContext())
              .setTitle("请先登录")
              .setNegativeName("取消")
              .setPositiveName("去登录")
              .setOnPositiveClick(((dialog, which) -> {
                dialog.dismiss();
                startActivity(new Intent(getContext(), LoginActivity.class));
              }))
              .create().show();
        }else {
          startActivity(new Intent(getContext(), MessageActivity.class));
        }
        break;
      case R.id.tv_home_activity_more:
        // Switches MainActivity to tab index 4.
        MainActivity.toSelf(getActivity(), 4);
        break;
      case R.id.tv_home_news_more:
        // 跳转新闻列表
        startActivity(new Intent(getContext(), NewsListActivity.class));
        break;
      case R.id.fl_home_my_interests:
        WebActivity.loadWeb(getContext(), ProjectUtil.getHtmlUrl("picweb/equity.html"));
        break;
      case R.id.fl_home_historical_promotion:
        startActivity(new Intent(getContext(), HistoryPromoteActivity.class));
        break;
      case R.id.fl_home_points_change:
        // This link goes through ProjectUtil.route rather than WebActivity directly, with its
        // flags carried in the URL's query string.
        ProjectUtil.route(getContext(),
            ProjectUtil.getHtmlUrl("credits_exchange/html/index.html?login=1&WEB_SHOW_HEADER=0"));
        break;
    }
  }

  @Override
  public void setupView(HomeEntity homeEntity) {
    // Ends pull-to-refresh first, then rebuilds the service entries, sets the greeting, and shows
    // or hides each section based on its list.
    homeRoot.finishRefresh();
    serviceEntities1 = new ArrayList<>();
    serviceEntities1.add(new ServiceEntity(R.mipmap.icon_wkjs, "万科家书", ProjectUtil.getHtmlUrl("aldemex_homeletter/html/HomeLetterList.html")));
    serviceEntities2 = new ArrayList<>();
    // serviceEntities2 ends with five entries, the one copied from serviceEntities1 plus four
    // added here; only serviceEntities2 reaches the adapter.
    serviceEntities2.addAll(serviceEntities1);
    serviceEntities2.add(new ServiceEntity(R.mipmap.icon_zxjy, "咨询建议", "cdvanke://com.aldemex.club/userFeedBack?login=1"));
    serviceEntities2.add(new ServiceEntity(R.mipmap.icon_xqq, "兴趣圈", "cdvanke://com.aldemex.club/interestCircle?login=1"));
    serviceEntities2.add(new ServiceEntity(R.mipmap.icon_thsc, "特惠商城", ProjectUtil.getJDHtmlUrl()));
    serviceEntities2.add(new ServiceEntity(R.mipmap.icon_zszx, "在售中心", "https://life.aldemex.com/"));
    tvHomeGreetings.setText(homeEntity.getGreetings());
    // An empty banner list hides the banner. Otherwise the banner gets the new list and starts
    // scrolling. The service grid receives the same five entries in both branches.
    if (homeEntity.getBanner().isEmpty()) {
      homeBanner.setVisibility(View.GONE);
      serviceAdapter.setNewData(serviceEntities2);
    } else {
      homeBanner.setVisibility(View.VISIBLE);
      homeBanner.setSource(homeEntity.getBanner()).startScroll();
      serviceAdapter.setNewData(serviceEntities2);
      homeBanner.startScroll();
    }
    // With no activities, the whole Group of views is hidden and the adapter keeps its previous
    // items. Otherwise the group is shown with the new list.
    if (homeEntity.getActivities().isEmpty()) {
      activityGroup.setVisibility(View.GONE);
    } else {
      activityGroup.setVisibility(View.VISIBLE);
      activitiesAdapter.setNewData(homeEntity.getActivities());
    }
    // News items are replaced every time, even with an empty list.
    mHomeNewsAdapter.setNewData(homeEntity.getNews());
  }
}
