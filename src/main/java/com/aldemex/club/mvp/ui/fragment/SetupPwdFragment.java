/*
 * Resets the password for a phone number passed in through the arguments: the user types a new
 * password twice, and the confirm click sends the reset request and then swaps back to the login
 * screen. The fragment watches both fields as a TextWatcher. After every edit it enables the
 * confirm button only when both fields have text, and marks the mismatch indicator as selected
 * when the two texts differ. The click handler reads that selected flag instead of comparing the
 * strings again. initData must find a non-empty "PHONE" argument, or it shows a toast and returns
 * before the watchers and filters are installed.
 */
package com.aldemex.club.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.ui.activity.LoginActivity;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.InputFilterSpace;
import com.aldemex.club.utils.StringUtil;
import com.aldemex.club.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class SetupPwdFragment extends BaseFragment implements TextWatcher {
    @BindView(R.id.edt_new_password)
    EditText edtNewPwd;
    @BindView(R.id.edt_new_password_again)
    EditText edtNewPwdAgain;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.iv_new_password_again_error)
    View ivNewPwdAgainError;

    /**
     * Set only when the host context implements LoginFragment.TitleChange; initData calls it
     * without a null check.
     */
    private LoginFragment.TitleChange mTitleChange;
    private String phone;
    private IRepositoryManager repositoryManager;
    private RxErrorHandler rxErrorHandler;

    /**
     * Packs the phone into "PHONE" for initData to read back, along with a fixed "FRAGMENT_TITLE"
     * string.
     */
    public static SetupPwdFragment newInstance(String phone) {
        Bundle args = new Bundle();
        args.putString("PHONE", phone);
        args.putString("FRAGMENT_TITLE", "找回密码");
        SetupPwdFragment fragment = new SetupPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoginFragment.TitleChange) {
            mTitleChange = (LoginFragment.TitleChange) context;
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        repositoryManager = appComponent.repositoryManager();
        rxErrorHandler = appComponent.rxErrorHandler();
    }

    @Nullable
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setup_password, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        phone = getArguments().getString("PHONE", "");
        if (phone.isEmpty()) {
            ToastUtil.showToast(getContext(), "数据错误，请重新设置！");
            return;
        }
        mTitleChange.onChange("设置新密码", 3);
        // Each field gets an InputFilterSpace filter, and both fields share this fragment as their
        // TextWatcher, so an edit to either one re-runs afterTextChanged.
        edtNewPwd.setFilters(new InputFilter[]{new InputFilterSpace()});
        edtNewPwd.addTextChangedListener(this);
        edtNewPwdAgain.setFilters(new InputFilter[]{new InputFilterSpace()});
        edtNewPwdAgain.addTextChangedListener(this);
    }

    @OnClick({R.id.btn_confirm})
    public void onClick(View view) {
        String newPwd = edtNewPwd.getText().toString().trim();
        String newPwdAgain = edtNewPwdAgain.getText().toString().trim();

        // A selected indicator means the two raw texts differed at the last edit. With "abc" and
        // an empty second field, the first toast asks the user to enter the password again; with
        // "abc" and "abd", the mismatch toast is shown. Either way the method returns before
        // validation.
        if (ivNewPwdAgainError.isSelected()) {
            if (newPwdAgain.isEmpty()) {
                ToastUtil.showToast(getContext(), "请再次输入密码");
            } else {
                ToastUtil.showToast(getContext(), "两次密码输入不一致，请确认再输入");
            }
            return;
        }

        // The fields already match here, so only newPwd goes through StringUtil.checkPwd.
        if (!StringUtil.checkPwd(newPwd)) {
            ToastUtil.showToast(getContext(), "密码需至少含数字/字母/符号2种组合，不能含有非法字符");
            return;
        }
        LoadingDialog.show(getContext());
        // restPassword is called with the phone and both passwords.
        repositoryManager
                .obtainRetrofitService(ApiService.class)
                .restPassword(
                        phone,
                        newPwd,
                        newPwdAgain)
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> LoadingDialog.hide(getContext()))
                .compose(RxLifecycleUtils.<DefaultResponse>bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<DefaultResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(DefaultResponse value) {
                        LoginActivity.replace(getFragmentManager(), LoginFragment.newInstance());
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Example: "a1" in the first field and an empty second field disable the button; typing
        // into the second field enables it.
        if (edtNewPwd.length() > 0 && edtNewPwdAgain.length() > 0) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }
        // TextUtils.equals compares the untrimmed texts as they are, while onClick trims both
        // strings before use.
        if (TextUtils.equals(edtNewPwd.getText(), edtNewPwdAgain.getText())) {
            ivNewPwdAgainError.setSelected(false);
        } else {
            ivNewPwdAgainError.setSelected(true);
        }
    }
}
