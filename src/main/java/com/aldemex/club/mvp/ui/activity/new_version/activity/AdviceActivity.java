/*
 * Lets the user type advice text, optionally attach one cropped image, and submit it to the
 * server. Every tap goes through onClick. Picking an image first asks for camera permission, then
 * opens the picker; the picked image returns in onActivityResult, which shows it and sets isImage
 * and localMedias. On submit, non-empty text is posted alone when isImage is false. Otherwise the
 * cropped file is uploaded first and its returned id is sent with the text. The close button
 * clears the image state, so the next submit takes the text-only path.
 */
package com.aldemex.club.mvp.ui.activity.new_version.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.RxLifecycleUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.aldemex.club.R;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.MultipartBuilder;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.api.service.UploadFileService;
import com.aldemex.club.mvp.model.entity.UploadFileEntity;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.StringUtils;
import com.aldemex.club.utils.ToastUtil;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class AdviceActivity extends BaseActivity<CommonPresenter> {

    @BindView(R.id.advice_back2)
    ImageView adviceBack2;
    @BindView(R.id.advice_mes)
    TextView adviceMes;
    @BindView(R.id.edit_advices)
    EditText editAdvices;

    @BindView(R.id.choose_advices_pic)
    AppCompatImageView chooseAdvicesPic;//图片
    @BindView(R.id.close_advices_pic)
    AppCompatImageView closeAdvicesPic;//关闭图片
    @BindView(R.id.commit_advices_all)
    TextView commitAdvicesAll;//提交
    /**
     * Set by Dagger in setupActivityComponent and used to obtain the Retrofit upload and API
     * services.
     */
    @Inject
    protected IRepositoryManager repositoryManager;
    @Inject
    protected RxErrorHandler rxErrorHandler;

    /**
     * True only while a cropped image is shown; commit reads it to choose between the text-only
     * and upload-then-submit paths.
     */
    private boolean isImage = false;
    /**
     * The picked media whose cut path is uploaded; it is always set or cleared together with
     * isImage.
     */
    private LocalMedia localMedias = null;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Returns the layout resource for this screen instead of inflating it here.
        return R.layout.activity_advice;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injects the presenter, repositoryManager and rxErrorHandler; both request methods need
        // the last two.
        DaggerCommonActComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @OnClick({R.id.advice_back2, R.id.advice_mes, R.id.choose_advices_pic, R.id.close_advices_pic, R.id.commit_advices_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.advice_back2:
                finish();
                break;
            case R.id.advice_mes:
                Intent intent = new Intent(this, OldAdviceActivity.class);
                startActivity(intent);
                break;
            case R.id.choose_advices_pic:
                // The permission result only decides whether the picker offers a camera entry. A
                // denial still opens the gallery, just without the camera. A "never ask again"
                // denial also shows a toast asking the user to enable camera permission.
                PermissionUtil.launchCamera(new PermissionUtil.RequestPermission() {
                    @Override//成功
                    public void onRequestPermissionSuccess() {
                        selectPicture(true);
                    }

                    @Override//失败
                    public void onRequestPermissionFailure(List<String> permissions) {
                        selectPicture(false);
                    }

                    @Override//失败且不在询问
                    public void onRequestPermissionFailureWithAskNeverAgain
                            (List<String> permissions) {
                        ToastUtil.showToast(AdviceActivity.this, "如需拍照功能请打开相机权限");
                        selectPicture(false);
                    }
                }, new RxPermissions(this), rxErrorHandler);

                break;
            case R.id.close_advices_pic:
                // Resets only while an image is attached: it restores the placeholder, hides the
                // close button and drops the stored media.
                if (closeAdvicesPic.getVisibility() == View.VISIBLE) {
                    chooseAdvicesPic.setImageResource(R.mipmap.image_bg);
                    closeAdvicesPic.setVisibility(View.GONE);
                    isImage = false;
                    localMedias = null;
                }
                break;
            case R.id.commit_advices_all:
                // Empty text blocks submission with a toast, even when an image is attached.
                String ed_str = StringUtils.getEditString(editAdvices);
                if (StringUtils.isEmpty(ed_str)) {
                    ToastUtil.showShort("请输入咨询建议");
                } else {
                    if (isImage) {
                        goCommitAdviceOkImg(ed_str, localMedias);
                    } else {
                        goCommitAdvice(ed_str);
                    }
                }
                break;

        }

    }

    // 相册选择图片
    private void selectPicture(boolean isCamera) {
        // Opens a single-image gallery with preview and a fixed 1:1 crop, rotation off. The result
        // returns to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .enableCrop(true)
                .isCamera(isCamera)
                .circleDimmedLayer(false)
                .isDragFrame(false)
                .rotateEnabled(false)
                .withAspectRatio(1, 1)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a different result code, so any image chosen earlier stays in
        // place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> img_list = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media = img_list.get(0);
                    // Only a cropped image is accepted, because the upload reads getCutPath. An
                    // uncropped result shows an "incorrect image" toast and leaves the state
                    // unchanged.
                    if (media.isCut()) {
                        closeAdvicesPic.setVisibility(View.VISIBLE);
                        String cutPath = media.getCutPath();
                        Glide.with(this)
                                .load(cutPath)
                                .into(chooseAdvicesPic);
                        isImage = true;
                        localMedias = media;
                    } else {
                        ToastUtil.showToast(this, "图片不正确！");
                    }
                    break;
            }
        }

    }

    private void goCommitAdvice(String str) {
        // The dialog is hidden in doFinally, which runs after success, after an error, or when the
        // lifecycle binding ends the request.
        LoadingDialog.show(this);
        // Sends an empty second argument; the image path sends the uploaded file's id in this
        // position.
        repositoryManager.obtainRetrofitService(ApiService.class)
                .goCommitAdevice(str,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> LoadingDialog.hide(AdviceActivity.this))
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<DefaultResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(DefaultResponse response) {
                        ToastUtil.showShort("提交成功");
                        AdviceActivity.this.onBackPressed();
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void goCommitAdviceOkImg(String ed_str, LocalMedia localMedia) {
        LoadingDialog.show(this, 0L);
        // The upload runs first. flatMap starts the advice call only once the upload emits its
        // entity, passing that entity's id. subscribeOn after flatMap still puts the upload on the
        // io scheduler. A failure in either call skips onNext and goes to the error handler.
        repositoryManager.obtainRetrofitService(UploadFileService.class)
                .uploadFiles(MultipartBuilder.filesToMultipartBody(Collections.singletonList(localMedia.getCutPath())))
                .flatMap(new Function<UploadFileEntity, ObservableSource<DefaultResponse>>() {
                    @Override
                    public ObservableSource<DefaultResponse> apply(UploadFileEntity uploadFileEntity) throws Exception {
                        return repositoryManager.obtainRetrofitService(ApiService.class)
                                .goCommitAdevice(ed_str, uploadFileEntity.getId());
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .doFinally(() -> hideLoading())
                .subscribe(new ErrorHandleSubscriber<DefaultResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(DefaultResponse response) {
                        // Only code 200 closes the screen. Any other code shows the server's
                        // message and keeps the text and image, so the user can resubmit.
                        if (response.getCode() == 200) {
                            ToastUtil.showShort("提交成功");
                            AdviceActivity.this.onBackPressed();
                            finish();
                        } else {
                            ToastUtil.showToast(AdviceActivity.this, response.getMessage());
                        }
                    }
                });
    }

    /**
     * Used by doFinally so the dialog closes on every way the upload chain can end.
     */
    private void hideLoading() {
        LoadingDialog.hide(this);
    }
}
