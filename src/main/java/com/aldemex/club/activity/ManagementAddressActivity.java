/*
 * Lists the user's saved delivery addresses and lets them add one or switch into an edit mode.
 * initData fetches the list when the screen is created and again on every resume, so returning
 * from the add/edit screen shows fresh data, and a loading dialog covers each fetch. The header's
 * right-hand text toggles isEdit. That flag both shows the adapter's delete buttons and decides
 * whether tapping a row opens the editor with that address. onStop cancels pending fetches under
 * this class's request tag.
 */
package com.aldemex.club.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.R;
import com.aldemex.club.adapter.AddressAdapter;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.Address;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.HttpUtils;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagementAddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Extra key under which the tapped Address is passed, as a Parcelable, to AddAddress.
     */
    public static final String ADDRESS_KEY = "address";
    /**
     * Tag shared by every fetch from this screen, so onStop can cancel them together.
     */
    private static final String REQUEST_TAG = ManagementAddressActivity.class.getName();

    private ListView listView;
    private Button submitBtn;
    private ImageView backIv;
    private TextView titleTv;
    private TextView otherTv;

    private AddressAdapter addressAdapter;
    /**
     * True while delete buttons are shown; a row tap opens the editor only in this state.
     */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_setting_activity);
        isEdit = false;
        // Views must be looked up before listeners are attached and before any response callback
        // writes to listView.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first launch issues two fetches; later
        // resumes refresh the list after AddAddress closes.
        initData();
    }

    private void initListener() {
        backIv.setOnClickListener(this);
        otherTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    private void initData() {
        final Dialog dialog = DialogUtils.createLoadingDialog(this, getString(R.string.loading_str));
        dialog.show();
        RequestManager.getAddressList(new RequestCallBack() {
            @Override
            public void onResponse(JSONObject obj) {
                try {
                    int code = obj.getInt("code");
                    // A non-200 code leaves the current list untouched, and the dialog is still
                    // closed in finally.
                    if (code == 200) {
                        String data = obj.getString("data");
                        List<Address> addresses = JSON.parseArray(data, Address.class);
                        // The adapter is built on the first successful response and reused
                        // afterwards, so repeated resumes only swap its data.
                        if (addressAdapter == null) {
                            addressAdapter = new AddressAdapter(ManagementAddressActivity.this, addresses);
                            listView.setAdapter(addressAdapter);
                        } else {
                            addressAdapter.setAddresses(addresses);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success, on a non-200 code and on a parse failure, so the loading
                    // dialog is closed after any response.
                    dialog.dismiss();
                }
            }

            @Override
            public void onError() {
                T.showShort(getString(R.string.network_anomaly));
                dialog.dismiss();
            }
        }, REQUEST_TAG);
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        otherTv = (TextView) findViewById(R.id.header_other_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        listView = (ListView) findViewById(R.id.address_list);

        otherTv.setVisibility(View.VISIBLE);
        titleTv.setText("地址管理");
        otherTv.setText("编辑");
        submitBtn.setText("新增收货地址");
        submitBtn.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                Intent intent = new Intent(this, AddAddress.class);
                startActivity(intent);
                break;
            case R.id.header_back_iv:
                // Tells the caller that no address was picked.
                this.setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.header_other_tv:
                // When leaving edit mode the labels are reset first. If nothing is listed, only
                // the flag is cleared, because there are no delete buttons to hide.
                if (isEdit) {
                    otherTv.setText("编辑");
                    titleTv.setText("管理收货地址");
                    if(addressAdapter == null || addressAdapter.getCount() == 0){
                        isEdit = false;
                        return;
                    }
                    addressAdapter.showDeleteBtn(false);
                    isEdit = false;
                } else {
                    // Entering edit mode is refused while the list is empty or not yet loaded, so
                    // isEdit stays false.
                    if(addressAdapter == null || addressAdapter.getCount() == 0){
                        T.showShort("没有可编辑地址");
                        return;
                    }
                    otherTv.setText("完成");
                    titleTv.setText("编辑收货地址");
                    addressAdapter.showDeleteBtn(true);
                    isEdit = true;
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The bundle is built on every tap but used only in edit mode; outside it, a row tap does
        // nothing.
        bundle.putParcelable(ADDRESS_KEY, (Address) addressAdapter.getItem(position));
        if (isEdit) {
            Intent addressEdit = new Intent(this, AddAddress.class);
            addressEdit.putExtras(bundle);
            startActivity(addressEdit);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a fetch still in flight when the screen goes to the background; onResume fetches
        // again on return.
        HttpUtils.cancelRequest(REQUEST_TAG);
    }
}
