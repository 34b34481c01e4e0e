/*
 * Shows an after-sale request form for one order. The order id, goods image URL and goods name
 * arrive as Intent extras set by start, and the reason list is fetched from the server into a
 * single-choice list. The user may also pick one cropped picture. Tapping commit needs a chosen
 * reason and an order id; it then sends the request directly, or, when a picture is held, uploads
 * the picture first and passes the returned file id. The click handlers, the picture result
 * callback and the two submit paths share back_message, isImage and localMedias. A server code of
 * 200 shows a success popup whose button opens ExchangeActivity and leaves this screen.
 */
package com.aldemex.club.mvp.ui.activity.new_version.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.aldemex.club.app.App;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.MultipartBuilder;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.api.service.UploadFileService;
import com.aldemex.club.mvp.model.entity.UploadFileEntity;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.activity.new_version.cusview.CustomRoundAngleImageView;
import com.aldemex.club.mvp.ui.activity.new_version.newadapter.ChooseReasonAdapter;
import com.aldemex.club.mvp.ui.activity.new_version.view.AlertPop;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.IntentUtils;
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

/**
 * Implements the adapter's item click listener itself, so taps on reason rows arrive in
 * onItemClick.
 */
public class ApplyAfterSaleActivity extends BaseActivity<CommonPresenter> implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.goods_image)
    CustomRoundAngleImageView goods_image;
    @BindView(R.id.goods_name_apply)
    TextView goods_name;

    @BindView(R.id.edit_remark)
    EditText edit_remark;

    @BindView(R.id.btn_commit)
    TextView btn_commit;
    @BindView(R.id.choose_pic)
    AppCompatImageView choose_pic;
    @BindView(R.id.ll_all_apply)
    LinearLayout llAll;
    @BindView(R.id.close_iamge)
    AppCompatImageView closeIamge;
    @BindView(R.id.toolbar_back_image)
    RelativeLayout toolbarBackImage;

    @Inject
    protected IRepositoryManager repositoryManager;
    @Inject
    protected RxErrorHandler rxErrorHandler;

    private ChooseReasonAdapter reasonAdapter;
    /**
     * Text of the selected reason. It is null until a row is tapped, and the commit button refuses
     * to submit while it is empty.
     */
    private String back_message;
    /**
     * Read from the "orderID" extra and passed unchanged to pushApplyMessNet on both submit paths.
     */
    private String orderid;
    private String goodsUrl;
    private String goodsNames;


    /**
     * The extra keys here must match those read in initData. A null image URL or name is skipped
     * there, and a null order id makes commit show a retry toast instead of sending.
     */
    public static void start(Context context, String orderId, String goodsUrl, String goodsName) {
        Intent intent = new Intent(context, ApplyAfterSaleActivity.class);
        intent.putExtra("orderID", orderId);
        intent.putExtra("goodsurl", goodsUrl);
        intent.putExtra("goodsnames", goodsName);
        context.startActivity(intent);
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Fills the @Inject fields (repositoryManager, rxErrorHandler) and the presenter; the
        // requests issued from initData rely on these being set.
        DaggerCommonActComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle state) {
        // Returns the layout resource that the base activity uses as this screen's content.
        return R.layout.activity_apply_after_sale;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        this.orderid = getIntent().getStringExtra("orderID");
        this.goodsUrl = getIntent().getStringExtra("goodsurl");
        this.goodsNames = getIntent().getStringExtra("goodsnames");
        // An empty or null URL leaves the image view showing its layout default.
        if (StringUtils.isNotEmpty(goodsUrl)) {
            Glide.with(this).load(goodsUrl).into(goods_image);
        }
        if (StringUtils.isNotEmpty(goodsNames)) {
            goods_name.setText(goodsNames);
        }


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; its rows appear only when getApplyMessListGo delivers
        // the reason list.
        reasonAdapter = new ChooseReasonAdapter(R.layout.item_choosereason);


        reasonAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(reasonAdapter);
        // The reason list loads asynchronously, so a commit tapped before it arrives and before a
        // row is chosen fails the reason check.
        getApplyMessListGo();

        //点击完成弹框
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, reason first and then order id. Only when both pass is
                // the path chosen by isImage, which is true only while a cropped picture from
                // onActivityResult is held.
                if (StringUtils.isEmpty(back_message)) {

                    ToastUtil.showToast(ApplyAfterSaleActivity.this, "请选择原因");
                } else if (StringUtils.isEmpty(orderid)) {
                    ToastUtil.showToast(ApplyAfterSaleActivity.this, "请重试");
                } else {
                    if (!isImage) {
                        commitApplySend();

                    } else {
                        commitApplySend(localMedias);

                    }
                }

            }
        });

        //图片选择
        choose_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera permission only decides whether the picker offers a camera entry. If
                // granted, the picker opens with the camera; if refused or refused for good, the
                // gallery still opens without it.
                PermissionUtil.launchCamera(new PermissionUtil.RequestPermission() {
                    @Override
                    public void onRequestPermissionSuccess() {
                        //request permission success, do something.
                        selectPicture(true);
                    }

                    @Override
                    public void onRequestPermissionFailure(List<String> permissions) {
                        //request permission failed, do something.
                        selectPicture(false);
                    }

                    @Override
                    public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                        //request permission failed, user has ask never again.
                        ToastUtil.showToast(ApplyAfterSaleActivity.this, "如需拍照功能请打开相机权限");
                        selectPicture(false);
                    }
                }, new RxPermissions(ApplyAfterSaleActivity.this), rxErrorHandler);


            }
        });

        //删除图片

        closeIamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the picture state, so the placeholder shows again and the next commit
                // takes the no-picture path.
                if (closeIamge.getVisibility() == View.VISIBLE) {
                    choose_pic.setImageResource(R.mipmap.image_bg);
                    closeIamge.setVisibility(View.GONE);
                    isImage = false;
                    localMedias = null;
                }
            }
        });


        // 返回
        toolbarBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Drops the adapter and picture references before leaving the screen.
                if (reasonAdapter != null) {
                    reasonAdapter = null;
                }
                if (localMedias != null) {
                    localMedias = null;
                }

                onBackPressed();
                finish();


            }
        });

    }

    //被点击item的原因answer
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Stores the tapped row's string as the reason, then checks only that row's CheckBox.
        // getViewByPosition may return null for rows that are not currently bound, and those are
        // skipped. For example, with four reasons and a tap on position 2, rows 0, 1 and 3 are
        // unchecked and row 2 is checked.
        back_message = (String) adapter.getItem(position);
        int dataSize = adapter.getData().size();
        for (int i = 0; i < dataSize; i++) {
            CheckBox checkBox = (CheckBox) adapter.getViewByPosition(recyclerView, i, R.id.radio_button);
            if (checkBox == null) {
                continue;
            }
            if (i == position) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
        // Switches the commit button background once any reason has been chosen; nothing in this
        // class switches it back.
        btn_commit.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_details_text));
        reasonAdapter.notifyDataSetChanged();

    }

    /**
     * True only between a successful cropped pick and a tap on the close icon; it decides which
     * commitApplySend overload runs.
     */
    private boolean isImage = false;

    /**
     * Opens the picture selector for a single image, with preview and a 1:1 crop; b only controls
     * the camera entry. The result comes back through onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void selectPicture(boolean b) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .enableCrop(true)
                .isCamera(b)
                .circleDimmedLayer(false)
                .isDragFrame(false)
                .rotateEnabled(false)
                .withAspectRatio(1, 1)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    /**
     * The picked media whose crop path commitApplySend(LocalMedia) uploads; null when no picture
     * is held.
     */
    private LocalMedia localMedias = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A cancelled or failed pick returns without touching the current picture state.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Single selection mode is set in selectPicture, so the first entry is the
                    // chosen image.
                    LocalMedia localMediaSelect = selectList.get(0);
                    // Only a cropped image is accepted, because the upload reads getCutPath. An
                    // uncropped one shows a toast and keeps any earlier picture.
                    if (localMediaSelect.isCut()) {
                        closeIamge.setVisibility(View.VISIBLE);
                        Glide.with(ApplyAfterSaleActivity.this)
                                .load(localMediaSelect.getCutPath())
                                .into(choose_pic);
                        isImage = true;
                        localMedias = localMediaSelect;

                    } else {
                        ToastUtil.showToast(ApplyAfterSaleActivity.this, "图片不正确！");
                    }

                    break;
            }
        }

    }


    /**
     * 获取申请原因列表
     */
    private void getApplyMessListGo() {
        // The loading dialog is hidden in doFinally, so it closes on completion, on error or when
        // the lifecycle binding disposes the request.
        LoadingDialog.show(this);
        repositoryManager.obtainRetrofitService(ApiService.class)
                .getApplyMessList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    LoadingDialog.hide(this);
                })
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<String>>(rxErrorHandler) {
                    @Override
                    public void onNext(List<String> reasonAnswer) {
                        if (reasonAnswer != null) {
                            reasonAdapter.setNewData(reasonAnswer);

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }
                });
    }


    /**
     * 提交售后申请 含图片
     */
    private void commitApplySend(LocalMedia localMedia) {
        // Chains two requests. The cropped file is uploaded as a multipart body, and flatMap then
        // sends the application with the returned file id, so the application goes out only if the
        // upload emits a result. The remark is trimmed, and an empty remark is sent as an empty
        // string.
        LoadingDialog.show(this, 0);
        repositoryManager.obtainRetrofitService(UploadFileService.class)
                .uploadFiles(MultipartBuilder.filesToMultipartBody(Collections.singletonList(localMedia.getCutPath())))
                .flatMap(new Function<UploadFileEntity, ObservableSource<DefaultResponse>>() {
                    @Override
                    public ObservableSource<DefaultResponse> apply(UploadFileEntity uploadFile) throws Exception {
                        return repositoryManager.obtainRetrofitService(ApiService.class)
                                .pushApplyMessNet(
                                        orderid,
                                        back_message,
                                        uploadFile.getId(),
                                        StringUtils.isEmpty(edit_remark.getText().toString().trim()) ? "" : edit_remark.getText().toString().trim());

                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .doFinally(() -> {
                    hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<DefaultResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(DefaultResponse response) {
                        // Only code 200 counts as success. Any other code shows the server's
                        // message and leaves the form as it is, so the user can submit again.
                        if (response.getCode() == 200) {
                            showDialog();

                        } else {
                            ToastUtil.showToast(ApplyAfterSaleActivity.this, response.getMessage());
                        }
                    }
                });
    }

    /**
     * 提交售后申请
     */
    private void commitApplySend() {
        // Sends the application with an empty string as the file id argument; this path runs when
        // no picture is held.
        LoadingDialog.show(this);
        repositoryManager.obtainRetrofitService(ApiService.class)
                .pushApplyMessNet(orderid, back_message,
                        "",
                        StringUtils.isEmpty(edit_remark.getText().toString().trim()) ? "" : edit_remark.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    LoadingDialog.hide(this);
                })
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<DefaultResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(DefaultResponse defaultResponse) {
                        if (defaultResponse.getCode() == 200) {
                            showDialog();
                        } else {
                            ToastUtil.showToast(ApplyAfterSaleActivity.this, defaultResponse.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }
                });
    }

    //隐藏加载
    private void hideLoading() {
        // Used by the picture path's doFinally, so the dialog closes whether the upload chain
        // succeeds or fails.
        LoadingDialog.hide(this);
    }

    //显示dialog
    private void showDialog() {
        // Shows a single-button success popup anchored to llAll. The left button clears the
        // adapter and picture references, opens ExchangeActivity with restar_textbg set to 10, and
        // closes this screen; Right does nothing.
        new AlertPop(this).init()
                .setType(1)
                .setIcon_res(R.mipmap.icon_success)
                .setMsg("提交成功")
                .setMsg_info("客服人员将尽快与您联系，如有疑问可拨打4000000000")
                .setLeft("确定").setPopClickLisenter(new AlertPop.PopClickLisenter() {
            @Override
            public void Left() {

                if (reasonAdapter != null) {
                    reasonAdapter = null;
                }
                if (localMedias != null) {
                    localMedias = null;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("restar_textbg", 10);
                IntentUtils.openActivity(ApplyAfterSaleActivity.this, ExchangeActivity.class, bundle);
                onBackPressed();
                finish();
            }

            @Override
            public void Right() {
            }
        }).show(llAll);


    }


}
