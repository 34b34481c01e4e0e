/*
 * Lets the user rate and review a purchased item, then submits the review. initData reads the
 * order, item and source-type extras and sets up a 500-character text box with a live remaining
 * count. It also builds a three-column picture grid limited to four images, and getData then
 * fetches the rating items shown as star rows. Submit first checks that every rating item has a
 * star. uploadPictures then uploads each chosen image, joins the returned file URLs with commas
 * and passes them to submit, which posts the ratings as JSON with the text. A success dialog then
 * closes the screen.
 */
package com.aldemex.club.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.mvp.model.api.MultipartBuilder;
import com.aldemex.club.mvp.model.api.service.OldService;
import com.aldemex.club.mvp.model.entity.EvaluationItem;
import com.aldemex.club.mvp.ui.adapter.AddPictureAdapter;
import com.aldemex.club.mvp.ui.adapter.MallEvaluationStarAdapter;
import com.aldemex.club.mvp.ui.dialog.DialogUtil;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.InputFilterSpace;
import com.aldemex.club.utils.ToastUtil;
import com.aldemex.club.utils.listener.PreventRepeatedClickListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 商品评价
 */
public class MerchandiseEvaluationActivity extends BaseActivity {

    @BindView(R.id.iv_merchandise_picture)
    ImageView ivMerchandisePicture;
    @BindView(R.id.tv_merchandise_desc)
    TextView tvMerchandiseDesc;
    @BindView(R.id.tv_merchandise_attrs)
    TextView tvMerchandiseAttrs;
    @BindView(R.id.tv_merchandise_price)
    TextView tvMerchandisePrice;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.edt_evaluate_content)
    EditText edtEvaluateContent;
    @BindView(R.id.tv_remain_words)
    TextView tvRemainWords;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_submit)
    View tvSubmit;
    @BindView(R.id.layout)
    View layout;
    /**
     * Nothing shown changes this from 1, so initData takes the rating-title branch.
     */
    private int type = 1;
    private String orderId;
    private String orderSourceType;
    private String merchandiseId;
    private IRepositoryManager repositoryManager;
    private RxErrorHandler rxErrorHandler;
    private ImageLoader imageLoader;
    /**
     * Rating items from getData. The field stays null until that request succeeds, and while it is
     * null the submit button does nothing. Their star values are checked before submitting, and
     * the whole list is sent as JSON.
     */
    private List<EvaluationItem> list;
    private AddPictureAdapter addPictrueAdapter;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_merchandise_evaluate;
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        repositoryManager = appComponent.repositoryManager();
        rxErrorHandler = appComponent.rxErrorHandler();
        imageLoader = appComponent.imageLoader();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        orderId = getIntent().getStringExtra("ORDER_ID");
        merchandiseId = getIntent().getStringExtra("MERCHANDISE_ID");
        orderSourceType = getIntent().getStringExtra("ORDER_SOURCE_TYPE");
        // A missing source type becomes an empty string, so submit never passes null for it.
        orderSourceType = orderSourceType == null?"":orderSourceType;
        if (type == 1) {
            tvTitle.setText("评价");
        } else {
            tvTitle.setText("写评论");
            edtEvaluateContent.setHint("评论可以帮助商家提升服务质量哦，写评论有奖励，评论越详细奖励越丰富...");
        }
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The counter starts at 500 to match the LengthFilter below, and InputFilterSpace runs
        // before the length check on each edit.
        tvRemainWords.setText("500");
        edtEvaluateContent.setFilters(new InputFilter[]{new InputFilterSpace(), new InputFilter.LengthFilter(500)});

        addPictrueAdapter = new AddPictureAdapter(4, imageLoader);
        addPictrueAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only a tap on the last grid cell opens the picker; taps on other cells are ignored
            // here.
            int last = adapter.getItemCount() - 1;
            if (position == last) {
                // With camera permission granted, the picker offers the camera. Otherwise it opens
                // the gallery alone, with a toast when the user chose never to be asked again.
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
                        ToastUtil.showToast(MerchandiseEvaluationActivity.this,"如需拍照功能请打开相机权限");
                        selectPicture(false);
                    }
                }, new RxPermissions(this), rxErrorHandler);
            }
        });

        rvPicture.setLayoutManager(new GridLayoutManager(this,3));
        rvPicture.setNestedScrollingEnabled(false);
        rvPicture.setAdapter(addPictrueAdapter);

        tvSubmit.setOnClickListener(new PreventRepeatedClickListener(view -> {
            // Nothing is sent until the rating items have loaded.
            if (list == null) {
                return;
            }
            for (EvaluationItem item : list) {
                // Any item with zero or negative stars blocks the submit and shows a toast.
                if (item.getStar() <=0){
                    ToastUtil.showToast(this, "请打星后再提交");
                    return;
                }
            }
            uploadPictures(addPictrueAdapter.getData());
        }));

        getData();
    }

    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back){
            finish();
        }

    }

    @OnTextChanged(R.id.edt_evaluate_content)
    public void onTextChange(CharSequence s){
        // For example, 120 typed characters show 500 - 120 = 380.
        int remain = 500 - s.length();
        tvRemainWords.setText(String.format("%s",remain));
    }

    /**
     * The current pictures are passed as the preselection, so reopening the picker keeps earlier
     * choices. The result arrives in onActivityResult under CHOOSE_REQUEST.
     */
    final void selectPicture(boolean isCamera){
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(4)
                .isCamera(isCamera)
                .previewImage(false)
                .compress(true)
                .selectionMedia(addPictrueAdapter.getData())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    //选择回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Replaces the grid contents with the full new selection instead of appending,
                    // since the picker started from the previous selection.
                    addPictrueAdapter.setNewData(selectList);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows no loading dialog, and until onNext runs the list stays null and submit does nothing.
     */
    private void getData() {
        repositoryManager.obtainRetrofitService(OldService.class)
                .getMallOrderStart()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<EvaluationItem>>(rxErrorHandler) {
                    @Override
                    public void onNext(List<EvaluationItem> evaluationItems) {
                        list = evaluationItems;
                        MallEvaluationStarAdapter adapter = new MallEvaluationStarAdapter(evaluationItems);
                        rvList.setAdapter(adapter);
                    }
                });
    }

    /**
     * The pictures argument is the comma-joined URL string from uploadPictures and may be empty.
     * The rating list is turned into JSON with Gson before the call.
     */
    private Observable<DefaultResponse> submit(String pictures){
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Skips by field name alone, in every class Gson writes, so no field called name
                // reaches the server.
                return f.getName().equals("name");
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }

        });

        Gson gson = gsonBuilder.create();
        String content = gson.toJson(list);
        // Returns the request without subscribing; uploadPictures subscribes to it through
        // flatMap.
        return repositoryManager.obtainRetrofitService(OldService.class)
                .mallOrderEvaluation(orderId, merchandiseId, content, edtEvaluateContent.getText().toString(), pictures, orderSourceType);
    }

    private void uploadPictures(List<LocalMedia> list){
        LoadingDialog.show(this,0);
        // A null list is treated as empty, so the review is then submitted with an empty picture
        // string.
        List<LocalMedia> select = null != list ? list : new ArrayList<>();
        Observable.just(select)
                .map(list1 -> {
                    List<String> result = new ArrayList<>();
                    OldService oldService = repositoryManager.obtainRetrofitService(OldService.class);
                    for (LocalMedia media : list1) {
                        // Uploads the compressed file when compression produced a path, otherwise
                        // the original file.
                        Call<DefaultResponse> call = oldService.uploadFiles(MultipartBuilder.filesToMultipartBody(media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath()));
                        Response<DefaultResponse> response = call.execute();
                        // The data field of the response is parsed as JSON to read file_url. A
                        // parse failure throws out of map, so the chain ends in rxErrorHandler
                        // without submitting.
                        JSONObject jsonObject = new JSONObject(response.body().getData());
                        String path = jsonObject.getString("file_url");
                        if (!TextUtils.isEmpty(path)) {
                            result.add(path);
                        }
                    }
                    // For example, two uploads returning a and b give "a,b"; uploads that return
                    // an empty URL are left out.
                    return TextUtils.join(",", result);
                })
                .flatMap(s -> submit(s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> LoadingDialog.hide(this))
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<DefaultResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(DefaultResponse s) {
                        // The screen closes only after the user dismisses the success dialog.
                        DialogUtil.createHintDialog(MerchandiseEvaluationActivity.this, "评价成功", (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        }).show();

                    }
                });
    }


}
