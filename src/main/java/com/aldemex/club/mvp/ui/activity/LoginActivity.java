/*
 * Hosts the login flow in a full-screen window, with a LoginFragment filling fl_login_content.
 * Fragments call onChange to report a title for the animated header and a state number. mBtnState
 * holds that state, and it picks the close button's icon and how back is handled. The static
 * replace helper swaps in the next fragment with slide animations and a back-stack entry. Touch
 * dispatch is handed to KeyboardUtil.
 */
package com.aldemex.club.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.aldemex.club.R;
import com.aldemex.club.mvp.presenter.LoginPresenter;
import com.aldemex.club.mvp.ui.fragment.LoginFragment;
import com.aldemex.club.utils.KeyboardUtil;

/**
 * @Describe 登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements ViewSwitcher.ViewFactory, LoginFragment.TitleChange {
    @BindView(R.id.tv_login_title)
    TextSwitcher tsLoginTitle;
    @BindView(R.id.btn_close)
    AppCompatImageButton btnClose;

    /**
     * State last sent by onChange; it starts at 1, which shows the close icon and makes back open
     * MainActivity.
     */
    private int mBtnState = 1;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The factory has to be set before onChange calls setText, because the switcher builds its
        // two text views from makeView.
        tsLoginTitle.setFactory(this);
        // Uses replace without a back-stack entry, so this first fragment sits at the bottom of
        // the back stack.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_login_content, LoginFragment.newInstance())
                .commit();
    }

    @OnClick(R.id.btn_close)
    public void onClick(View view) {
        // The close button follows the same state-dependent back handling as the system back key.
        onBackPressed();
    }

    @Override
    public View makeView() {
        // Called by the TextSwitcher for each of its two children, so both get the same 28sp,
        // black, centered style.
        AppCompatTextView t = new AppCompatTextView(this);
        t.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        t.setTextColor(getResources().getColor(R.color.black));
        t.setGravity(Gravity.CENTER);
        return t;
    }

    @Override
    public void onChange(String title, int state) {
        mBtnState = state;
        tsLoginTitle.setText(title);
        // State 1 shows the close icon; any other state shows the back icon.
        btnClose.setImageResource(state == 1 ? R.mipmap.icon_close : R.mipmap.icon_back);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // KeyboardUtil alone decides whether the event is consumed.
        return KeyboardUtil.dispatchTouchEvent(this, ev);
    }

    public static void replace(FragmentManager fm, Fragment fragment) {
        FragmentTransaction transaction = fm.beginTransaction();
        // The four animations apply to enter and exit, and to the reverse pair used when the back
        // stack pops.
        transaction.setCustomAnimations(R.anim.translate_right_to_center, R.anim.translate_center_to_left,
                R.anim.translate_left_to_center, R.anim.translate_center_to_right);
        transaction.addToBackStack(null);
        transaction.replace(R.id.fl_login_content, fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Only state 3 uses default back handling, which pops the back stack or finishes. State 2
        // asks the current LoginFragment to reset instead, and any other state opens MainActivity
        // via toSelf(this, 1).
        if (mBtnState == 3) {
            super.onBackPressed();
        } else if (mBtnState == 2) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_login_content);
            if (fragment instanceof LoginFragment) {
                ((LoginFragment) fragment).setData("reset");
            }
        } else {
            MainActivity.toSelf(this, 1);
        }
    }
}
