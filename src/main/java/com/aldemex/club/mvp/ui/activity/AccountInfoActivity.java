/*
 * Shows the cached user's avatar, nickname and birthday and lets the user change each of them.
 * Every onResume reloads the display from App.getAccountInfo(), so edits made here or in
 * ChangeNicknameActivity appear on return. Avatar changes pass through a permission check, an
 * image picker with a square crop, a confirm dialog, a file upload and an updateUserInfo call.
 * Birthday changes pass through a date picker, a confirm dialog and an updateUserInfo call. Both
 * flows write the cached user info only after the request answers, and both requests are bound to
 * the activity lifecycle.
 */
package com.aldemex.club.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.aldemex.club.app.App;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.MultipartBuilder;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.api.service.UploadFileService;
import com.aldemex.club.mvp.model.entity.UploadFileEntity;
import com.aldemex.club.mvp.model.entity.UserInfoEntity;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.dialog.DialogUtil;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.DateUtil;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.utils.ToastUtil;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 账户资料界面
 */
public class AccountInfoActivity extends BaseActivity<CommonPresenter> {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;

    /**
     * Filled by the component built in setupActivityComponent. They supply the Retrofit services,
     * load the avatar and route request and permission errors.
     */
    @Inject
    protected IRepositoryManager iRepositoryManager;
    @Inject
    protected ImageLoader imageLoader;
    @Inject
    protected RxErrorHandler mRxErrorHandler;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonActComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_account_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("账户资料");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getUserInfo is dereferenced without a null check, so this screen expects cached user
        // info to be present.
        UserInfoEntity userInfo = App.getAccountInfo().getUserInfo();
        setAvatar(userInfo.getAvatar());
        tvNickname.setText(userInfo.getNickname());
        // The birthday is cached in seconds, because saveBirthday stores time / 1000. Appending
        // "000" turns it into a millisecond string for DateUtil; for example "86400" becomes
        // "86400000".
        tvBirthday.setText(DateUtil.dateToString(userInfo.getBirthday() + "000"));
    }

    /**
     * Serves both cases: a remote URL from the cache in onResume, and the local cropped file path
     * after a successful upload.
     */
    final void setAvatar(String url) {
        //设置用户头像
        imageLoader.loadImage(AccountInfoActivity.this, ImageConfigImpl
                .builder()
                .imageView(ivAvatar)
                .url(url)
                .isAvatar()
                .build());
    }

    @OnClick({R.id.rl_nickname, R.id.rl_birthday, R.id.rl_avatar})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_avatar://修改头像
                // Camera permission only decides whether the picker offers the camera. Granted
                // opens it with the camera; denied, or denied with "ask never again", opens the
                // gallery alone, and the last case also shows a toast first.
                PermissionUtil.launchCamera(new PermissionUtil.RequestPermission() {
                    @Override
                    public void onRequestPermissionSuccess() {//同意
                        selectPicture(true);
                    }

                    @Override
                    public void onRequestPermissionFailure(List<String> permissions) {//拒绝
                        selectPicture(false);
                    }

                    @Override
                    public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {//拒绝且勾选不再提示
                        ToastUtil.showToast(AccountInfoActivity.this, "如需拍照功能请打开相机权限");
                        selectPicture(false);
                    }
                }, new RxPermissions(this), mRxErrorHandler);
                break;
            case R.id.rl_nickname://修改昵称
                startActivity(new Intent(this, ChangeNicknameActivity.class));
                break;
            case R.id.rl_birthday://修改生日
                // The picker is built on the first tap and reused, so its upper bound and its
                // initial date are fixed at the moment it is first opened.
                if (timePickerView == null) {
                    //设置可选时间范围
                    Calendar startDate = Calendar.getInstance();
                    startDate.set(1900, 1, 1);
                    timePickerView = new TimePickerBuilder(AccountInfoActivity.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // Passes the selection in milliseconds; saveBirthday converts it to
                            // seconds.
                            saveBirthday(date.getTime());
                        }
                    }).setDate(Calendar.getInstance())
                            .setRangDate(startDate, Calendar.getInstance())
                            .build();
                }
                timePickerView.show();
                break;
        }
    }

    /**
     * Single, square, cropped selection. The request code must match the check in
     * onActivityResult.
     */
    private void selectPicture(boolean isCamera) {
        PictureSelector
                .create(AccountInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .enableCrop(true)
                .isCamera(isCamera)
                .circleDimmedLayer(true)
                .isDragFrame(false)
                .rotateEnabled(false)
                .withAspectRatio(1, 1)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code ties this result to selectPicture's forResult call. Because the picker
        // runs in single selection mode, only index 0 of the result list is read.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            saveAvatar(selectList.get(0));
        }
    }

    //保存头像
    private void saveAvatar(LocalMedia media) {
        // The upload sends getCutPath(), so only a cropped image is accepted; an uncropped result
        // is rejected with a toast.
        if (!media.isCut()) {
            ToastUtil.showToast(AccountInfoActivity.this, "图片不正确！");
            return;
        }
        DialogUtil.createPromptDialog(AccountInfoActivity.this, "确认使用该头像？", (dialogInterface, i) -> {
            // Local reference used by doFinally below to close the loading dialog shown on the
            // next lines.
            AccountInfoActivity activity = AccountInfoActivity.this;
            dialogInterface.dismiss();
            LoadingDialog.show(AccountInfoActivity.this, 0);
            //执行请求
            iRepositoryManager.obtainRetrofitService(UploadFileService.class)
                    .uploadFiles(MultipartBuilder.filesToMultipartBody(Collections.singletonList(media.getCutPath())))
                    .flatMap(new Function<UploadFileEntity, ObservableSource<DefaultResponse>>() {
                        @Override
                        public ObservableSource<DefaultResponse> apply(UploadFileEntity uploadFileEntity) throws Exception {
                            UserInfoEntity infoEntity = App.getAccountInfo().getUserInfo();
                            // The cached avatar URL is set only once updateUserInfo has answered.
                            return iRepositoryManager
                                    .obtainRetrofitService(ApiService.class)
                                    .updateUserInfo("1", uploadFileEntity.getId())
                                    .doOnNext(response -> infoEntity.setAvatar(uploadFileEntity.getUrl()));
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(AccountInfoActivity.this))
                    .doFinally(() -> activity.hideLoading())
                    .subscribe(new ErrorHandleSubscriber<DefaultResponse>(mRxErrorHandler) {
                        @Override
                        public void onNext(DefaultResponse defaultResponse) {
                            // Shows the local cropped file, not the uploaded URL that was just
                            // written to the cache.
                            setAvatar(media.getCutPath());
                            ToastUtil.showToast(AccountInfoActivity.this, "修改成功");
                        }
                    });
        }).show();
    }

    //保存生日
    private void saveBirthday(long time) {//time是毫秒
        DialogUtil.createPromptDialog(AccountInfoActivity.this, "确认修改？", (dialogInterface, i) -> {
            AccountInfoActivity activity = AccountInfoActivity.this;
            //设置弹窗为不可取消状态
            dialogInterface.setPositiveName("正在修改...", false);
            iRepositoryManager.obtainRetrofitService(ApiService.class)
                    .updateUserInfo("3", String.valueOf(time / 1000))
                    .delay(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(dialogInterface::dismiss)
                    .compose(RxLifecycleUtils.bindToLifecycle(AccountInfoActivity.this))
                    .subscribe(new ErrorHandleSubscriber<DefaultResponse>(mRxErrorHandler) {
                        @Override
                        public void onNext(DefaultResponse response) {
                            // The label is formatted from the millisecond value while the cache
                            // gets seconds, which matches the "000" suffix that onResume adds when
                            // it reads the value back.
                            String format = ProjectUtil.timeFormat(time, "yyyy-MM-dd");
                            UserInfoEntity infoEntity = App.getAccountInfo().getUserInfo();
                            infoEntity.setBirthday(String.valueOf(time / 1000));
                            tvBirthday.setText(format);
                            ToastUtil.showToast(AccountInfoActivity.this, "修改成功");
                        }
                    });
        }).show();
    }

    /**
     * Created lazily on the first birthday tap and kept for the life of the activity.
     */
    private TimePickerView timePickerView;

    /**
     * Closes the LoadingDialog that saveAvatar opens before its request.
     */
    private void hideLoading() {
        LoadingDialog.hide(this);
    }
}
