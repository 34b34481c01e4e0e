/*
 * Shows the web page whose URL arrives in the "WEB_URL" extra inside a WebFragment, and copies
 * each page title the fragment reports into the toolbar and the activity title. Back presses go to
 * the fragment first, and the activity finishes only when the fragment does not handle them.
 */
package com.aldemex.club.mvp.ui.activity;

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
import com.aldemex.club.mvp.ui.fragment.WebFragment;

/**
 * 广告详情
 */

public class AdvertisingActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    private WebFragment webFragment;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_advertising;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // May be null if the extra is absent; it is passed on to the fragment unchanged.
        String url = getIntent().getStringExtra("WEB_URL");

        Bundle bundle = new Bundle();
        bundle.putInt("WEB_MODEL", WebFragment.NEW_PAGE_MODEL);
        bundle.putString("WEB_URL", url);
        webFragment = WebFragment.newInstance(bundle);
        // Called with each new page title; it updates the toolbar text and the activity title.
        webFragment.setOnTitleChange(title -> {
            tvTitle.setText(title);
            setTitle(title);
        });
        webFragment.show(getSupportFragmentManager(), R.id.fl_content);
    }

    @OnClick({R.id.iv_toolbar_back})
    public void onViewClick(View view) {
        // The toolbar back icon takes the same path as the system back key, so both go through web
        // history first.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A false return from the fragment means it had nothing to handle, so the activity closes.
        // super.onBackPressed is not called.
        if (!webFragment.onBackPressed()) {
            finish();
        }
    }
}
