/*
 * Shows the settings screen and handles taps on its four buttons. Account info and about open
 * their screens, clear cache shows a success toast, and logout takes the account offline, returns
 * to MainActivity and closes this screen.
 */
package com.aldemex.club.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.constant.UrlConfig;
import com.aldemex.club.utils.SPUtils;
import com.aldemex.club.utils.ToastUtil;

public class SettingActivity extends BaseActivity {
  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {

  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    setTitle("设置");
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_setting;
  }

  private void showHostDialog(View view) {
    new AlertDialog.Builder(this)
        .setNegativeButton("开发", (dialog, which) -> {
          UrlConfig.urlConfig.HOST = UrlConfig.Host.DEVELOP;
          SPUtils.getInstance().put("HOST_URL", 1);
        })
        .setNeutralButton("正式", (dialog, which) -> {
          UrlConfig.urlConfig.HOST = UrlConfig.Host.RELEASE;
          SPUtils.getInstance().put("HOST_URL", 3);
        })
        .setPositiveButton("测试", (dialog, which) -> {
          UrlConfig.urlConfig.HOST = UrlConfig.Host.TEST;
          SPUtils.getInstance().put("HOST_URL", 2);
        })
        .create().show();
  }

  @OnClick({R.id.btn_account_info, R.id.btn_clear_cache, R.id.btn_about, R.id.btn_logout})
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.btn_account_info:
        startActivity(new Intent(this, AccountInfoActivity.class));
        break;
      case R.id.btn_clear_cache:
        ToastUtil.showToast(this, "清理成功");
        break;
      case R.id.btn_about:
        startActivity(new Intent(this, AboutAldemexClubActivity.class));
        break;
      case R.id.btn_logout:
        // The account goes offline before MainActivity is started with argument 1, and finish
        // drops this screen so back does not return to it.
        App.getAccountInfo().offline();
        MainActivity.toSelf(this, 1);
        finish();
        break;
    }
  }
}
