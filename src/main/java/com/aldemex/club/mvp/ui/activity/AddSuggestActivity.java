/*
 * A feedback form that checks the typed question, name and phone, then sends them with any chosen
 * pictures as one multipart request and closes on success. The picture grid's adapter is the
 * single list of chosen pictures: the picker is seeded from it, its result replaces it, and
 * submitData reads it to build the upload. Fields come from the AppComponent in
 * setupActivityComponent, and initData needs imageLoader to be set before it runs.
 */
package com.aldemex.club.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.mvp.model.api.MultipartBuilder;
import com.aldemex.club.mvp.model.api.service.OldService;
import com.aldemex.club.mvp.ui.adapter.AddPictureAdapter;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.KeyboardUtil;
import com.aldemex.club.utils.StringUtil;
import com.aldemex.club.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 添加意见反馈
 */

public class AddSuggestActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.edt_suggest_content)
    EditText edtSuggestContent;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.rv_add_picture)
    RecyclerView rvAddPicture;

    /**
     * Taken straight from the AppComponent rather than injected; submitData uses it to get the
     * Retrofit service for the upload.
     */
    private IRepositoryManager repositoryManager;
    private RxErrorHandler rxErrorHandler;
    private ImageLoader imageLoader;
    /**
     * Holds the chosen LocalMedia items; onActivityResult refills it and submitData reads it.
     */
    private AddPictureAdapter pictureAdapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        repositoryManager = appComponent.repositoryManager();
        imageLoader = appComponent.imageLoader();
        rxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_add_suggest;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        setTitle("我要咨询");
        pictureAdapter = new AddPictureAdapter(imageLoader);
        pictureAdapter.setOnItemClickListener(this);
        // A four-column grid, so the picker's nine-picture limit fills up to three rows.
        rvAddPicture.setLayoutManager(new GridLayoutManager(this, 4));
        rvAddPicture.setAdapter(pictureAdapter);
    }

    @OnClick({R.id.btn_submit})
    public void onViewClick(View view) {

        submitData();
    }

    private void submitData() {

        // Checks run in order and the first failure shows its toast and stops, so the content
        // message wins when several fields are empty.
        if (edtSuggestContent.getText().length() == 0) {
            ToastUtil.showToast(this, "需要填写咨询事项！");
            return;
        }

        if (edtName.getText().length() == 0 || edtPhone.getText().length() == 0) {
            ToastUtil.showToast(this, "请填写您的联系方式，我们才能联系您！");
            return;
        }

        // Only the trimmed phone is checked here; the two checks above only needed the fields to
        // be non-empty.
        if (!StringUtil.isPhoneNumber(edtPhone.getText().toString().trim())) {
            ToastUtil.showToast(this, "手机号格式错误");
            return;
        }

        // The dialog is hidden by doFinally below, so it closes on success, on error and when the
        // lifecycle disposes the request.
        LoadingDialog.show(this);

        // Hashtable throws NullPointerException on a null value, so the user id and each trimmed
        // string must be non-null when they are put.
        Map<String, Object> params = new Hashtable<>();
        params.put("userID", App.getAccountInfo().getUserId());
        params.put("name", edtName.getText().toString().trim());
        params.put("phone", edtPhone.getText().toString().trim());
        params.put("textContents", edtSuggestContent.getText().toString().trim());

        List<String> files = new ArrayList<>();
        for (LocalMedia localMedia : pictureAdapter.getData()) {

            // Uses the compressed file only when compression ran and left a non-empty path. For
            // example, compressed=true with an empty compress path falls back to getPath().
            files.add(localMedia.isCompressed() && !TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getCompressPath() : localMedia.getPath());
        }

        // The request runs on the io scheduler and delivers on the main thread, and is bound to
        // the activity lifecycle. Errors go to the shared RxErrorHandler through the subscriber's
        // default onError.
        repositoryManager
                .obtainRetrofitService(OldService.class)
                .addSuggest(MultipartBuilder.filesToMultipartBody(files, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> LoadingDialog.hide(this))
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<DefaultResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(DefaultResponse webResponse) {

                        // On success this toasts and closes the form. No result is set for the
                        // caller.
                        ToastUtil.showToast(AddSuggestActivity.this, "提交成功");
                        finish();
                    }
                });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch dispatch is handed wholly to KeyboardUtil, and its return value is what the
        // framework receives.
        return KeyboardUtil.dispatchTouchEvent(this, ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave the current pictures unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:

                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Replaces the whole list. This works because the picker was opened with the
                    // current selection, so its result already includes earlier picks.
                    pictureAdapter.setNewData(selectList);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 打开选择页面
        if (position == adapter.getItemCount() - 1) {
            // Only the last grid position opens the gallery. Taps on other cells do nothing. The
            // current list is passed in so that earlier picks stay ticked.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(9)
                    .previewImage(false)
                    .compress(true)
                    .selectionMedia(pictureAdapter.getData())// 传入已选图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }
}
