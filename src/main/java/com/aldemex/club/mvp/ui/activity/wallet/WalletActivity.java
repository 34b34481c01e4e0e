/*
 * Shows the current account's balance under a colored status bar. A click on the balance-detail
 * view opens WalletDetailActivity.
 */
package com.aldemex.club.mvp.ui.activity.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.utils.StatusBarUtil;

public class WalletActivity extends BaseActivity {

  @BindView(R.id.tv_balance) TextView tvBalance;

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_wallet;
  }

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    StatusBarUtil.setColor(this, Color.parseColor("#009ff2"), 0);
    setTitle("我的钱包");
    // The balance is read once here from the app's account info, so it is not refreshed while the
    // screen stays open.
    tvBalance.setText(App.getAccountInfo().getUserInfo().getBalance());
  }


  @OnClick(R.id.tv_wallet_balance_detail)
  public void onViewClick(View view) {
    // Only one view is bound to this handler, so the id check always matches for clicks delivered
    // through the binding.
    if (view.getId() == R.id.tv_wallet_balance_detail) {
      startActivity(new Intent(this, WalletDetailActivity.class));
    }
  }
}
