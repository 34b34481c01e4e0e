/*
 * Shows one order's details by placing a MallOrderDetailFragment, built from the ORDER_ID and
 * ORDER_SOURCE_TYPE intent extras, into the fl_content container of its layout.
 */
package com.aldemex.club.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.aldemex.club.R;
import com.aldemex.club.mvp.ui.fragment.MallOrderDetailFragment;

public class MallOrderDetailActivity extends BaseActivity {
    @Override
    public void initData(@Nullable Bundle bundle) {
        // getStringExtra returns null for a missing extra, and that null goes straight into the
        // fragment.
        MallOrderDetailFragment fragment = MallOrderDetailFragment.newInstance(getIntent().getStringExtra("ORDER_ID"), getIntent().getStringExtra("ORDER_SOURCE_TYPE"));
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }

    @Override
    public int initView(@Nullable Bundle bundle) {
        return R.layout.activity_mall_order_detail;
    }

    /**
     * Left empty: this activity has no presenter, so there is nothing to inject.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
