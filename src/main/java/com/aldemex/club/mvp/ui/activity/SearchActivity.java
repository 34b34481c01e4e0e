/*
 * Runs a search screen that first asks for storage-write permission and closes itself if it is
 * refused. Only after a grant does it wire up the input box and place a history fragment in the
 * content area. Searches come from the keyboard's search action, the search button or setText, and
 * all of them end in search, which hides the history fragment and adds or re-shows a single result
 * fragment in the same container. Clearing the field reverses that swap. The history fragment
 * exists once the grant path has run, and the result fragment once the first search has run.
 */
package com.aldemex.club.mvp.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.PermissionUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.aldemex.club.R;
import com.aldemex.club.mvp.ui.fragment.SearchHistoryFragment;
import com.aldemex.club.mvp.ui.fragment.SearchResultFragment;
import com.aldemex.club.utils.KeyboardUtil;
import com.aldemex.club.utils.listener.TextWatcherImpl;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.edt_search)
    EditText searchView;
    @BindView(R.id.tv_search)
    View tvSearch;

    public SearchActivity() {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    /**
     * Taken from the app component during setup; initData passes it to the permission request, so
     * setup has to run first.
     */
    private RxErrorHandler rxErrorHandler;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        rxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("搜索");
        //权限申请
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                next();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                finish();
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                finish();
            }
        }, new RxPermissions(this), rxErrorHandler, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private SearchHistoryFragment historyFragment;
    private SearchResultFragment resultFragment;

    /**
     * 添加后续逻辑
     */
    private void next() {
        // Only the IME search action is handled; other actions return false and fall through to
        // default handling. An empty field consumes the action without searching, while
        // whitespace-only text passes this check and is trimmed to an empty keyword.
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            if (searchView.getText().length() <= 0) return true;
            KeyboardUtil.closeKeybord(searchView, SearchActivity.this);
            search(searchView.getText().toString().trim());
            return true;
        });
        searchView.addTextChangedListener(new TextWatcherImpl() {

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only while the field has text. Emptying the field while a
                // result is showing brings history back and hides the result without removing it,
                // so the next search reuses the same result fragment.
                tvSearch.setEnabled(s.length() > 0);
                if (s.length() <= 0 && resultFragment != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    if (historyFragment != null) transaction.show(historyFragment);
                    transaction.hide(resultFragment).commit();
                }
            }
        });
        historyFragment = SearchHistoryFragment.newInstance();
        // replace clears whatever the container holds before the history fragment goes in.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_search_content, historyFragment).commit();
    }

    /**
     * 点击其他区域时隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return KeyboardUtil.dispatchTouchEvent(this, ev);
    }

    @OnClick({R.id.iv_back, R.id.tv_search})
        //点击事件
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_search://搜索
                search(searchView.getText().toString().trim());
                break;
        }
    }

    /**
     * 搜索内容
     */
    public void search(String keyword) {
        // The keyword is handed to the history fragment before it is hidden. On the first call the
        // result fragment is created with the keyword and added on top; later calls pass the
        // keyword through setData and show the existing instance.
        if (historyFragment != null) {
            historyFragment.setData(keyword);
            getSupportFragmentManager().beginTransaction().hide(historyFragment).commit();
        }
        if (resultFragment == null) {
            resultFragment = SearchResultFragment.newInstance(keyword);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_search_content, resultFragment).commit();
        } else {
            resultFragment.setData(keyword);
            getSupportFragmentManager().beginTransaction().show(resultFragment).commit();
        }
    }

    /**
     * 设置需要搜索的内容
     */
    public void setText(String keyword) {
        // Putting the cursor after the text lets typing continue at the end. setText also fires
        // afterTextChanged, which for non-empty text only enables the button before the search
        // runs.
        searchView.setText(keyword);
        searchView.setSelection(keyword.length());
        search(keyword);
    }
}
