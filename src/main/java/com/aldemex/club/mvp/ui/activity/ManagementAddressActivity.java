/*
 * Shows the user's address list and lets them pick, edit, delete or set a default address.
 * initData reads the IS_ADDRESS_CHOICE flag, wires an AddressListAdapter to the RecyclerView and
 * calls getData. getData loads the list from OldService on an io thread and hands it to the
 * adapter on the main thread. Adding and editing both open AddAddressActivity with request code 1,
 * and a RESULT_OK return reloads the whole list. In choice mode a row tap returns the tapped
 * AddressEntity and finishes. A delete removes the row locally, while setting a default reloads
 * the list from the server.
 */
package com.aldemex.club.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.mvp.model.api.service.OldService;
import com.aldemex.club.mvp.model.entity.AddressEntity;
import com.aldemex.club.mvp.ui.adapter.AddressListAdapter;
import com.aldemex.club.mvp.ui.dialog.DialogUtil;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Handles taps on whole rows and on the edit, delete and set-default views inside a row, all
 * routed through the one adapter.
 */
public class ManagementAddressActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Set in setupActivityComponent; getData, setDefault and delete all obtain their service and
     * error handling through these two.
     */
    private IRepositoryManager repositoryManager;
    private RxErrorHandler rxErrorHandler;
    AddressListAdapter listAdapter;


    /**
     * True when the caller opened this screen to pick an address, and only then does a row tap
     * return a result.
     */
    private boolean isChoice;

    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        repositoryManager = appComponent.repositoryManager();
        rxErrorHandler = appComponent.rxErrorHandler();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_management_address;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("地址管理");

        // A missing extra reads as false, so the screen then works as plain address management.
        isChoice = getIntent().getBooleanExtra("IS_ADDRESS_CHOICE",false);
        listAdapter = new AddressListAdapter();
        // The adapter shows this view whenever the loaded list is empty.
        listAdapter.setEmptyView(ProjectUtil.getListEmptyView(this, "", R.mipmap.icon_list_empty));
        listAdapter.setOnItemClickListener(this);
        listAdapter.setOnItemChildClickListener(this);
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(listAdapter);
        getData();
    }

    @OnClick(R.id.btn_add_address)
    public void onViewClick(View view) {
        // Request code 1 is shared with the edit flow, so onActivityResult treats a finished add
        // and a finished edit the same way.
        startActivityForResult(new Intent(this,AddAddressActivity.class), 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the current list untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 1){
            getData();
        }

    }

    /**
     * The loading dialog is shown first, and doFinally hides it after success or error. The
     * subscription is tied to this activity's lifecycle, and failures go to rxErrorHandler instead
     * of onNext.
     */
    private void getData(){
        LoadingDialog.show(this);
        repositoryManager.obtainRetrofitService(OldService.class)
                .getAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> LoadingDialog.hide(this))
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<AddressEntity>>(rxErrorHandler) {
                    @Override
                    public void onNext(List<AddressEntity> list) {
                        // setNewData replaces the whole list, so a reload after an add, edit or
                        // default change shows the server's current state.
                        listAdapter.setNewData(list);
                    }
                });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Outside choice mode a row tap does nothing.
        if (isChoice){
            Bundle bundle = new Bundle();
            // The caller reads the chosen AddressEntity back as a parcelable under ADDRESS_INFO.
            bundle.putParcelable("ADDRESS_INFO", listAdapter.getItem(position));
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.tv_edit:
                Intent intent = new Intent(this,AddAddressActivity.class);
                Bundle bundle = new Bundle();
                // IS_ADDRESS_EDIT together with the current entry opens AddAddressActivity on an
                // existing address, and request code 1 makes a successful edit reload the list.
                bundle.putBoolean("IS_ADDRESS_EDIT", true);
                bundle.putParcelable("ADDRESS_INFO", listAdapter.getItem(position));
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_delete:
                delete(listAdapter.getItem(position).getAddress_id(), position);
                break;
            case R.id.tv_set_default:
                // When this view is already selected the tap is ignored and no request is sent.
                if (view.isSelected()){
                    return;
                }
                setDefault(listAdapter.getItem(position).getAddress_id());

                break;
        }
    }

    /**
     * 设置默认地址
     */
    private void setDefault(String aid) {
        // Sends the address id with the logged-in user's id. On success it shows a toast and
        // reloads the list so the rows reflect the new default.
        repositoryManager.obtainRetrofitService(OldService.class)
                .setDefaultAddress(aid, App.getAccountInfo().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> LoadingDialog.hide(this))
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<DefaultResponse>(rxErrorHandler) {
                    @Override
                    public void onNext(DefaultResponse defaultResponse) {
                        ToastUtil.showToast(ManagementAddressActivity.this,"设置成功");
                        getData();
                    }
                });
    }

    /**
     * Nothing is sent until the user confirms in the prompt dialog. The position captured at tap
     * time is used to remove the row locally after success, so no reload happens.
     */
    private void delete(String aid, int position){
        DialogUtil.createPromptDialog(this, "是否删除？", false, (dialog, which) -> {
            // Relabels the confirm button while the request runs, and doFinally dismisses the
            // dialog whether the request succeeds or fails.
            dialog.setPositiveName("正在删除...", false);
            repositoryManager.obtainRetrofitService(OldService.class)
                    .deleteAddress(aid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(dialog::dismiss)
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .subscribe(new ErrorHandleSubscriber<DefaultResponse>(rxErrorHandler) {
                        @Override
                        public void onNext(DefaultResponse response) {
                            ToastUtil.showToast(ManagementAddressActivity.this,"删除成功");
                            listAdapter.remove(position);
                        }
                    });
        }).show();

    }
}
