/*
 * Drives a login screen that has three modes: password login, SMS-captcha login or registration,
 * and a find-password step. Two flags, `mLoginType` and `isFindPwd`, select the mode.
 * `changeLoginType` and `changeFindPwd` switch modes by updating the host title, the hints, the
 * button text and the visibilities in one shared `ConstraintSet`. Text watchers enable the login
 * button once the fields the current mode needs are non-empty. `login()` and `onTimerClick()` send
 * the input to the presenter, which reports back through the `LoginContract.View` callbacks.
 * Because the instance is retained and its root view is cached, recreating the view skips the
 * one-time setup in `initData`.
 */
package com.aldemex.club.mvp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.aldemex.club.R;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.di.component.DaggerLoginComponent;
import com.aldemex.club.di.module.LoginModule;
import com.aldemex.club.mvp.contract.LoginContract;
import com.aldemex.club.mvp.presenter.LoginPresenter;
import com.aldemex.club.mvp.ui.activity.LoginActivity;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.DisplayUtil;
import com.aldemex.club.utils.InputFilterSpace;
import com.aldemex.club.utils.SPUtils;
import com.aldemex.club.utils.StringUtil;
import com.aldemex.club.utils.ToastUtil;
import com.aldemex.club.utils.listener.PreventRepeatedClickListener;
import com.aldemex.club.widget.CountDownButton;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Implements four roles: the view contract for `LoginPresenter`, the view factory for the text
 * switchers, the text watcher for all three input fields, and the timer listener for the captcha
 * button.
 */
public class LoginFragment extends BaseFragment<LoginPresenter> implements LoginContract.View, ViewSwitcher.ViewFactory, TextWatcher, CountDownButton.OnTimerListener {

