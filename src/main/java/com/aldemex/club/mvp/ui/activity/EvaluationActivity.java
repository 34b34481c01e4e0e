/*
 * Lets the user rate an activity they signed up for and submit the rating. initData reads the
 * activity id and apply id from the intent; if either is empty it shows a toast and returns, so no
 * listeners are set and nothing is loaded. getData fetches the evaluation data, adds three
 * sub-ratings built from its three names, stores the result and fills the header and the rating
 * list. submit checks that this data has loaded, that the overall score and each sub-score are
 * above zero and that some text was typed, then posts them with the style id. A 200 code shows a
 * dialog whose click sets RESULT_OK and finishes.
 */
package com.aldemex.club.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.app.converter.BaseResponse;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.entity.EvaluationEntity;
import com.aldemex.club.mvp.model.entity.RatingEntity;
import com.aldemex.club.mvp.ui.adapter.RatingAdapter;
import com.aldemex.club.mvp.ui.dialog.CommonDialog;
import com.aldemex.club.mvp.ui.dialog.DialogUtil;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.utils.StringUtil;
import com.aldemex.club.utils.ToastUtil;
import com.aldemex.club.utils.listener.PreventRepeatedClickListener;
import com.aldemex.club.utils.listener.TextWatcherImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class EvaluationActivity extends BaseActivity {
    @BindView(R.id.iv_activity_picture_thn)
    ImageView ivPicture;
    @BindView(R.id.tv_activity_info)
    TextView tvActivityInfo;
    @BindView(R.id.tv_activity_content)
    TextView tvActivityContent;
    @BindView(R.id.rv_rating)
    RecyclerView rvRating;
    @BindView(R.id.rb_evaluate_score)
    MaterialRatingBar mrbEvaluateScore;
    @BindView(R.id.tv_score_level_name)
    TextView tvScoreLevelName;
    @BindView(R.id.tv_evaluation_hint)
    TextView tvEvaluationHint;
    @BindView(R.id.edt_evaluation_content)
    EditText edtEvaluationContent;
    @BindView(R.id.tv_submit)
    View tvSubmit;
    private IRepositoryManager repositoryManager;
    private RxErrorHandler rxErrorHandler;
    private ImageLoader imageLoader;
    private RatingAdapter ratingAdapter;
    /**
     * Null until getData succeeds; submit refuses to run while it is null.
     */
    private EvaluationEntity mEvaluationEntity;
    
    private String id, applyId;//id是活动id，applyId是报名id
    
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_evaluation;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        this.repositoryManager = appComponent.repositoryManager();
        this.rxErrorHandler = appComponent.rxErrorHandler();
        this.imageLoader = appComponent.imageLoader();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("评价");
        id = getIntent().getStringExtra("ACTIVITY_ID");
        applyId = getIntent().getStringExtra("APPLY_ID");
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(applyId)) {
            ToastUtil.showToast(this, "数据错误");
            return;
        }
        tvSubmit.setOnClickListener(new PreventRepeatedClickListener(view -> {
            submit();
        }));
        mrbEvaluateScore.setOnRatingChangeListener((ratingBar, rating) -> {
            tvScoreLevelName.setText(ProjectUtil.ratingToLevelName(rating));
            tvEvaluationHint.setText(getHintText(rating));
            rvRating.setVisibility(View.VISIBLE);
        });
        edtEvaluationContent.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                // The hint is hidden while the field has text and shown again once it is emptied.
                if (s.length() > 0) {
                    tvEvaluationHint.setVisibility(View.INVISIBLE);
                } else {
                    tvEvaluationHint.setVisibility(View.VISIBLE);
                }
            }
        });
        // The score starts at 0, which submit rejects until the user picks one.
        mrbEvaluateScore.setRating(0f);
        rvRating.setNestedScrollingEnabled(false);
        rvRating.setLayoutManager(new LinearLayoutManager(this));
        ratingAdapter = new RatingAdapter();
        rvRating.setAdapter(ratingAdapter);
        // Before any score is picked, the hint uses the text for 5, the last branch of
        // getHintText.
        tvEvaluationHint.setText(getHintText(5f));
        getData();
    }

    //提交评价
    public void submit() {
        // The overall score, sent as quality.
        float quality = mrbEvaluateScore.getRating();
        if (mEvaluationEntity == null) {
            ToastUtil.showToast(this, "数据错误，请重新进入评价");
            return;
        }

        // Once the null check has passed, setData has filled the adapter with the three entries
        // from getData, in order: positions 0, 1 and 2 are environment, property and group
        // building.
        float environment = ratingAdapter.getItem(0).getRating();
        float property = ratingAdapter.getItem(1).getRating();
        float group_building = ratingAdapter.getItem(2).getRating();

        // Checks run in order, and only the first one that fails shows its toast.
        if (quality <= 0) {
            ToastUtil.showToast(this, "对维度进行评价");
            return;
        }
        if (environment <= 0 || property <= 0 || group_building <= 0) {
            ToastUtil.showToast(this, "对子维度进行评价");
            return;
        }
        // Length counts every character, so text made only of spaces passes.
        if (edtEvaluationContent.getText().length() <= 0) {
            ToastUtil.showToast(this, "请填写评价内容");
            return;
        }
        // doFinally hides this dialog whatever the outcome.
        LoadingDialog.show(this);
        repositoryManager.obtainRetrofitService(ApiService.class)
                .addEvaluation(id, applyId,
                        mEvaluationEntity.getStyleId(),
                        quality,
                        environment,
                        property,
                        group_building,
                        edtEvaluationContent.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> LoadingDialog.hide(this))
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only code 200 counts as success; any other code shows the server's
                        // message.
                        if (baseResponse.code == 200) {
                            DialogUtil.createHintDialog(EvaluationActivity.this,"评价成功", new CommonDialog.OnCommonClickListener() {
                                        @Override
                                        public void onClick(CommonDialog dialog, int requestCode) {
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    })
                                    .show();
                        } else {
                            ToastUtil.showToast(EvaluationActivity.this, baseResponse.message);
                        }
                    }
                });
    }

    private void getData() {
        repositoryManager.obtainRetrofitService(ApiService.class)
                .getEvaluation(id)
                .map(evaluationEntity -> {
                    List<RatingEntity> ratingEntityList = new ArrayList<>();
                    ratingEntityList.add(new RatingEntity("1", evaluationEntity.getOnename(), 0f));
                    ratingEntityList.add(new RatingEntity("2", evaluationEntity.getTwoname(), 0f));
                    ratingEntityList.add(new RatingEntity("3", evaluationEntity.getThrname(), 0f));
                    evaluationEntity.setRatingList(ratingEntityList);
                    return evaluationEntity;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<EvaluationEntity>(rxErrorHandler) {
                    @Override
                    public void onNext(EvaluationEntity evaluationEntity) {
                        // Stored before setData, which reads it.
                        mEvaluationEntity = evaluationEntity;
                        setData();
                    }
                });
    }

    private void setData() {
        if (mEvaluationEntity == null) {
            ToastUtil.showToast(this, "数据错误，请重新进入评价");
            return;
        }
        // getRunEnd is read as seconds and scaled to milliseconds, so 60 becomes 60000. The date
        // and the address go on two lines.
        tvActivityInfo.setText(ProjectUtil.timeFormat(StringUtil.stringToLong(mEvaluationEntity.getRunEnd()) * 1000L, "yyyy-MM-dd") + "\n" + mEvaluationEntity.getAddress());
        imageLoader.loadImage(this, ImageConfigImpl.builder()
                .url(mEvaluationEntity.getPicture())
                .imageView(ivPicture)
                .build());
        tvActivityContent.setText(mEvaluationEntity.getActivityName());
        ratingAdapter.setNewData(mEvaluationEntity.getRatingList());
    }

    /**
     * Ratings are compared exactly: 1 or 2 gives an apology, 3 asks for suggestions and 4 gives
     * praise. Anything else, such as 0, 2.5 or 5, gives the last text.
     */
    private String getHintText(float rating) {
        if (rating == 1 || rating == 2) {
            return "我们非常抱歉，请留下您对我们的改进建议...";
        } else if (rating == 3) {
            return "请留下您对我们的改进建议...";
        } else if (rating == 4) {
            return "好活动...";
        } else {
            return "活动太赞啦...";
        }
    }
}
