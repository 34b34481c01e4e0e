/*
 * Shows the details of one consultation. The id comes from the SUGGEST_ID intent extra, and
 * getData requests that detail for the current user. setupView then fills in the number, time,
 * text, status, hint and picture grid on the main thread.
 */
package com.aldemex.club.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.mvp.model.api.service.OldService;
import com.aldemex.club.mvp.model.entity.SuggestDetailEntity;
import com.aldemex.club.mvp.ui.adapter.PictureAdapter;
import com.aldemex.club.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import razerdp.github.com.widget.PhotoContents;

/**
 * 咨询详情界面
 */

public class SuggestDetailActivity extends BaseActivity {
  @BindView(R.id.tv_suggest_number)
  TextView tvSuggestNumber;
  @BindView(R.id.tv_suggest_hint)
  TextView tvSuggestHint;
  @BindView(R.id.tv_suggest_time)
  TextView tvSuggestTime;
  @BindView(R.id.tv_suggest_content)
  TextView tvSuggestContent;
  @BindView(R.id.tv_suggest_statue)
  TextView tvSuggestStatue;
  @BindView(R.id.pc_suggest_pictures)
  PhotoContents tvSuggestPictures;
  /**
   * Required; when it is empty the screen stays blank and no request is made.
   */
  private String suggestId;
  private RxErrorHandler rxErrorHandler;
  private IRepositoryManager repositoryManager;

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    this.repositoryManager = appComponent.repositoryManager();
    this.rxErrorHandler = appComponent.rxErrorHandler();
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    setTitle("咨询详情");
    suggestId = getIntent().getStringExtra("SUGGEST_ID");
    // TextUtils.isEmpty covers both a missing extra, which is null, and an empty string.
    if (TextUtils.isEmpty(suggestId)) {
      ToastUtil.showToast(this, "数据错误，请重新进入！");
      return;
    }
    getData();
  }

  private void getData() {
    // The request runs on the io scheduler and delivers on the main thread, bound to the
    // activity's lifecycle. Errors go to the shared RxErrorHandler, which is why only onNext is
    // overridden.
    repositoryManager.obtainRetrofitService(OldService.class)
        .getSuggestDetail(App.getAccountInfo().getUserId(), suggestId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycleUtils.bindToLifecycle(this))
        .subscribe(new ErrorHandleSubscriber<SuggestDetailEntity>(rxErrorHandler) {
          @Override
          public void onNext(SuggestDetailEntity entity) {
            setupView(entity);
          }
        });
  }

  private void setupView(SuggestDetailEntity entity) {
    // A null entity leaves the views as the layout defined them.
    if (entity == null) {
      return;
    }
    // For an entity with id 42, the number line reads 编号：42.
    tvSuggestNumber.setText(String.format("编号：%s", entity.getId()));
    tvSuggestTime.setText(entity.getCreate_at());
    tvSuggestContent.setText(entity.getText_content());
    // Status is a string code: 0 selects the unread texts, 1 the in-progress texts and 2 the
    // handled texts. Any other value leaves the status and hint text unchanged.
    switch (entity.getStatus()) {
      case "0":
        tvSuggestStatue.setText("未读取");
        tvSuggestHint.setText("提示：未处理。");
        break;
      case "1":
        tvSuggestStatue.setText("处理中");
        tvSuggestHint.setText("提示：工单已受理，我们会尽快处理你的咨询建议。");
        break;
      case "2":
        tvSuggestStatue.setText("已处理");
        tvSuggestHint.setText("提示：已处理。");
        break;
    }
    // The picture adapter is replaced each time setupView runs, built from the entity's image
    // list.
    tvSuggestPictures.setAdapter(
        new PictureAdapter(this, entity.getImgs_content())
    );
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_suggest_detail;
  }
}
