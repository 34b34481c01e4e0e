/*
 * Collects a house appeal: one of four fixed reasons, the applicant's name, ID number and phone,
 * house details, an optional remark and one proof picture. Tapping the picture asks for camera
 * permission and then opens a single-image picker whose result arrives in onActivityResult and is
 * stored as mPictureUrl. Submit checks the form, uploads the picture, and then sends the form with
 * the uploaded file ID in the same chain. A success response shows a dialog whose confirm button
 * closes the activity. Touch dispatch is handed entirely to KeyboardUtil.
 */
package com.aldemex.club.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.RxLifecycleUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.aldemex.club.R;
import com.aldemex.club.app.converter.BaseResponse;
import com.aldemex.club.app.converter.ResponseException;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.SingleChoiceEntity;
import com.aldemex.club.mvp.model.api.MultipartBuilder;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.api.service.UploadFileService;
import com.aldemex.club.mvp.model.entity.UploadFileEntity;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.adapter.SingleChoiceAdapter;
import com.aldemex.club.mvp.ui.dialog.CommonDialog;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.utils.InputFilterSpace;
import com.aldemex.club.utils.KeyboardUtil;
import com.aldemex.club.utils.StringUtil;
import com.aldemex.club.utils.ToastUtil;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class HouseAppealActivity extends BaseActivity<CommonPresenter> {

    @BindView(R.id.rv_choice)
    RecyclerView rvChoice;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_id_card)
    EditText edtIdCard;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_house_info)
    EditText edtHouseInfo;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.edt_remark)
    EditText edtRemark;
    @BindView(R.id.tv_add_picture)
    View viewAddPicture;

    @Inject
    protected ImageLoader imageLoader;
    @Inject
    protected RxErrorHandler mRxErrorHandler;
    @Inject
    protected IRepositoryManager repositoryManager;

    /**
     * Holds the four reason options built in initData, and its getChoiceItem() is null until the
     * user picks one.
     */
    private SingleChoiceAdapter<SingleChoiceEntity.DefaultChoiceEntity> choiceAdapter;
    /**
     * Local path of the chosen picture, either compressed or original. It stays null until a pick
     * succeeds, and submit refuses to proceed without it.
     */
    private String mPictureUrl;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_house_appeal;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonActComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("房产申诉");
        // setFilters replaces every existing filter, so any length limit declared in the layout
        // for these fields is dropped and only InputFilterSpace applies.
        edtName.setFilters(new InputFilter[]{new InputFilterSpace()});
        edtIdCard.setFilters(new InputFilter[]{new InputFilterSpace()});
        edtPhone.setFilters(new InputFilter[]{new InputFilterSpace()});
        edtHouseInfo.setFilters(new InputFilter[]{new InputFilterSpace()});
        edtRemark.setFilters(new InputFilter[]{new InputFilterSpace()});
        List<SingleChoiceEntity.DefaultChoiceEntity> list = new ArrayList<>();
        list.add(new SingleChoiceEntity.DefaultChoiceEntity("手机换号"));
        list.add(new SingleChoiceEntity.DefaultChoiceEntity("二手业主"));
        list.add(new SingleChoiceEntity.DefaultChoiceEntity("系统信息错误"));
        list.add(new SingleChoiceEntity.DefaultChoiceEntity("其他"));
        choiceAdapter = new SingleChoiceAdapter<>(list);
        rvChoice.setAdapter(choiceAdapter);
        // Nested scrolling is turned off so this list scrolls with its parent instead of on its
        // own.
        rvChoice.setNestedScrollingEnabled(false);
    }

    @OnClick({R.id.iv_picture, R.id.tv_submit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_picture:
                launchCamera();
                break;
            case R.id.tv_submit:
                // The checks run in order, and the first failure shows its toast and stops. The
                // phone format is tested last, so an empty phone gets the "fill in" message, not
                // the format message.
                if (choiceAdapter.getChoiceItem() == null) {
                    ToastUtil.showToast(this, "请选择原因");
                    return;
                } else if (edtName.getText().toString().trim().isEmpty()) {
                    ToastUtil.showToast(this, "请填写真实姓名");
                    return;
                } else if (edtIdCard.getText().toString().trim().isEmpty()) {
                    ToastUtil.showToast(this, "请填写身份证号");
                    return;
                } else if (edtPhone.getText().toString().trim().isEmpty()) {
                    ToastUtil.showToast(this, "请填写在用电话");
                    return;
                } else if (edtHouseInfo.getText().toString().trim().isEmpty()) {
                    ToastUtil.showToast(this, "请填写房屋信息");
                    return;
                } else if (TextUtils.isEmpty(mPictureUrl)) {
                    ToastUtil.showToast(this, "请上传购买凭证");
                    return;
                } else if (!StringUtil.isPhoneNumber(edtPhone.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请输入正确的电话号码");
                    return;
                }
                // The loading dialog is hidden by doFinally below, whether the chain succeeds,
                // fails or is disposed with the activity.
                LoadingDialog.show(this, 0L);
                // The appeal is sent only after the upload emits. If the upload fails, flatMap
                // never runs and the error goes straight to the subscriber's error handler.
                repositoryManager.obtainRetrofitService(UploadFileService.class)
                        .uploadFiles(MultipartBuilder.filesToMultipartBody(Collections.singletonList(mPictureUrl)))
                        .flatMap(new Function<UploadFileEntity, ObservableSource<BaseResponse>>() {
                            @Override
                            public ObservableSource<BaseResponse> apply(UploadFileEntity uploadFileEntity) throws Exception {
                                // The fields are read when the upload completes, not when submit
                                // was tapped. Only the house info is trimmed here, while name, ID
                                // number, phone and remark go out as typed.
                                return repositoryManager.obtainRetrofitService(ApiService.class)
                                        .houseAppeal(choiceAdapter.getChoiceItem().getName().toString(),
                                                edtName.getText().toString(),
                                                edtIdCard.getText().toString(),
                                                edtPhone.getText().toString(),
                                                edtHouseInfo.getText().toString().trim(),
                                                uploadFileEntity.getId(),
                                                edtRemark.getText().toString());
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> LoadingDialog.hide(this))
                        .compose(RxLifecycleUtils.bindToLifecycle(this))
                        .subscribe(new ErrorHandleSubscriber<BaseResponse>(mRxErrorHandler) {
                            @Override
                            public void onNext(BaseResponse data) {
                                // A response that arrives but is not successful is turned into a
                                // ResponseException and passed to onError, so it is reported
                                // through the same error handler as network failures.
                                if (data.isSuccessful()) {
                                    new CommonDialog.Builder(HouseAppealActivity.this)
                                            .setImgRes(R.mipmap.icon_success)
                                            .setContent("提交成功")
                                            .setHint(data.message)
                                            .setPositiveName("确认")
                                            .setOnPositiveClick((dialog, which) -> {
                                                dialog.dismiss();
                                                // The activity closes only when the user confirms
                                                // the success dialog.
                                                finish();
                                            })
                                            .create().show();
                                } else {
                                    onError(new ResponseException(data.code, data.message, data.dataString));
                                }
                            }
                        });
                break;
        }
    }

    private void launchCamera() {
        // The picker opens in every permission outcome, with the camera option only when
        // permission is granted. Refusal with "never ask again" also shows a toast before opening
        // the picker without the camera.
        PermissionUtil.launchCamera(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                selectPicture(true);
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                selectPicture(false);
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                ToastUtil.showToast(HouseAppealActivity.this, "如需拍照功能请打开相机权限");
                selectPicture(false);
            }
        }, new RxPermissions(this), mRxErrorHandler);

    }

    /**
     * The request code must match the case in onActivityResult. Single selection, with compression
     * on.
     */
    private void selectPicture(boolean isSupportCamera) {
        PictureSelector
                .create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(1)
                .compress(true)
                .isCamera(isSupportCamera)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so an earlier picture and its path stay in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The picker runs in single-selection mode, so only the first entry is used.
                    // An OK result is assumed to contain at least one item.
                    LocalMedia media = selectList.get(0);
                    // The compressed file is preferred whenever the picker produced one, and that
                    // path is what later gets uploaded.
                    mPictureUrl = media.isCompressed() ? media.getCompressPath() : media.getPath();
                    imageLoader.loadImage(this, ImageConfigImpl.builder().url(mPictureUrl).
                            imageView(ivPicture).build());
                    // After the first successful pick, the "add picture" hint stays hidden, and
                    // later picks only replace the image.
                    viewAddPicture.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super.dispatchTouchEvent is not called here, so whether touches reach the views depends
        // entirely on KeyboardUtil.dispatchTouchEvent.
        return KeyboardUtil.dispatchTouchEvent(this, ev);
    }
}
