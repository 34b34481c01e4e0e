/*
 * Takes a feedback text and posts it through ApiService.addFeedback, closing the screen once the
 * server replies. setupActivityComponent stores the repository manager and error handler that
 * submitData uses. The submit button's click runs submitData. submitData rejects empty input,
 * shows a loading dialog, sends the trimmed text on an IO thread and handles the reply on the main
 * thread. The error handler deals with failures, and the screen stays open.
 */
package com.aldemex.club.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.KeyboardUtil;
import com.aldemex.club.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class UserFeedbackActivity extends BaseActivity {

  @BindView(R.id.edt_feedback_content)
  EditText edtFeedbackContent;

  private IRepositoryManager repositoryManager;
  private RxErrorHandler rxErrorHandler;

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    repositoryManager = appComponent.repositoryManager();
    rxErrorHandler = appComponent.rxErrorHandler();
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_user_feedback;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    setTitle("用户反馈");
  }

  /**
   * Touch dispatch is handed entirely to KeyboardUtil, whose return value decides whether the
   * event counts as consumed.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    return KeyboardUtil.dispatchTouchEvent(this, ev);
  }

  @OnClick(R.id.btn_submit)
  public void onViewClick(View v) {
    // Only the submit button is bound to this handler, so in practice the guard always passes.
    if (v.getId() != R.id.btn_submit) return;
    submitData();
  }

  private void submitData() {
    // Empty input stops here with a toast, before any dialog or request.
    if (edtFeedbackContent.getText().length() == 0) {
      ToastUtil.showToast(this, "需要填写建议内容！");
      return;
    }
    LoadingDialog.show(this);
    repositoryManager.obtainRetrofitService(ApiService.class)
        .addFeedback(edtFeedbackContent.getText().toString().trim())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(() -> LoadingDialog.hide(this))
        .compose(RxLifecycleUtils.bindToLifecycle(this))
        .subscribe(new ErrorHandleSubscriber<DefaultResponse>(rxErrorHandler) {
          @Override
          public void onNext(DefaultResponse data) {
            // Only a successful reply closes the screen; after an error the typed text stays in
            // place for another try.
            ToastUtil.showToast(UserFeedbackActivity.this, "反馈成功");
            finish();
          }
        });
  }
}