    @BindView(R.id.login_parent)
    ConstraintLayout constraintLayout;
    @BindView(R.id.cdb_get_captcha)
    CountDownButton cdbGetCaptcha;
    @BindView(R.id.ts_pwd_captcha)
    TextSwitcher tsPwdCaptcha;
    @BindView(R.id.edt_account)
    EditText edtAccount;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.edt_captcha)
    EditText edtCaptcha;
    @BindView(R.id.ts_change_login_type)
    TextSwitcher tsChangeLoginType;
    @BindView(R.id.iv_account_error)
    View ivAccountError;
    @BindView(R.id.iv_password_error)
    View ivPasswordError;
    @BindView(R.id.btn_login)
    Button btnLogin;


    /**
     * Inflated once and returned on every later `initView` call, so the widgets, listeners and
     * `ConstraintSet` edits all survive the view being recreated.
     */
    private View mRootView;
    private boolean isBackToSelf;
    /**
     * `false` means password login and `true` means captcha login; `isFindPwd` takes precedence
     * over it in `login`, `afterTextChanged` and `onTimerClick`.
     */
    private boolean mLoginType;
    /**
     * Starts as the saved "ACCOUNT" preference and is replaced by the trimmed input on each
     * password login; switching back to password mode refills the field from it.
     */
    private String account;
    /**
     * Cloned from the layout once in `initData`. Every mode switch edits visibilities on this one
     * set and reapplies it, so an edit stays in effect until another switch changes that view
     * again.
     */
    private ConstraintSet applyConstraintSet = new ConstraintSet();
    private TitleChange titleChange;
    private boolean isFindPwd = false;


    /**
     * Retaining the instance keeps `mRootView` and the mode flags alive across host recreation.
     */
    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("FRAGMENT_TITLE", "登陆");
        LoginFragment fragment = new LoginFragment();
        fragment.setRetainInstance(true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * `titleChange` is assigned only when the host implements `TitleChange`, yet `initData` and
     * both mode switches call it, so the host is expected to implement it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TitleChange) {
            titleChange = (TitleChange) context;
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerLoginComponent.builder()
                .appComponent(appComponent)
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);
    }

    /**
     * Returns the cached root on every call after the first and marks it with `isBackToSelf`, so
     * that `initData` can skip its setup.
     */
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_login, container, false);
            return mRootView;
        } else {
            isBackToSelf = true;
            return mRootView;
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A cached view already has its watchers, filters and factory. Running setup again would
        // attach a second watcher to each field and set the switcher factory twice.
        if (isBackToSelf) {
            return;
        }

        account = SPUtils.getInstance().getString("ACCOUNT", "");

        if (!account.isEmpty()) {
            edtAccount.setText(account);
            if (edtAccount.isFocusable()) {
                edtAccount.setSelection(account.length());
            }
        }

        // The set is cloned before any mode switch, so the first `applyTo` starts from the
        // inflated layout's constraints.
        applyConstraintSet.clone(constraintLayout);
        edtAccount.setInputType(InputType.TYPE_CLASS_TEXT);
        // The account field is limited to 11 characters.
        edtAccount.setFilters(new InputFilter[]{new InputFilterSpace(true), new InputFilter.LengthFilter(11)});
        edtAccount.addTextChangedListener(this);
        edtPassword.setFilters(new InputFilter[]{new InputFilterSpace(true)});
        edtPassword.addTextChangedListener(this);
        edtCaptcha.setFilters(new InputFilter[]{new InputFilterSpace(true)});
        edtCaptcha.addTextChangedListener(this);
        cdbGetCaptcha.setOnTimerListener(this);

        titleChange.onChange("账号密码登录", 1);
        tsChangeLoginType.setFactory(this);
        tsChangeLoginType.setCurrentText("验证码登录/注册");

        btnLogin.setOnClickListener(new PreventRepeatedClickListener(v -> login()));

    }

    @Override
    public void setData(@Nullable Object data) {
        // The only string acted on is "reset", which leaves find-password mode and returns to
        // password login; all other data is ignored.
        if (data instanceof String) {
            if (TextUtils.equals((String) data, "reset")) {
                changeFindPwd(false);
            }
        }
    }

    @OnClick({R.id.ts_change_login_type, R.id.cdb_get_captcha, R.id.tv_find_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ts_change_login_type:
                changeLoginType(!mLoginType);
                break;
            case R.id.cdb_get_captcha:
                break;
            case R.id.tv_find_password:
                changeFindPwd(true);
                break;
        }
    }

    /**
     * Find-password mode is checked first and sends the trimmed account with the captcha to
     * `checkCaptcha`. Otherwise the flag chooses captcha login or password login. The captcha and
     * password are sent untrimmed.
     */
    private void login() {

        String phoneNumber = edtAccount.getText().toString().trim();

        if (isFindPwd) {
            mPresenter.checkCaptcha(phoneNumber, edtCaptcha.getText().toString());
            return;
        }

        if (mLoginType) {
            mPresenter.captchaLogin(phoneNumber, edtCaptcha.getText().toString());
        } else {
            account = edtAccount.getText().toString().trim();
            mPresenter.login(account, edtPassword.getText().toString());
        }
    }


    /**
     * Passing `true` enters captcha mode: it clears a prefilled account, switches the keyboard to
     * phone input and hides the find-password link. Passing `false` restores the saved account
     * with the cursor at its end and text input.
     */
    private void changeLoginType(boolean loginType) {
        mLoginType = loginType;
        tsChangeLoginType.setText(loginType ? "账号密码登录" : "验证码登录/注册");
        tsPwdCaptcha.setText("");
        // Ends any running transition before starting a new one, so a quick second toggle animates
        // from the current layout instead of stacking on an unfinished animation.
        TransitionManager.endTransitions(constraintLayout);
        TransitionManager.beginDelayedTransition(constraintLayout);
        if (loginType) {
            titleChange.onChange("验证码登录/注册", 1);
            if (account != null && !account.isEmpty()) {
                edtAccount.setText("");
            }
            edtAccount.setInputType(InputType.TYPE_CLASS_PHONE);
            edtAccount.setHint("输入手机号");
            applyConstraintSet.setVisibility(R.id.tv_find_password, View.GONE);
            applyConstraintSet.setVisibility(R.id.cdb_get_captcha, 1);
            applyConstraintSet.applyTo(constraintLayout);
        } else {
            edtAccount.setInputType(InputType.TYPE_CLASS_TEXT);
            titleChange.onChange("账号密码登录", 1);
            if (account != null && !account.isEmpty()) {
                edtAccount.setText(account);
                if (edtAccount.isFocusable()) {
                    edtAccount.setSelection(account.length());
                }
            }
            edtAccount.setHint("输入账号");
            applyConstraintSet.setVisibility(R.id.tv_find_password, 1);
            applyConstraintSet.setVisibility(R.id.cdb_get_captcha, View.GONE);
            applyConstraintSet.applyTo(constraintLayout);
        }
    }

    /**
     * Entering hides the login-type switch and the find-password link, shows the captcha button,
     * reports title type 2 and relabels the button. Leaving reverses these changes and reports
     * type 1.
     */
    private void changeFindPwd(boolean isFindPwd) {
        this.isFindPwd = isFindPwd;
        if (isFindPwd) {
            titleChange.onChange("找回密码", 2);
            tsPwdCaptcha.setText("");
            TransitionManager.endTransitions(constraintLayout);
            TransitionManager.beginDelayedTransition(constraintLayout);
            applyConstraintSet.setVisibility(R.id.cdb_get_captcha, View.VISIBLE);
            applyConstraintSet.setVisibility(R.id.ts_change_login_type, View.GONE);
            applyConstraintSet.setVisibility(R.id.tv_find_password, View.GONE);
            applyConstraintSet.applyTo(constraintLayout);
            btnLogin.setText("下一步");
        } else {
            titleChange.onChange("账号密码登录", 1);
            tsPwdCaptcha.showNext();
            TransitionManager.endTransitions(constraintLayout);
            TransitionManager.beginDelayedTransition(constraintLayout);
            applyConstraintSet.setVisibility(R.id.cdb_get_captcha, View.GONE);
            applyConstraintSet.setVisibility(R.id.ts_change_login_type, View.VISIBLE);
            applyConstraintSet.setVisibility(R.id.tv_find_password, View.VISIBLE);
            applyConstraintSet.applyTo(constraintLayout);
            btnLogin.setText("登录");
        }
    }

    /**
     * Called by each `TextSwitcher` given this factory to build its child views. Each child is a
     * full-size, 16sp, vertically centred text view with the switch icon 10dp to the left of its
     * text.
     */
    @Override
    public View makeView() {
        AppCompatTextView textView = new AppCompatTextView(getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(getResources().getColor(R.color.content_color));
        textView.setCompoundDrawablePadding(DisplayUtil.dpTopx(getContext(), 10));
        textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_change), null, null, null);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    /**
     * The second field required depends on the mode: the password in password mode, and the
     * captcha in captcha and find-password modes. For example, in captcha mode, account "abc" with
     * an empty captcha disables the button.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (edtAccount.length() > 0 && (!mLoginType && !isFindPwd ? edtPassword.length() > 0 : edtCaptcha.length() > 0)) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    /**
     * Returns `true` only after the SMS request for a valid phone number has been subscribed. It
     * returns `false` in password mode, or when the number fails `StringUtil.isPhoneNumber`, after
     * showing a toast.
     */
    @Override
    public boolean onTimerClick() {
        if (mLoginType || isFindPwd) {
            String phoneNumber = edtAccount.getText().toString().trim();
            if (!StringUtil.isPhoneNumber(phoneNumber)) {
                ToastUtil.showToast(getContext(), "手机号码不正确");
                return false;
            } else {
                mPresenter.sendSms(edtAccount.getText().toString().trim()).subscribe(new ErrorHandleSubscriber<DefaultResponse>(mPresenter.mErrorHandler) {
                    @Override
                    public void onError(Throwable t) {
                        // A failed SMS request cancels the countdown, so the user can ask for a
                        // new code.
                        super.onError(t);
                        cdbGetCaptcha.cancel();
                    }

                    @Override
                    public void onNext(DefaultResponse o) {
                    }
                });
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStopTimer() {

    }

    /**
     * Marks the host's result as OK before finishing it, so the activity that launched the login
     * flow can tell it succeeded.
     */
    @Override
    public void loginSuccess() {
        getActivity().setResult(Activity.RESULT_OK);
        killMyself();
    }

    @Override
    public void checkCaptchaSuc() {
        // Passes the account text untrimmed, unlike `login`, which trims it before `checkCaptcha`.
        LoginActivity.replace(getFragmentManager(), SetupPwdFragment.newInstance(edtAccount.getText().toString()));
    }

    @Override
    public void toRegister(String code) {
        LoginActivity.replace(getFragmentManager(), RegisterFragment.newInstance(code));
    }

    @Override
    public void loginButtonEnable(boolean enable) {
        btnLogin.setText(enable ? "登录" : "登录中...");
        btnLogin.setEnabled(enable);
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(getContext(), 0);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide(getContext());
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtil.showToast(getContext(), message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        // The view binding's `unbind` sets this field to `null`, so it is checked before the timer
        // is destroyed.
        if (cdbGetCaptcha != null) {
            cdbGetCaptcha.destroy();
        }
        super.onDestroy();
    }

    /**
     * Implemented by the host so this fragment can set the screen title. The `type` values used
     * here are 1 for the login modes and 2 for find-password.
     */
    public interface TitleChange {

        /**
         * @param title title text
         * @param type  1普通
         *              2找密码
         */
        void onChange(String title, int type);
    }
}
