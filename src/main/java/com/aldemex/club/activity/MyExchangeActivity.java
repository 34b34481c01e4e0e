/*
 * Displays the my_exchange_activity layout and nothing more; it loads no data and registers no
 * listeners.
 */
package com.aldemex.club.activity;

import android.os.Bundle;

import com.aldemex.club.R;
import com.aldemex.club.base.BaseActivity;

public class MyExchangeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_exchange_activity);

    }
}
