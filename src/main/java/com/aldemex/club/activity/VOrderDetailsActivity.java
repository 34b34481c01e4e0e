/*
 * Shows the purchased-item detail screen by inflating its layout; it holds no state and sets no
 * listeners.
 */
package com.aldemex.club.activity;

import android.os.Bundle;

import com.aldemex.club.R;
import com.aldemex.club.base.BaseActivity;

/**
 * 购买商品详情界面
 */
public class VOrderDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_order_details_layout);
    }

}
