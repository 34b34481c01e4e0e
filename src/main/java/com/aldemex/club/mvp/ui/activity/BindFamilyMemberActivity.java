/*
 * A form that asks for an account and a name and, after a confirm prompt, sends a bind request for
 * the estate id given in the launching extras. On success it returns the server's BindResult to
 * the caller under "MESSAGE" with RESULT_OK and closes. Some server error codes get their own
 * dialog instead of the shared error handling. Dagger fills the repository and error-handler
 * fields in setupActivityComponent.
 */
package com.aldemex.club.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.app.converter.ResponseException;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.entity.BindResult;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.dialog.CommonDialog;
import com.aldemex.club.mvp.ui.dialog.DialogUtil;
import com.aldemex.club.utils.KeyboardUtil;
import com.aldemex.club.utils.ToastUtil;
import com.aldemex.club.utils.listener.PreventRepeatedClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 绑定家属（添加亲属)
 */

public class BindFamilyMemberActivity extends BaseActivity<CommonPresenter> {

    @BindView(R.id.view_root)
    ConstraintLayout viewRoot;
    @BindView(R.id.edt_account)
    EditText edtAccount;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.tv_confirm)
    View viewConfirm;

    /**
     * Protected, not private, so the members injector in this package can assign it.
     */
    @Inject
    protected IRepositoryManager repositoryManager;
    @Inject
    protected RxErrorHandler rxErrorHandler;
    private String estateId;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonActComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_bind_family_member;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        setTitle("绑定家属");
        // Without extras the method stops after the toast, before the confirm listener is
        // attached.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            ToastUtil.showToast(this, "数据错误");
            return;
        }

        // Defaults to an empty string when the key is missing, and that value is sent as is.
        estateId = bundle.getString("ESTATE_ID", "");
        // PreventRepeatedClickListener wraps confirm so that quick repeat taps do not start
        // several prompts.
        viewConfirm.setOnClickListener(new PreventRepeatedClickListener(new PreventRepeatedClickListener.OnPreventRepeatedClickListener() {
            @Override
            public void onPreventRepeatedClick(View v) {
                confirm();
            }
        }));
    }

    @OnClick({R.id.btn_back})
    public void onViewClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    private void confirm() {

        String account = edtAccount.getText().toString().trim();
        String name = edtName.getText().toString().trim();

        // Account is checked before name, and each check uses the trimmed text.
        if (account.isEmpty()) {
            ToastUtil.showToast(this, "请填写万客会账号");
            return;
        }

        if (name.isEmpty()) {
            ToastUtil.showToast(this, "请填写姓名");
            return;
        }


        // The request starts only when the prompt's positive action runs. The prompt stays open
        // showing "binding in progress" and is dismissed by doFinally whatever the outcome.
        DialogUtil.createPromptDialog(this, "是否绑定？", (dialog, which) -> {

            dialog.setPositiveName("正在绑定...");
            repositoryManager
                    .obtainRetrofitService(ApiService.class)
                    .bindFamilyMember(account, name, estateId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(dialog::dismiss)
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .subscribe(new ErrorHandleSubscriber<BindResult>(rxErrorHandler) {
                        @Override
                        public void onError(Throwable t) {

                            if (t instanceof ResponseException) {
                                ResponseException exception = (ResponseException) t;
                                // Codes 409, 410 and 411 show the server message in an error
                                // dialog. Any other code, or any other exception, goes to the
                                // shared RxErrorHandler through super.onError.
                                if (exception.getCode() == 410 || exception.getCode() == 409 || exception.getCode() == 411) {

                                    new CommonDialog.Builder(BindFamilyMemberActivity.this)
                                            .setHint(t.getMessage())
                                            .setImgRes(R.mipmap.icon_error1)
                                            .setPositiveName("知道了")
                                            .create()
                                            .show();
                                } else {

                                    super.onError(t);
                                }
                            } else {

                                super.onError(t);
                            }

                        }

                        @Override
                        public void onNext(BindResult bindResult) {
                            Intent intent = new Intent();
                            // Putting BindResult as an extra needs it to be Parcelable or
                            // Serializable. The caller reads it back under "MESSAGE".
                            intent.putExtra("MESSAGE", bindResult);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    });
        }).show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The framework gets whatever KeyboardUtil returns.
        return KeyboardUtil.dispatchTouchEvent(this, ev);
    }
}
