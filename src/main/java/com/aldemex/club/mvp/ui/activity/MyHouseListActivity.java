/*
 * Shows the user's houses in a sectioned list and starts the flow for binding a new house. Every
 * onResume runs loadData. It fetches the house list, flattens the owner and sib groups into one
 * list of HouseEntity rows on the io thread, then on the main thread gives that list to
 * MyHouseListAdapter and shows or hides an empty-state view that is inflated on first need. A
 * child click fetches phone numbers first, and only then starts BindHouseActivity for a result
 * with request code 1; onActivityResult reads the returned BindResult and may show a points
 * dialog. Row clicks go to the house details or the appeal screen, depending on the item view
 * type.
 */
package com.aldemex.club.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.app.converter.ResponseException;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.entity.BindResult;
import com.aldemex.club.mvp.model.entity.HouseEntity;
import com.aldemex.club.mvp.model.entity.MyHouseListEntity;
import com.aldemex.club.mvp.ui.adapter.MyHouseListAdapter;
import com.aldemex.club.mvp.ui.dialog.CommonDialog;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Listens to its own adapter for row clicks and child clicks, and, through View.OnClickListener,
 * to the bind button in the empty-state view.
 */
public class MyHouseListActivity extends BaseActivity
        implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        View.OnClickListener {

    @BindView(R.id.rv_house_list)
    RecyclerView rvList;
    @BindView(R.id.vs_no_house)
    ViewStub vsNoHouse;

    private MyHouseListAdapter houseListAdapter;

    /**
     * Null until the first load that finds no house inflates vsNoHouse; after that it is reused
     * and only shown or hidden, because a ViewStub can be inflated only once.
     */
    private View viewNoHouse;
    /**
     * Both are set in setupActivityComponent from the AppComponent; loadData and onItemChildClick
     * use them to build requests and to route errors.
     */
    private IRepositoryManager repositoryManager;
    private RxErrorHandler rxErrorHandler;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        repositoryManager = appComponent.repositoryManager();
        rxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_house_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("我的房产");
        // The adapter reports both row clicks and child clicks back to this activity.
        houseListAdapter = new MyHouseListAdapter();
        houseListAdapter.setOnItemClickListener(this);
        houseListAdapter.setOnItemChildClickListener(this);
        rvList.setAdapter(houseListAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The RecyclerView's own size does not depend on its contents, so adapter changes need no
        // full relayout.
        rvList.setHasFixedSize(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fresh again after returning from
        // BindHouseActivity, HouseInfoActivity or HouseAppealActivity.
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the BindHouseActivity launch from onItemChildClick. Its result carries
        // a BindResult under "MESSAGE", or in update mode the server's message as a String.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1 && requestCode == 1) {
                Bundle extras = data.getExtras();
                // A missing key also fails the instanceof check, so in that case no dialog is
                // shown.
                if (!(extras.get("MESSAGE") instanceof BindResult)) {
                    return;
                }
                BindResult result = extras.getParcelable("MESSAGE");
                // A show value of "0" means the server wants no points dialog for this bind.
                if (result.getShow().equals("0")) {
                    return;
                }

                // The span covers the whole mark; for a mark of "20" the hint reads "绑定成功您已获得 20
                // 积分", with only "20" in red.
                SpannableString markSpan = new SpannableString(result.getMark());
                markSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#F34644")),
                        0, result.getMark().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                new CommonDialog.Builder(this)
                        .setHint(new SpannableStringBuilder("绑定成功您已获得 ")
                                .append(markSpan)
                                .append(" 积分"))
                        .setImgRes(R.mipmap.icon_success)
                        .setPositiveName("知道了")
                        .create().show();

            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The loading dialog appears before the request; doFinally hides it after success, after
        // an error, or when the lifecycle binding disposes the request.
        LoadingDialog.show(this);
        repositoryManager.obtainRetrofitService(ApiService.class)
                .getHousePhone()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> LoadingDialog.hide(this))
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<String>>(rxErrorHandler) {
                    @Override
                    public void onNext(List<String> phones) {
                        Intent intent = new Intent(MyHouseListActivity.this, BindHouseActivity.class);
                        // The phone list is passed as a String[] extra, and the request code 1
                        // must match the check in onActivityResult.
                        intent.putExtra("PHONES", phones.toArray(new String[0]));
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError hands the error to rxErrorHandler first; a
                        // ResponseException with code 408 also shows an error dialog carrying the
                        // server message.
                        super.onError(t);
                        if (t instanceof ResponseException) {
                            ResponseException e = (ResponseException) t;
                            if (e.getCode() == 408) {
                                new CommonDialog.Builder(MyHouseListActivity.this)
                                        .setHint(t.getMessage())
                                        .setImgRes(R.mipmap.icon_dialog_error)
                                        .setPositiveName("知道了")
                                        .create().show();
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Type 0 is set by loadData on every house row and opens that house's details, type 2
        // opens the appeal screen, and any other type is ignored.
        int itemType = adapter.getItemViewType(position);
        switch (itemType) {
            case 0:
                HouseEntity houseInfo = houseListAdapter.getItem(position);
                Intent intent = new Intent(this, HouseInfoActivity.class);
                Bundle bundle = new Bundle();
                // The tapped entity is passed whole, as a Parcelable under "HOUSE_INFO".
                bundle.putParcelable("HOUSE_INFO", houseInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 2:
                startActivity(new Intent(this, HouseAppealActivity.class));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // In this file it is registered only on tv_go_bind_house in the empty-state view; unlike
        // onItemChildClick, it fetches no phones and starts BindHouseActivity without asking for a
        // result, so no points dialog follows.
        startActivity(new Intent(this, BindHouseActivity.class));
    }

    private void loadData() {
        LoadingDialog.show(this);
        repositoryManager.obtainRetrofitService(ApiService.class)
                .getMyHouseList()
                .map(new Function<MyHouseListEntity, List<HouseEntity>>() {
                    @Override
                    public List<HouseEntity> apply(@NonNull MyHouseListEntity listEntity) throws Exception {
                        List<HouseEntity> list = new ArrayList<>();
                        if (listEntity.getOwner() != null && listEntity.getOwner().size() > 0) {
                            list.add(new HouseEntity(true, "产权房产", true));

                            // The notice row is added only when title is non-null and its notice
                            // equals "1"; TextUtils.equals also tolerates a null notice.
                            if (listEntity.getTitle() != null && TextUtils.equals(listEntity.getTitle().notice, "1")) {
                                list.add(new HouseEntity(listEntity.getTitle().title, listEntity.getTitle().content));
                            }

                            for (HouseEntity houseEntity : listEntity.getOwner()) {
                                // These flags overwrite whatever the server sent, so both the
                                // adapter and the noHouse check read consistent values.
                                houseEntity.setPropertyOwner(true);
                                houseEntity.setItemType(0);
                                list.add(houseEntity);
                            }
                            // Closes the owner section with a default-constructed entry; the sib
                            // section gets no such entry.
                            list.add(new HouseEntity());
                        }
                        // The sib section is built independently, so it appears even when the
                        // owner list is null or empty.
                        if (listEntity.getSib() != null && listEntity.getSib().size() > 0) {
                            list.add(new HouseEntity(true, "所属房产", false));
                            for (HouseEntity houseEntity : listEntity.getSib()) {
                                houseEntity.setPropertyOwner(false);
                                houseEntity.setItemType(0);
                                list.add(houseEntity);
                            }
                        }
                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> LoadingDialog.hide(this))
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<HouseEntity>>(rxErrorHandler) {
                    @Override
                    public void onNext(List<HouseEntity> houseEntities) {
                        // noHouse is true for an empty list, or when the first row's
                        // isPropertyOwner() returns false.
                        boolean noHouse = houseEntities.size() == 0 || !houseEntities.get(0).isPropertyOwner();
                        // The stub is inflated only the first time a no-house result arrives; a
                        // later load that has houses just hides the view.
                        if (viewNoHouse == null && noHouse) {
                            viewNoHouse = vsNoHouse.inflate();
                            viewNoHouse.findViewById(R.id.tv_go_bind_house).setOnClickListener(MyHouseListActivity.this);
                        }
                        if (viewNoHouse != null) {
                            viewNoHouse.setVisibility(noHouse ? View.VISIBLE : View.GONE);
                        }
                        // setNewData replaces the whole list, so rows left over from the previous
                        // load are dropped.
                        houseListAdapter.setNewData(houseEntities);
                    }
                });
    }
}
