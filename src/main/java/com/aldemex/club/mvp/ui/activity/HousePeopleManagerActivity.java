/*
 * Lists the people tied to one estate, named by the ESTATE_ID intent extra, and lets the user add
 * or unbind family members. initData checks the id, attaches the injected adapter to the
 * RecyclerView, then calls getData. getData fetches the list on the io scheduler, flattens it into
 * rows and gives them to the adapter on the main thread. A row's add button starts
 * BindFamilyMemberActivity for a result. Its unbind button confirms, sends the request and lets
 * UnbindFamilyMemberSubscriber reload the list. Each successful add or unbind therefore ends in
 * another getData call, and every request uses the shared estateId.
 */
package com.aldemex.club.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.service.ApiService;
import com.aldemex.club.mvp.model.entity.BindResult;
import com.aldemex.club.mvp.model.entity.PeopleManagerEntity;
import com.aldemex.club.mvp.model.entity.PropertyOwner;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.adapter.FamilyMemberAdapter;
import com.aldemex.club.mvp.ui.adapter.HousePeopleManageAdapter;
import com.aldemex.club.mvp.ui.dialog.CommonDialog;
import com.aldemex.club.mvp.ui.dialog.DialogUtil;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.utils.StringUtil;
import com.aldemex.club.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

//人员管理
public class HousePeopleManagerActivity extends BaseActivity<CommonPresenter> implements BaseQuickAdapter.OnItemChildClickListener{

    /**
     * The request code is shared by startActivityForResult and onActivityResult, so an add-member
     * result can be told apart from other results.
     */
    private final int CODE_BIND_FAMILY_MEMBER = 0x01;
    @Inject
    protected IRepositoryManager iRepositoryManager;
    @Inject
    protected RxErrorHandler rxErrorHandler;
    @Inject
    protected HousePeopleManageAdapter peopleManageAdapter;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * estateId is set once in initData and sent with the list, unbind and add-member requests.
     */
    private String estateId;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
            // The Dagger component fills the @Inject fields above: the repository manager, the
            // error handler and the adapter.
            DaggerCommonActComponent.builder()
                    .appComponent(appComponent)
                    .build()
                    .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Only the layout resource id is returned; this method does not inflate anything itself.
        return R.layout.activity_house_people_manager;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("人员管理");
        estateId = getIntent().getStringExtra("ESTATE_ID");
        // If the id is missing or empty, a toast is shown and setup stops before the adapter is
        // attached or getData runs. The list then stays empty and no request goes out.
        if (TextUtils.isEmpty(estateId)) {
            ToastUtil.showToast(this, "数据错误");
            return;
        }

        peopleManageAdapter.setOnItemChildClickListener(this);
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(peopleManageAdapter);

        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this screen's own request code is handled; any other result is
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == CODE_BIND_FAMILY_MEMBER) {
            BindResult bindResult = data.getParcelableExtra("MESSAGE");
            // When show is "1", a dialog displays the score text, with mark parsed as an int and 0
            // used if parsing fails ("abc" gives 0). The list reloads when that dialog is closed.
            // In every other case it reloads at once.
            if (bindResult != null && TextUtils.equals(bindResult.getShow(),"1")) {
                new CommonDialog.Builder(this)
                        .setTitle(ProjectUtil.getScoreString(this, StringUtil.stringToInt(bindResult.getMark(), 0)))
                        .setImgRes(R.mipmap.pic_diamond)
                        .setPositiveName("关闭")
                        .setOnPositiveClick((dialog, which) -> {
                            dialog.dismiss();
                            getData();
                        })
                        .create()
                        .show();
            } else {
                getData();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The bundle carries the estate id to the next screen. It is built on every click, but
        // only the add branch uses it.
        Bundle bundle = new Bundle();
        bundle.putString("ESTATE_ID", estateId);

        switch (view.getId()) {
            case R.id.tv_add_family_member:
                startActivityForResult(new Intent(this, BindFamilyMemberActivity.class).putExtras(bundle), CODE_BIND_FAMILY_MEMBER);
                break;
            case R.id.tv_unbind:
                // On confirm, the positive button is relabelled while the request runs. doFinally
                // dismisses the dialog on success or failure. bindToLifecycle ends the
                // subscription when the activity's lifecycle ends.
                DialogUtil.createPromptDialog(this, "是否解绑此家属？", (dialog, which) -> {
                    dialog.setPositiveName("正在解绑...");
                    PropertyOwner owner = ((FamilyMemberAdapter) adapter).getItem(position);
                    iRepositoryManager.obtainRetrofitService(ApiService.class)
                            .unbindFamilyMember(owner.getId(), estateId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(dialog::dismiss)
                            .compose(RxLifecycleUtils.bindToLifecycle(this))
                            .subscribe(new UnbindFamilyMemberSubscriber(this, rxErrorHandler));
                }).show();
                break;
        }
    }

    /**
     * 获取人员列表
     */
    final void getData() {
        // getData is package-private so UnbindFamilyMemberSubscriber can call it. The loading
        // dialog opened here is hidden in doFinally whether the request succeeds or fails.
        LoadingDialog.show(this);
        iRepositoryManager.obtainRetrofitService(ApiService.class)
                .getPeopleList(estateId)
                .map(new Function<PeopleManagerEntity, List<PropertyOwner>>() {
                    @Override
                    public List<PropertyOwner> apply(PeopleManagerEntity data) throws Exception {
                        // Example: self A and others [B, C] become [A, header "其他产权人", B, C], with
                        // every real row marked as a property owner. A null self with no others
                        // gives an empty list, which clears the adapter.
                        List<PropertyOwner> list = new ArrayList<>();
                        if (data.getSelf() != null) {
                            data.getSelf().setPropertyOwner(true);
                            list.add(data.getSelf());
                        }
                        if (data.getOther() != null && data.getOther().size() > 0) {
                            // The section header row is added only when at least one other owner
                            // exists.
                            list.add(new PropertyOwner(true, "其他产权人"));
                            for (PropertyOwner po : data.getOther()) {
                                po.setPropertyOwner(true);
                                list.add(po);
                            }
                        }
                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> LoadingDialog.hide(this))
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<PropertyOwner>>(rxErrorHandler) {
                    @Override
                    public void onNext(List<PropertyOwner> ownerList) {
                        // setNewData replaces the adapter's whole list rather than adding to it.
                        peopleManageAdapter.setNewData(ownerList);
                    }
                });
    }
}
