/*
 * Shows the user's special credits balance and offers three actions. One opens the credits shop
 * page through ProjectUtil.route, another opens the order list with ORDER_SOURCE_TYPE set to "1",
 * and the last shows the rules page in WebActivity. No dependencies are injected, and the balance
 * is read once from the account info when the screen starts.
 */
package com.aldemex.club.mvp.ui.activity;

import android.content.Intent;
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
import com.aldemex.club.utils.ProjectUtil;

public class JDIntegralFieldActivity extends BaseActivity {

    @BindView(R.id.tv_jd_integral_num)
    TextView tvIntegralNum;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_jd_integral_field;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("积分专场");
        // The balance is set only here, so later changes to the account info do not show until the
        // screen is recreated.
        tvIntegralNum.setText(App.getAccountInfo().getUserInfo().getSpecialCredits());
    }

    @OnClick({R.id.tv_jd_integral_field_change, R.id.tv_jd_change_order, R.id.tv_jd_integral_rule})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_jd_integral_field_change:
                // The shop URL carries login=1 in its query; the rules URL below has no query.
                ProjectUtil.route(this, ProjectUtil.getHtmlUrl("credits_shop/html/index.html?login=1"));
                break;
            case R.id.tv_jd_change_order:
                Intent intent = new Intent(this, JDIntegralOrderListActivity.class);
                intent.putExtra("ORDER_SOURCE_TYPE", "1");
                startActivity(intent);
                break;
            case R.id.tv_jd_integral_rule:
                WebActivity.loadWeb(this,ProjectUtil.getHtmlUrl("credits_shop/html/rule.html"));
                break;
            // Ids not listed in @OnClick never reach this method, so the default branch does
            // nothing.
            default:

        }
    }
}
