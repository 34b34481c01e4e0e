/*
 * Form screen that either creates a new address or edits an existing one, sending it to the server
 * through OldService. initData reads the edit flag and address from the intent; when editing, it
 * prefills the fields and the four region ids. The region can be replaced by a pick from
 * ChooseAreaActivity, whose result refills ids. addAddress validates the form, shows a loading
 * dialog, and calls updateAddress or addAddress depending on isEdit. On success it returns
 * RESULT_OK and closes. setupActivityComponent must supply the repository and error handler before
 * any submit.
 */
package com.aldemex.club.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.aldemex.club.R;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.mvp.model.api.service.OldService;
import com.aldemex.club.mvp.model.entity.AddressEntity;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.utils.KeyboardUtil;
import com.aldemex.club.utils.StringUtil;
import com.aldemex.club.utils.ToastUtil;
import com.aldemex.club.utils.listener.PreventRepeatedClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.edt_name)
    EditText userNameEt;
    @BindView(R.id.edt_phone)
    EditText userPhoneEt;
    @BindView(R.id.edt_address_details)
    EditText addressEt;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.cb_default)
    CheckBox cbDefault;
    @BindView(R.id.tv_confirm)
    View tvConfirm;

    /**
     * Taken from the app component in setupActivityComponent and used for both the add and the
     * update request.
     */
    private IRepositoryManager repositoryManager;
    private RxErrorHandler rxErrorHandler;
    /**
     * Region ids in the order province, city, county, town. addAddress reads positions 0 to 3, so
     * the list is kept at four entries.
     */
    private ArrayList<String> ids;
    /**
     * Set from the IS_ADDRESS_EDIT extra; when true, the ADDRESS_INFO extra must also be present.
     */
    private boolean isEdit = false;
    private AddressEntity address;

    @Override
    public void initData(@Nullable Bundle bundle) {
        Bundle arg = getIntent().getExtras();
        if (arg != null) {
            isEdit = arg.getBoolean("IS_ADDRESS_EDIT", false);
            address = arg.getParcelable("ADDRESS_INFO");
        }
        setTitle(isEdit ? "编辑地址" : "新增地址");
        // An edit request without an address returns before the submit listener is attached, so
        // the confirm button then does nothing.
        if (isEdit && address == null) {
            ToastUtil.showToast(this, "数据错误");
            return;
        }
        tvConfirm.setOnClickListener(new PreventRepeatedClickListener(view -> addAddress()));
        if (isEdit) {
            ids = new ArrayList<>();
            ids.add(address.getProvince_id());
            ids.add(address.getCity_id());
            ids.add(address.getCounty_id());
            ids.add(address.getTown_id());

            userNameEt.setText(address.getConsignee());
            userPhoneEt.setText(address.getPhone());
            tvRegion.setText(address.getJoinArea());
            addressEt.setText(address.getAddress());
            // Only the string "1" marks the default address. Any other value, including null,
            // leaves the box unchecked.
            cbDefault.setChecked(TextUtils.equals(address.getDefault_receiving_address(), "1"));
        }
    }

    @Override
    public int initView(@Nullable Bundle bundle) {
        return R.layout.activity_add_address;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        repositoryManager = appComponent.repositoryManager();
        rxErrorHandler = appComponent.rxErrorHandler();
    }

    @OnClick(R.id.tv_region)
    public void onViewClick(View v) {
        if (v.getId() == R.id.tv_region) {
            // The request code 1 is not checked in onActivityResult, which treats any OK result as
            // a region pick.
            startActivityForResult(new Intent(this, ChooseAreaActivity.class), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker's ids replace the current list. For example, a pick with only province and
        // city gives two ids; the loop then appends two empty strings, so ids.get(3) in addAddress
        // stays in range.
        if (resultCode == RESULT_OK) {
            String address = data.getStringExtra("address");
            ids = data.getStringArrayListExtra("ids");
            if (ids.size() < 4) {
                //如果层级不全
                for (int i = ids.size(); i < 4; i++) {
                    ids.add("");
                }
            }
            tvRegion.setText(address);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void addAddress() {
        String userName = userNameEt.getText().toString();
        String userPhone = userPhoneEt.getText().toString();
        String addressDetail = addressEt.getText().toString();
        // The checkbox is sent to the server as 1 when checked and 0 otherwise.
        int isDefault = cbDefault.isChecked() ? 1 : 0;

        // Checks run in form order and stop at the first failure with its own toast, so nothing is
        // sent until all of them pass.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast(this, "请输入姓名");
            return;
        }
        if (!StringUtil.isPhoneNumber(userPhone)) {
            ToastUtil.showToast(this, "手机号码格式不正确");
            return;
        }
        // For a new address, ids stays null until a region is picked; this check catches that
        // case.
        if (ids == null || ids.isEmpty()) {
            ToastUtil.showToast(this, "请选择地区");
            return;
        }
        if (TextUtils.isEmpty(addressDetail)) {
            ToastUtil.showToast(this, "请填写详细地址");
            return;
        }
        // The dialog is hidden in doFinally, so it closes on success, on error or on disposal
        // alike.
        LoadingDialog.show(this);
        if (isEdit) {
            // Editing sends the existing address id along with the fields. The request runs on the
            // io scheduler and delivers on the main thread. It is tied to the activity's
            // lifecycle, so it is disposed when the screen goes away.
            repositoryManager.obtainRetrofitService(OldService.class)
                    .updateAddress(address.getAddress_id(),userName,userPhone,ids.get(0),ids.get(1),ids.get(2),
                            ids.get(3),addressDetail,isDefault)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> LoadingDialog.hide(AddAddressActivity.this))
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .subscribe(new ErrorHandleSubscriber<DefaultResponse>(rxErrorHandler) {
                        @Override
                        public void onNext(DefaultResponse response) {
                            ToastUtil.showToast(AddAddressActivity.this, "设置成功");
                            // RESULT_OK tells the caller the save succeeded. Errors go to
                            // rxErrorHandler instead, and the screen stays open.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        } else {
            // Creating sends the same fields in the same order, without an address id.
            repositoryManager.obtainRetrofitService(OldService.class)
                    .addAddress(userName, userPhone, ids.get(0), ids.get(1), ids.get(2),
                            ids.get(3), addressDetail, isDefault)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> LoadingDialog.hide(AddAddressActivity.this))
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .subscribe(new ErrorHandleSubscriber<DefaultResponse>(rxErrorHandler) {
                        @Override
                        public void onNext(DefaultResponse response) {
                            ToastUtil.showToast(AddAddressActivity.this, "添加成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch passes through KeyboardUtil, and its return value replaces the default
        // dispatch result.
        return KeyboardUtil.dispatchTouchEvent(this, ev);
    }
}
