/*
 * Lets the user change their nickname. The save button checks that the field is not empty, and a
 * confirmation dialog follows; confirming sends the new name to the user-info API. The request
 * runs on an IO thread, reports back on the main thread and is tied to the activity lifecycle, and
 * the dialog is dismissed when the request ends in any way. On success the cached account's
 * nickname is updated and the screen closes, while failures go to the injected error handler.
 */
package com.aldemex.club.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.dialog.DialogUtil;
import com.aldemex.club.utils.InputFilterSpace;
import com.aldemex.club.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 修改昵称页面
 */
public class ChangeNicknameActivity extends BaseActivity<CommonPresenter> {

	@BindView(R.id.edt_new_nickname)
	EditText edtNewNickname;

	@Inject
	RxErrorHandler errorHandler;
	@Inject
	IRepositoryManager repositoryManager;

	@Override
	public void setupActivityComponent(@NonNull AppComponent appComponent) {
		DaggerCommonActComponent.builder().appComponent(appComponent).build().inject(this);
	}

	@Override
	public int initView(@Nullable Bundle savedInstanceState) {
		return R.layout.activity_change_nickname;
	}

	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
		setTitle("修改昵称");
		edtNewNickname.setFilters(new InputFilter[] {new InputFilterSpace()});
	}

	@OnClick({R.id.tv_save})
	public void onViewClick(View view) {
		// The empty check uses the raw length, and the text is sent as typed, without trimming.
		if (edtNewNickname.getText().length() <= 0) {
			ToastUtil.showToast(this, "昵称不能为空");
			return;
		}
		saveNickname(edtNewNickname.getText().toString());
	}

	private void saveNickname(String nickname) {
		DialogUtil.createPromptDialog(this, "确认修改？", (dialog, which) -> {
			dialog.setPositiveName("正在修改...", false);
			// doFinally dismisses the dialog after success, error or disposal alike, so it never
			// stays open on the "in progress" label.
			repositoryManager.obtainRetrofitService(ApiService.class)
					.updateUserInfo("2", nickname)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.doFinally(dialog::dismiss)
					.compose(RxLifecycleUtils.bindToLifecycle(this))
					.subscribe(new ErrorHandleSubscriber<DefaultResponse>(errorHandler) {
						@Override
						public void onNext(DefaultResponse result) {
							// The locally held user info takes the new nickname only after the
							// server accepts it; a failure leaves it unchanged.
							App.getAccountInfo().getUserInfo().setNickname(nickname);
							finish();
							ToastUtil.showToast(ChangeNicknameActivity.this, "修改成功");
						}
					});
		}).show();
	}
}
