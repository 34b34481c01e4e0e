/*
 * Form for creating or editing a delivery address. If the intent extras carry a Parcelable under
 * "address", the fields are prefilled and saving updates that address; otherwise saving creates a
 * new one. The save action checks the phone and the fields, then asks whether to save only (mode
 * 0) or save and make the address the default (mode 1). isNew sends that choice to addAddress or
 * reviseAddress. Each request shows a loading dialog, and the screen finishes when the server
 * returns code 200.
 */
package com.aldemex.club.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.Address;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加收货地址
 *
 */
public class AddAddress extends BaseActivity implements View.OnClickListener {
	/**
	 * Tag passed with this screen's address requests.
	 */
	private static final  String REQUEST_TAG  = AddAddress.class.getName();
	/**页面标题*/
	private TextView titleTv,otherTv;
	/**返回*/
	private ImageView backIv;
	/**修改*/
	private EditText userNameEt,userPhoneEt,addressEt;
	/**
	 * The address being edited; it is null when a new one is being added.
	 */
	private Address address;
	/**
	 * Set by initData from whether address is null; openDialog reads it to choose between create
	 * and update.
	 */
	private boolean isNew;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_address);
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			// getParcelable returns null when the key is absent, which leaves the screen in add
			// mode.
			address = bundle.getParcelable("address");
		}
		initView();
		initData();
	}
	private void initData() {
        if(address != null){
        	isNew = false;
        	userNameEt.setText(address.getConsignee());
        	userPhoneEt.setText(address.getPhone());
        	addressEt.setText(address.getAddress());
        }else{
        	/**新增*/
        	isNew = true;
        }
	}
	/**初始化视图*/
	private void initView() {
		titleTv = (TextView)findViewById(R.id.header_title_tv);
		otherTv = (TextView)findViewById(R.id.header_other_tv);
		userNameEt = (EditText)findViewById(R.id.address_name);
		userPhoneEt = (EditText)findViewById(R.id.address_phone);
		addressEt = (EditText)findViewById(R.id.address_details);
		backIv = (ImageView)findViewById(R.id.header_back_iv);
		titleTv.setText("编辑收货地址");
		otherTv.setVisibility(View.VISIBLE);
		otherTv.setText("保存");
		backIv.setOnClickListener(this);
		otherTv.setOnClickListener(this);
	}

	/**
	 * 返回与保存点击
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.header_back_iv:
				// 0 equals RESULT_CANCELED, so the caller is told nothing was saved.
				setResult(0);
				finish();
			break;
			// The header's save text view.
			case R.id.header_other_tv:
				/***添加收货地址  */
				addAddress();
				break;
		}
	}
	
	/**
	 * Update path: sends the stored address_id with the current field values and mode as a string,
	 * and passes the three empty strings as given. Unlike addAddress, it checks only the phone
	 * format, not empty fields.
	 */
	private void reviseAddress(int mode){
        /**对话框*/
        final Dialog d = DialogUtils.createLoadingDialog(this, getString(R.string.loading_str));
        d.show();
        String userName = userNameEt.getText().toString();
        String userPhone = userPhoneEt.getText().toString();
        String details = addressEt.getText().toString();
		if (!OtherUtil.isMobileNO(userPhone)) {
			T.showShort("手机号码格式不正确，请重输！");
		} else {
            RequestManager.reviseAddress(address.getAddress_id(),"","","",details,userName,userPhone,String.valueOf(mode), new RequestCallBack() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Success closes the screen without setting a result; any other code keeps
                        // the form open for another try.
                        if(response.getInt("code")==200){
                            finish();
                        }else{
                            T.showShort("添加失败，请稍后再试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        d.dismiss();
                    }
                }
                @Override
                public void onError() {
                    T.showShort(getString(R.string.network_anomaly));
                    // The form keeps its typed values, so the user can save again.
                    d.dismiss();
                }
            }, REQUEST_TAG);
		}
    }
	
	
	/**
	 * 添加地址 向服务器提交数据
	 */
	private void addAddress() {
		String name = userNameEt.getText().toString();
		String phone = userPhoneEt.getText().toString();
		// This local string shadows the Address field, so openDialog receives the typed text, not
		// the object.
		String address = addressEt.getText().toString();
		// The phone format is checked first; the emptiness check after it covers the name and the
		// address.
		if (!OtherUtil.isMobileNO(phone)) {
			T.showShort("手机号码格式不正确，请重输！");
			return;
		}
		if (name.equals("") ||phone.equals("")||address.equals("")) {
			T.showShort("请完善信息后保存");
			return;
		}
		openDialog(name, phone, address);
	}

	private void addAddress(String name,String phone,String address,int mode){
		/**对话框*/
		final Dialog d = DialogUtils.createLoadingDialog(this, getString(R.string.loading_str));
		d.show();
		// mode is sent as "0" or "1" through string concatenation.
		RequestManager.addAddress(address,name,phone,mode+"", new RequestCallBack() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					if(response.getInt("code")==200){
						T.showShort("保存成功");
						finish();
					}else{
						T.showShort("保存失败请稍后再试");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}finally {
					d.dismiss();
				}
			}
			@Override
			public void onError() {
				T.showShort(getString(R.string.network_anomaly));
				d.dismiss();
			}
		}, REQUEST_TAG);
	}
	
	/**打开对话框*/
	private void openDialog(final String name,final String phone,final String address){
		// Both buttons dismiss the dialog and then submit, and only the mode differs: the positive
		// button saves with 0, and the negative button saves with 1, which also sets the address
		// as default.
		Dialog dialog = new AlertDialog.Builder(this)
        .setTitle("保存")
        .setPositiveButton("仅保存", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) { 
                            	dialog.dismiss();
                            	/**提交*/
                            	if(isNew){
                            		addAddress(name, phone, address,0);
                            	}else{
                            		reviseAddress(0);
                            	}
                            } 
                        }) 
        .setNegativeButton("保存并设为默认地址", new DialogInterface.OnClickListener() { 
                            public void onClick(DialogInterface dialog, int whichButton) { 
                                dialog.dismiss(); 
                            	/**提交*/
                                if(isNew){
                                    addAddress(name, phone, address,1);
                                }else{
                                    reviseAddress(1);
                                }
                            } 
                        }) 
        .create();
		dialog.show();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
