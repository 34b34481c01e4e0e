/*
 * Form for submitting a suggestion with a name, a phone number and up to nine photos. Tapping the
 * grid's last cell starts a photo picker through a custom intent action. The returned paths are
 * added to the grid adapter, and the adapter's list becomes images. submit turns images into a map
 * of existing files, checks the text fields and posts everything through
 * RequestManager.submitSuggest. The response goes to the handler as SUBMIT_SUCCESS or
 * SUBMIT_ERROR, which shows a message and closes the screen on success.
 */
package com.aldemex.club.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.adapter.AddPictureAdapter;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;
import com.aldemex.club.view.WrapHeightGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 添加建议
 */
public class AddSuggest extends BaseActivity implements View.OnClickListener {

	private static final int SUBMIT_ERROR = 0x12;
	private static final int SUBMIT_SUCCESS = 0x11;
	/** <p>区分请求，请求进一步处理图片 </p>*/
	private final static int REQUEST = 0x01;
	/**
	 * Created during field initialisation on the main thread, so it handles messages on the main
	 * looper. Success finishes the screen, and failure only shows a toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUBMIT_SUCCESS:
				T.showShort("工单已提交，我们会尽快处理你的咨询建议。");
				AddSuggest.this.finish();
				break;
			case SUBMIT_ERROR:
				T.showShort("提交失败");
				break;
			default:
				break;
			}
		};
	};
	/** 标题 */
	private TextView titleTv;
	/** 返回 */
	private ImageView backIv;
	/** 图片选择 */
	private WrapHeightGridView addImgGv;
	/** 添加图片适配器 */
	private AddPictureAdapter pictureAdapter;
	/** 网络请求数据组装 */
	private Map<String, File> fileMap;
	/** 意见建议 */
	private EditText contentEt;
	/** 电话 */
	private EditText phoneEt;
	/** 名字 */
	private EditText nameEt;
	/** 提交 */
	private Button submitBtn;
	/** <p>图片集合 </p>*/
	private List<String> images;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_sug_activity);
		initView();
	}

	/**
	 * 初始化ui
	 */
	private void initView() {
		titleTv = (TextView) findViewById(R.id.header_title_tv);
		backIv = (ImageView) findViewById(R.id.header_back_iv);
		contentEt = (EditText) findViewById(R.id.sug_content_et);
		nameEt = (EditText) findViewById(R.id.user_name_et);
		phoneEt = (EditText) findViewById(R.id.user_phone_et);
		addImgGv = (WrapHeightGridView) findViewById(R.id.sug_add_img_gv);
		submitBtn = (Button) findViewById(R.id.submit_btn);
		backIv.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		submitBtn.setText("提交");
		titleTv.setText("建议咨询");
		submitBtn.setEnabled(true);
		// The adapter starts with no photo paths.
		pictureAdapter = new AddPictureAdapter(new ArrayList<String>(),AddSuggest.this, R.mipmap.ic_camera2);
		addImgGv.setAdapter(pictureAdapter);
		addImgGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The last cell is treated as the add button. limit is 10 minus count: with 3
				// photos plus that cell, count is 4, so the picker may return 6 more and the total
				// stays at 9. Tapping any other cell shows the maximum-reached toast.
				if(position == pictureAdapter.getCount()-1){
					int limit = 9-pictureAdapter.getCount()+1;
					Intent intent = new Intent("com.aldemex.club.action.CHOSE_PHOTOS");
					intent.putExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT",limit);
					startActivityForResult(intent, REQUEST);
				}else
					T.showShort("达到最大张数");
			}
		});
	}

	// 选择图片返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// case 1 matches REQUEST, the request code used when starting the picker.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// images is the grid's own list, so getFileMap builds the upload from every
				// picture the grid shows.
				pictureAdapter.addPictures(data.getStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS"));
				images = pictureAdapter.getUrls();
				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Keys are each photo's index as a string, and paths whose file does not exist are skipped, so
	 * keys can have gaps: paths a, missing b and c give "0" and "2". With no photos the method
	 * returns early, fileMap stays null, and submitSuggest receives null.
	 */
	private void getFileMap() {
		if (images == null||images.size() == 0)
			return;
		fileMap = new HashMap<String, File>();
		for (int i = 0; i < images.size(); i++) {
			File file = new File(images.get(i));
			boolean isExit = file.exists();
			if (isExit) {
				fileMap.put(i + "", file);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			submit();
			break;
		case R.id.header_back_iv:
			finish();
			break;
		}
	}

	private void submit() {
		// The file map is built first. The checks then run in order (content, contact fields,
		// phone format) and stop at the first failure.
		getFileMap();
		String content = contentEt.getText().toString().trim();
		String name = nameEt.getText().toString().trim();
		String phone = phoneEt.getText().toString().trim();
        if(content.equals("")){
            T.showShort("需要填写咨询事项！");
            return;
        }
		if(name.equals("")||phone.equals("")){
			T.showShort("请填写您的联系方式，我们才能联系您！");
			return;
		}
		if(!OtherUtil.isMobileNO(phone)){
			T.showShort("手机号格式错误");
			return;
		}
		final Dialog dialog = DialogUtils.createLoadingDialog(this, "发送中...");
		dialog.show();
		/**可能耗费时间*/
		RequestManager.submitSuggest(name, phone, content, fileMap, new RequestCallBack() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// Results are passed to the handler, which shows the message and finishes the
					// screen.
					if(response.getInt("code") == 200){
						handler.sendEmptyMessage(SUBMIT_SUCCESS);
					}else{
						handler.sendEmptyMessage(SUBMIT_ERROR);
					}
				} catch (JSONException e) {
				} finally {
					dialog.dismiss();
				}
			}
	
			@Override
			public void onError() {
				dialog.dismiss();
			}
		}, "");
	}
}
