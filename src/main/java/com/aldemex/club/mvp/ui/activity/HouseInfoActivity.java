/*
 * Reads a house from the launching Intent, fills the header and the two tabs from it, and handles
 * three clicks: back, opening the family member screen for the house's estate id, and reporting an
 * error. Error reporting is a chain: loadErrorReasons fetches the reason list, showErrorDialog
 * lets the user pick a reason and type a description, and submitError posts both with the estate
 * id. Both requests run on the io scheduler and deliver on the main thread. Each one hides the
 * loading dialog in doFinally and is bound to the activity's lifecycle. initData uses the image
 * loader taken from the AppComponent in setupActivityComponent.
 */
package com.aldemex.club.mvp.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.app.converter.BaseResponse;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.entity.HouseEntity;
import com.aldemex.club.mvp.model.entity.HouseErrorChoiceEntity;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.ImageConfigImpl;
import com.aldemex.club.utils.ScreenUtils;
import com.aldemex.club.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * One house of the user (the HouseEntity in "HOUSE_INFO"): project picture and name, and a tab
 * each for the house data and the user's role in it. The owner manages the family members from
 * here, and anyone bound to the house can report wrong house data (reason and description).
 */
public class HouseInfoActivity extends BaseActivity {

    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.iv_house_picture)
    ImageView ivHousePicture;
    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.tv_house_info)
    TextView tvHouseInfo;
    @BindView(R.id.tab_house)
    TabLayout tabHouse;
    @BindView(R.id.tv_option)
    TextView tvOption;
    @BindView(R.id.tv_people_management)
    View viewManager;

    private HouseEntity house;
    /**
     * These three are taken from the AppComponent by hand rather than injected, so they stay null
     * until setupActivityComponent has run.
     */
    private ImageLoader imageLoader;
    private IRepositoryManager repositoryManager;
    private RxErrorHandler rxErrorHandler;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        imageLoader = appComponent.imageLoader();
        repositoryManager = appComponent.repositoryManager();
        rxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_house_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // If the extra is missing, a toast is shown and the screen finishes. The return keeps the
        // rest of the setup from touching the null house.
        house = getIntent().getParcelableExtra("HOUSE_INFO");
        if (house == null) {
            ToastUtil.showToast(this, "数据错误");
            finish();
            return;
        }
        setTitle("房产详情");
        // The picture runs under the status bar; the spacer keeps the back icon below it.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Translucent status is only requested from KitKat on. Below that, the spacer keeps the
        // height from its layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            viewStatusBar.getLayoutParams().height = ScreenUtils.getStatusHeight(this);
        }

        imageLoader.loadImage(this, ImageConfigImpl.builder().url(house.getProject_img()).imageView(ivHousePicture).build());
        tvProject.setText(house.getProject());
        // Only the owner manages the family members of the house.
        viewManager.setVisibility(house.isPropertyOwner() ? View.VISIBLE : View.GONE);

        // The listener is registered before the tabs are added. Adding the first tab with selected
        // set to true then fires onTabSelected and shows the house text at once; the reverse order
        // would leave tvHouseInfo empty until a tap.
        tabHouse.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabHouse.addTab(tabHouse.newTab().setText("房屋信息"), true);
        tabHouse.addTab(tabHouse.newTab().setText("产权信息"), false);
    }

    /**
     * Position 0 is the house tab and any other position is the role tab. The room text is
     * trimmed, so getRoomInfo has to return a non-null value.
     */
    private void showTab(int position) {
        if (position == 0) {
            tvHouseInfo.setText("房屋：" + house.getRoomInfo().trim());
        } else {
            tvHouseInfo.setText(house.isPropertyOwner() ? "身份：产权人" : "身份：家属");
        }
    }

    @OnClick({R.id.tv_option, R.id.tv_people_management, R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_people_management:
                // The member screen receives only the estate id, under the "ESTATE_ID" key.
                Intent intent = new Intent(this, HousePeopleManagerActivity.class);
                intent.putExtra("ESTATE_ID", house.getEstate_id());
                startActivity(intent);
                break;
            case R.id.tv_option:
                loadErrorReasons();
                break;
        }
    }

    /**
     * Fetches the reasons a house-data error can be reported with, then asks for one.
     */
    private void loadErrorReasons() {
        // The dialog is shown before subscribing and hidden in doFinally. doFinally runs on
        // success, on error and on disposal, so the dialog is taken down however the request ends.
        LoadingDialog.show(this);
        repositoryManager.obtainRetrofitService(ApiService.class)
                .houseErrorRecoveryData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> LoadingDialog.hide(this))
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<HouseErrorChoiceEntity>>(rxErrorHandler) {
                    @Override
                    public void onNext(List<HouseErrorChoiceEntity> reasons) {
                        showErrorDialog(reasons);
                    }
                });
    }

    private void showErrorDialog(List<HouseErrorChoiceEntity> reasons) {
        // Copies the reason names into the array form that AlertDialog expects. An index in names
        // equals the index of the same reason in reasons, which the submit handler relies on.
        CharSequence[] names = new CharSequence[reasons.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = reasons.get(i).getName();
        }
        // A one-element array, so the lambdas can update the picked index. -1 means nothing is
        // chosen yet, which matches the dialog's initial checked item of -1.
        int[] choice = {-1};
        EditText edtContent = new EditText(this);
        edtContent.setHint("请描述错误的信息");
        new AlertDialog.Builder(this)
                .setTitle("房产纠错")
                .setSingleChoiceItems(names, -1, (dialog, which) -> choice[0] = which)
                .setView(edtContent)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", (dialog, which) -> {
                    // Without a chosen reason no request is sent. The description, by contrast,
                    // may be empty.
                    if (choice[0] < 0) {
                        ToastUtil.showToast(this, "请选择纠错原因");
                        return;
                    }
                    submitError(reasons.get(choice[0]).getReasonId(), edtContent.getText().toString().trim());
                })
                .show();
    }

    /**
     * Posts the picked reason id and the trimmed description for this house's estate id. A
     * response that is not successful shows the server's message instead of the success text.
     */
    private void submitError(String reasonId, String content) {
        LoadingDialog.show(this);
        repositoryManager.obtainRetrofitService(ApiService.class)
                .addHouseError(house.getEstate_id(), reasonId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> LoadingDialog.hide(this))
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        ToastUtil.showToast(HouseInfoActivity.this,
                                response.isSuccessful() ? "提交成功" : response.message);
                    }
                });
    }
}
