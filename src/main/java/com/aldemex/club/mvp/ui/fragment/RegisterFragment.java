/*
 * Completes sign-up for a phone number handed in through newInstance. The user enters a nickname
 * and a password twice, and register checks them in a fixed order before chaining the register,
 * login and two follow-up requests into one stream. After login the returned user info goes into
 * the app's account holder, and advertising and sign data are fetched together into its config
 * before the success toast and the switch to the main screen. Text watchers keep the error views'
 * selected state in step with the fields, and register reads that state instead of comparing the
 * passwords itself. Dependencies come from the app component by hand, not by injection.
 */
package com.aldemex.club.mvp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.app.converter.BaseResponse;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.entity.AdvertisingEntity;
import com.aldemex.club.mvp.model.entity.ConfigEntiy;
import com.aldemex.club.mvp.model.entity.UserInfoEntity;
import com.aldemex.club.mvp.ui.activity.MainActivity;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.InputFilterSpace;
import com.aldemex.club.utils.StringUtil;
import com.aldemex.club.utils.ToastUtil;
import com.aldemex.club.utils.listener.PreventRepeatedClickListener;
import com.aldemex.club.utils.listener.TextWatcherImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class RegisterFragment extends BaseFragment {


    @BindView(R.id.edt_nickname)
    EditText edtNickname;
    @BindView(R.id.edt_new_password)
    EditText edtNewPwd;
    @BindView(R.id.edt_new_password_again)
    EditText edtNewPwdAgain;
    /**
     * Error marker views; register decides by their selected state, which the text watchers set.
     */
    @BindView(R.id.iv_new_password_error)
    View viewPwdError;
    @BindView(R.id.iv_new_password_again_error)
    View viewPwdAgainError;
    @BindView(R.id.iv_nickname_error)
    View viewNicknameError;

    @BindView(R.id.btn_register)
    Button btnRegister;


    private IRepositoryManager repositoryManager;
    private RxErrorHandler rxErrorHandler;

    /**
     * Host callback for changing the title, kept only when the host implements the interface.
     */
    private LoginFragment.TitleChange mTitleChange;

    private String phone;

    /**
     * Stores the phone and a title string in the arguments; initData reads the phone back and uses
     * an empty string when it is missing.
     */
    public static RegisterFragment newInstance(String phone) {
        Bundle args = new Bundle();
        args.putString("PHONE", phone);
        args.putString("FRAGMENT_TITLE", "注册");
        RegisterFragment fragment = new RegisterFragment();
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
        // Takes the repository manager and error handler straight from the app component; no
        // member injection is done for this fragment.
        repositoryManager = appComponent.repositoryManager();
        rxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        btnRegister.setOnClickListener(new PreventRepeatedClickListener(v -> {
            register();
        }));

        mTitleChange.onChange("欢迎注册万客会", 3);

        edtNickname.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                // The nickname marker is selected while the field is empty.
                viewNicknameError.setSelected(s.length() == 0);
            }
        });
        edtNewPwd.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each password watcher compares the field just edited with the other one, so the
                // mismatch marker follows whichever field changes: "abc1" against "abc" selects
                // it, and typing "1" into the second field clears it.
                viewPwdAgainError.setSelected(! TextUtils.equals(s, edtNewPwdAgain.getText()));
            }
        });
        edtNewPwdAgain.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                viewPwdAgainError.setSelected(! TextUtils.equals(s, edtNewPwd.getText()));
            }
        });

        phone = getArguments().getString("PHONE", "");
        // An empty phone only shows a toast; the fragment stays open and the form stays usable.
        if (phone.isEmpty()) {
            ToastUtil.showToast(getContext(), "数据错误请重新注册！");
        }

        // 去空格
        edtNickname.setFilters(new InputFilter[]{new InputFilterSpace(true)});
        edtNewPwd.setFilters(new InputFilter[]{new InputFilterSpace(true)});
        edtNewPwdAgain.setFilters(new InputFilter[]{new InputFilterSpace(true)});
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty nickname, empty
     * password, the first password marker, empty repeat, the mismatch marker, then
     * StringUtil.checkPwd. Only when all of them pass does it show the loading dialog and start
     * the request chain.
     */
    public void register() {
        String nickname = edtNickname.getText().toString().trim();
        String pwd = edtNewPwd.getText().toString().trim();
        String pwdAgain = edtNewPwdAgain.getText().toString().trim();
        if (nickname.isEmpty()) {
            ToastUtil.showToast(getContext(), "请输入昵称");
            return;
        }
        if (pwd.isEmpty()) {
            ToastUtil.showToast(getContext(), "请输入密码");
            return;
        }
        if (viewPwdError.isSelected()) {
            ToastUtil.showToast(getContext(), "两次密码输入不一致，请确认再输入");
            return;
        }
        if (pwdAgain.isEmpty()) {
            ToastUtil.showToast(getContext(), "请再次输入密码");
            return;
        }
        if (viewPwdAgainError.isSelected()) {
            ToastUtil.showToast(getContext(), "两次密码输入不一致，请确认再输入");
            return;
        }
        if (!StringUtil.checkPwd(pwd)) {
            ToastUtil.showToast(getContext(), "密码需至少含数字/字母/符号2种组合，不能含有非法字符");
            return;
        }
        // The button text and loading dialog are put back in doFinally, which runs on success, on
        // error and on disposal.
        btnRegister.setText("注册中...");
        LoadingDialog.show(getContext(), 0L);

        // The register response is not inspected: any emitted response is enough to go on to login
        // with the same phone and password. An error at any step skips the rest and goes to the
        // error handler.
        repositoryManager.obtainRetrofitService(ApiService.class)
                .register(phone, pwd, nickname)
                .flatMap(new Function<DefaultResponse, ObservableSource<UserInfoEntity>>() {
                    @Override
                    public ObservableSource<UserInfoEntity> apply(DefaultResponse defaultResponse) throws Exception {
                        return repositoryManager.obtainRetrofitService(ApiService.class)
                                .login(phone, pwd, JPushInterface.getRegistrationID(getContext()), 1, phone);
                    }
                })
                .flatMap(new Function<UserInfoEntity, ObservableSource<UserInfoEntity>>() {
                    @Override
                    public ObservableSource<UserInfoEntity> apply(UserInfoEntity userInfo) throws Exception {
                        // User info, account and online state are stored before getOther runs, so
                        // the follow-up requests and their config writes apply to this account.
                        App.getAccountInfo()
                                .setUserInfo(userInfo)
                                .setAccount(phone)
                                .online();
                        return getOther(userInfo);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    LoadingDialog.hide(getContext());
                    btnRegister.setText("注册");
                })
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<UserInfoEntity>(rxErrorHandler) {
                    @Override
                    public void onNext(UserInfoEntity userInfoEntity) {
                        ToastUtil.showToast(getContext(), "注册成功！");
                        // Success opens the main activity with the value 1.
                        MainActivity.toSelf(getContext(), 1);
                    }
                });
    }

    /**
     * Zip sends both requests and emits the user info once both have answered. An error from
     * either one fails the whole chain, while a non-200 code only skips that config value and
     * still counts as success.
     */
    private Observable<UserInfoEntity> getOther(UserInfoEntity userInfoEntity) {
        ApiService apiService = repositoryManager.obtainRetrofitService(ApiService.class);

        return Observable.zip(
                apiService.getAdvertising(JPushInterface.getRegistrationID(App.getApp())),
                apiService.userSign(),
                new BiFunction<BaseResponse, BaseResponse, UserInfoEntity>() {
                    @Override
                    public UserInfoEntity apply(BaseResponse advertisingResponse, BaseResponse signResponse) throws Exception {

                        ConfigEntiy config = App.getAccountInfo().getConfig();
                        if (advertisingResponse.code == 200) {
                            // The advertising payload arrives as a JSON string in dataString and
                            // is parsed with Gson into AdvertisingEntity.
                            config.setAdvertising(new Gson().fromJson(advertisingResponse.dataString, AdvertisingEntity.class));
                        }

                        if (signResponse.code == 200) {
                            config.setSignNum(signResponse.dataString);
                        }
                        return userInfoEntity;
                    }
                }
        );
    }
}
