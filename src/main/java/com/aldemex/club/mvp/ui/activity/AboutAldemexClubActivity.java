/*
 * Shows a fixed version label and opens the user agreement page in WebActivity when its button is
 * tapped. It builds no Dagger component and uses no presenter; view lookup and click wiring come
 * from the ButterKnife binding.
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
import com.aldemex.club.utils.ProjectUtil;

/**
 * 关于万客会界面
 */
public class AboutAldemexClubActivity extends BaseActivity {

    @BindView(R.id.tv_app_version)
    TextView tvVersion;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_about_aldemex_club;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("关于万客会");
        // The version is a string literal, not read from package info, so the label changes only
        // when this line is edited.
        tvVersion.setText("5.0.1");
    }

    @OnClick(R.id.btn_use_agreement)
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.btn_use_agreement://用户协议
                WebActivity.loadWeb(AboutAldemexClubActivity.this, ProjectUtil.getHtmlUrl("index.html"));
                break;
        }
    }

}
