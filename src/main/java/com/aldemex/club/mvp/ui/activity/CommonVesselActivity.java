package com.aldemex.club.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.aldemex.club.R;
import com.aldemex.club.utils.ToastUtil;

/**
 * A plain screen that hosts one fragment, for pages that have no activity of their own. The
 * fragment's class name comes in "COMMON_VESSEL_FRAGMENT_NAME" and the screen title in
 * "COMMON_VESSEL_TITLE"; the extras are handed to the fragment as its arguments.
 */
public class CommonVesselActivity extends BaseActivity {
    private static final String KEY_TITLE = "COMMON_VESSEL_TITLE";
    private static final String KEY_FRAGMENT_NAME = "COMMON_VESSEL_FRAGMENT_NAME";

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    /**
     * The screen is a single container, so it has no layout file.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.fl_content);
        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        String fragmentName = extras == null ? null : extras.getString(KEY_FRAGMENT_NAME);
        if (TextUtils.isEmpty(fragmentName)) {
            ToastUtil.showToast(this, "路径错误");
            finish();
            return;
        }
        setTitle(extras.getString(KEY_TITLE, ""));
        // After a re-creation the fragment manager has put the fragment back already.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, fragmentName, new Bundle(extras));
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }
}
