/*
 * Runs the launch screen. On first launch it shows a guide banner, otherwise the splash image,
 * while it fetches the app configuration (plus sign-in and personal data for an online account)
 * and stores the merged result on the account. The loadEnd flag is the meeting point: the network
 * callback sets it, and toMain moves on to MainActivity only once it is true. Without the guide
 * the callback calls toMain itself; with the guide the user does, through the banner callback or
 * the fading go button.
 */
package com.aldemex.club.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.app.converter.ResponseException;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.entity.AdvertisingEntity;
import com.aldemex.club.mvp.model.entity.ConfigEntiy;
import com.aldemex.club.mvp.ui.adapter.GlideAdapter;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.SPUtils;
import com.aldemex.club.utils.ScreenUtils;
import com.aldemex.club.utils.ToastUtil;
import com.aldemex.club.widget.banner.BannerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class SplashActivity extends BaseActivity {
  @BindView(R.id.iv_splash)
  ImageView mIvSplash;
  @BindView(R.id.tv_go)
  View viewToMain;
  @BindView(R.id.bv_glide)
  BannerView bvGlide;

  /**
   * True only while SHOW_GUIDE is still unset or true; it decides whether the end of loading
   * navigates on its own.
   */
  private boolean showGlide;
  private int mScreenWidth;
  private RxErrorHandler rxErrorHandler;
  private IRepositoryManager repositoryManager;
  /**
   * Set once the configuration request ends, whether it succeeds or fails, and read by toMain on
   * the main thread.
   */
  private AtomicBoolean loadEnd = new AtomicBoolean(false);

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    this.repositoryManager = appComponent.repositoryManager();
    this.rxErrorHandler = appComponent.rxErrorHandler();
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    // sysOldData runs before getConfig, so a migrated account is already in the default store when
    // the request starts.
    showGlide = SPUtils.getInstance().getBoolean("SHOW_GUIDE", true);
    sysOldData();
    if (showGlide) {
      mScreenWidth = ScreenUtils.getScreenWidth(this);
      // The flag is cleared as soon as the guide is shown, so the guide appears only once even if
      // the user leaves before finishing it.
      SPUtils.getInstance().put("SHOW_GUIDE", false);
      mIvSplash.setVisibility(View.GONE);
      bvGlide.setVisibility(View.VISIBLE);
      bvGlide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
          // An offset of zero means the page is at rest, so the go button's alpha is left as it
          // is.
          if (positionOffset == 0) {
            return;
          }
          if (position > 0) {
            // Alpha rises twice as fast as the swipe. With a screen width of 1080, 270 pixels
            // gives 0.5, and 540 or more is clamped to 1. Swipes from position 0 never change it.
            float alpha = (float) positionOffsetPixels / mScreenWidth * 2;
            alpha = alpha > 1 ? 1 : alpha;
            viewToMain.setAlpha(alpha);
          }
        }
      });
      bvGlide.setAdapter(new GlideAdapter(this, view -> {
        toMain();
      })).startScroll();
    }
    getConfig();
    LoadingDialog.show(this, 3000);
  }

  private void sysOldData() {
    // Copies the account out of the older named preference store into ACCOUNT and then clears that
    // store, so the copy happens at most once.
    if (SPUtils.getInstance("vk_club_share_data").contains("account")) {
      String account = SPUtils.getInstance("vk_club_share_data").getString("account", "");
      SPUtils.getInstance().put("ACCOUNT", account);
      SPUtils.getInstance("vk_club_share_data").clear();
    }
  }

  private void getConfig() {
    ApiService apiService = repositoryManager.obtainRetrofitService(ApiService.class);
    // An offline account fetches only configuration and advertising; an online one also fetches
    // sign-in and personal data. zip waits for every request, so one failure sends the whole load
    // to onError.
    if (!App.getAccountInfo().isOnline()) {
      Observable.zip(
          apiService.getAppConfig(),
          apiService.getAdvertising(JPushInterface.getRegistrationID(App.getApp())),
          (entiy, response) -> {
            // A null configuration is replaced by an empty one so the other results can still be
            // attached to it.
            if (entiy == null) {
              entiy = new ConfigEntiy();
            }
            // Advertising is parsed from the raw data string only on code 200; otherwise it stays
            // unset.
            if (response.code == 200) {
              entiy.setAdvertising(new Gson().fromJson(response.dataString, AdvertisingEntity.class));
            }
            return entiy;
          })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doFinally(() -> LoadingDialog.hide(this))
          .compose(RxLifecycleUtils.bindToLifecycle(this))
          .subscribe(new ErrorHandleSubscriber<ConfigEntiy>(rxErrorHandler) {
            @Override
            public void onNext(ConfigEntiy entiy) {
              App.getAccountInfo().setConfig(entiy);
              loadEnd.set(true);
              if (!showGlide) {
                toMain();
              }
            }

            @Override
            public void onError(Throwable t) {
              if (t instanceof ResponseException) {
                ResponseException e = (ResponseException) t;
                // Codes 401 and 3 take the account offline without passing the error to the shared
                // handler; every other error goes to it.
                if (e.getCode() == 401 || e.getCode() == 3) {
                  App.getAccountInfo().offline();
                } else {
                  super.onError(t);
                }
              } else {
                super.onError(t);
              }
              // loadEnd is set on failure too, so toMain can still leave the splash screen, only
              // without storing a new configuration.
              loadEnd.set(true);
              if (!showGlide) {
                toMain();
              }
            }
          });
    } else {
      App.getAccountInfo().getDefaultUserInfo();
      Observable.zip(
          apiService.getAppConfig(),
          apiService.getAdvertising(JPushInterface.getRegistrationID(App.getApp())),
          apiService.userSign(),
          apiService.getMyData(),
          (entiy, response, signResponse, entity) -> {
            if (entiy == null) {
              entiy = new ConfigEntiy();
            }
            if (response.code == 200) {
              entiy.setAdvertising(new Gson().fromJson(response.dataString, AdvertisingEntity.class));
            }
            if (signResponse.code == 200) {
              // The sign result's data string is stored as the sign count only on code 200.
              entiy.setSignNum(signResponse.dataString);
            }
            entiy.setActivityEvaluation(entity.getActivityEvaluation());
            return entiy;
          })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doFinally(() -> LoadingDialog.hide(this))
          .compose(RxLifecycleUtils.bindToLifecycle(this))
          .subscribe(new ErrorHandleSubscriber<ConfigEntiy>(rxErrorHandler) {
            @Override
            public void onNext(ConfigEntiy entiy) {
              App.getAccountInfo().setConfig(entiy);
              loadEnd.set(true);
              if (!showGlide) {
                toMain();
              }
            }

            @Override
            public void onError(Throwable t) {
              if (t instanceof ResponseException) {
                ResponseException e = (ResponseException) t;
                if (e.getCode() == 401 || e.getCode() == 3) {
                  App.getAccountInfo().offline();
                } else {
                  super.onError(t);
                }
              } else {
                super.onError(t);
              }
              loadEnd.set(true);
              if (!showGlide) {
                toMain();
              }
            }
          });
    }
  }

  @OnClick(R.id.tv_go)
  public void onViewClick(View view) {
    // A tap counts only once the button's alpha is above 0.8. By the scroll formula that takes a
    // swipe of more than 0.4 of a screen width past the first page.
    if (view.getAlpha() > 0.8) {
      toMain();
    }
  }

  private void toMain() {
    // Called from the load callback, the guide adapter and the go button. Before loading ends it
    // only shows a toast, so the user has to try again.
    if (loadEnd.get()) {
      MainActivity.toSelf(this, 1);
      finish();
    } else {
      ToastUtil.showToast(this, "正在获取配置...");
    }
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_splash;
  }
}
