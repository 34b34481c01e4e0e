/*
 * Shows and edits the signed-in user's account profile: avatar, nickname, QR code, birthday,
 * password and property link. Each onResume reloads the profile through RequestManager, and
 * setUserData fills the views. Edits go through other screens or through RequestManager calls
 * whose callbacks update the views and App's cached UserInfo. An avatar change runs as a chain of
 * activity results: camera or album, then ImageClippingActivity, then a confirmation dialog, then
 * the upload in saveUserAvatar, whose outcome reaches the UI as a Handler message. Every request
 * carries REQUEST_TAG so that onStop can cancel them together.
 */
package com.aldemex.club.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.mvp.ui.activity.MainActivity;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.UserInfo;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.BitmapUtil;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.HttpUtils;
import com.aldemex.club.utils.L;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;
import com.aldemex.club.view.CameraOrAlbumDialog;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import pickerview.TimePopupWindow;

/**
 * 账户资料界面
 */
public class AccountDataActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Tags every request this screen sends, so that onStop can cancel all of them in one call.
	 */
	private static final String REQUEST_TAG = AccountDataActivity.class.getName();
	public static final String USERINFO_KEY = "userInfo";// 用户信息intent中的key键值
	private static final String CONNECT_OK = "已关联";// 已关联文本
	private static final String CONNECT_NO = "未关联，马上关联房产.";// 未关联文本


	/**
	 * Kept distinct from the photo request codes 1 to 3, because onActivityResult tells all four
	 * results apart by this value alone.
	 */
	private static final int NICKNAME_CODE = 4;// 启动修改昵称界面requestCode

	public static final String NICKNAME_KEY = "nickName";// 修改昵称后返回的key键值

	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果

	private TextView titleTv;
	private TextView nickNameTv, birthdayTv, connectHouseTv;

	private ImageView backIv, twoCodeIv;
	
	private CircleImageView headIcon;

	// 头像、昵称、二维码、生日、修改密码、关联房产
	private RelativeLayout headIconRl, nickNameRl, twoCodeRl, birthdayRl, revisePwdRl, connectHouseRl;

	private UserInfo userInfo;

	private TimePopupWindow birthdayPop;

	/**
	 * Output location given to the camera; the camera result carries no path, so onActivityResult
	 * reads the photo location from this field.
	 */
	private Uri uri;
	private java.io.File file;
	
	private String mAvatarUrl;//头像路径
	private String mQrCodeUrl;//二维码
	
	/**
	 * Local file chosen after clipping; saveUserAvatar uploads it and returns early while it is
	 * null or empty.
	 */
	private String path;//本地SD卡路径

	/**
	 * Set on each profile load and read by the property row's click to choose between the linked
	 * and unlinked screens.
	 */
	private boolean mIsConnect;// 是否已关联

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera URI when the activity is recreated while the camera is open, so the
		// later PHOTO_REQUEST_TAKEPHOTO result can still find the photo.
		if (savedInstanceState != null) {
			uri = savedInstanceState.getParcelable("camera_uri");
		}
		setContentView(R.layout.account_data_activity);

		//获取用户信息
		if (getIntent().getExtras() != null) {
			userInfo = getIntent().getExtras().getParcelable(USERINFO_KEY);
		}

		initView();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the profile after returning from the nickname,
		// password or property screens.
		initData();
	}

	private void initListener() {
		headIconRl.setOnClickListener(this);
		nickNameRl.setOnClickListener(this);
		twoCodeRl.setOnClickListener(this);
		birthdayRl.setOnClickListener(this);
		revisePwdRl.setOnClickListener(this);
		connectHouseRl.setOnClickListener(this);

		backIv.setOnClickListener(this);
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		// Without a network nothing is requested and the views keep their current text.
		if (CheckNetWork()) {
			RequestManager.RequestUserInfo(new RequestCallBack() {
				@Override
				public void onResponse(JSONObject response) {
					try {
						if (response.getInt("code") == 200) {
							String data = response.getString("data");
							// When CheckDataIsNull(data) is true, the payload is parsed into
							// UserInfo; otherwise the cached copy from OtherUtil.getUserInfo() is
							// shown instead.
							if (CheckDataIsNull(data)) {
								// 解析JSON
								userInfo = JSON.parseObject(data, UserInfo.class);
							} else {// 数据为空使用缓存数据
								userInfo = OtherUtil.getUserInfo();
							}
							setUserData(userInfo);

						} else {
							T.showShort(response.getString("message"));
							// On any non-200 code the server message is shown and MainActivity is
							// opened; this activity itself is not finished.
							Intent intent = new Intent(AccountDataActivity.this, MainActivity.class);
							startActivity(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError() {
				}
			}, REQUEST_TAG);
		}
	}

	/**
	 * 设置用户信息
	 */
	private void setUserData(UserInfo userInfo) {
		String headIconUrl = userInfo.getAvatar();
		String qrCodeUrl = userInfo.getUser_qr_code();
		
		//加载头像
		if (mAvatarUrl == null) {
			if (headIconUrl != null) {
				mAvatarUrl = headIconUrl;
				BitmapUtil.setNetworkImage(headIconUrl, headIcon);
			}
		} else if(headIconUrl != null && !mAvatarUrl.equals(headIconUrl)){
			BitmapUtil.setNetworkImage(headIconUrl, headIcon);
		}

		//加载二维码
		if (mQrCodeUrl == null) {
			if (qrCodeUrl != null) {
				mQrCodeUrl = qrCodeUrl;
				BitmapUtil.setNetworkImage(qrCodeUrl, twoCodeIv);
			}
		} else if(qrCodeUrl != null && !mQrCodeUrl.equals(qrCodeUrl)){
			BitmapUtil.setNetworkImage(qrCodeUrl, twoCodeIv);
		}

		//加载昵称、生日
		nickNameTv.setText(userInfo.getUser_nicename());
		birthdayTv.setText(userInfo.getBirthday());
		
		//判断是否已关联
		mIsConnect = checkVIP();
		if (mIsConnect) {
			connectHouseTv.setText(CONNECT_OK);
		} else {
			connectHouseTv.setText(CONNECT_NO);
		}
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		titleTv = (TextView) findViewById(R.id.header_title_tv);
		nickNameTv = (TextView) findViewById(R.id.account_nickname_tv);
		birthdayTv = (TextView) findViewById(R.id.account_birthday_tv);
		connectHouseTv = (TextView) findViewById(R.id.account_connect_house_tv);
		backIv = (ImageView) findViewById(R.id.header_back_iv);
		headIcon = (CircleImageView) findViewById(R.id.account_head_img_iv);
		twoCodeIv = (ImageView) findViewById(R.id.account_qr_code_iv);

		headIconRl = (RelativeLayout) findViewById(R.id.account_head_img_rl);
		nickNameRl = (RelativeLayout) findViewById(R.id.account_nickname_rl);
		twoCodeRl = (RelativeLayout) findViewById(R.id.account_qr_code_rl);
		birthdayRl = (RelativeLayout) findViewById(R.id.account_birthday_rl);
		revisePwdRl = (RelativeLayout) findViewById(R.id.account_change_password_rl);
		connectHouseRl = (RelativeLayout) findViewById(R.id.account_connect_house_rl);

		titleTv.setText("账户资料");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_head_img_rl:// 头像
			new CameraOrAlbumDialog(this, new CameraOrAlbumDialog.ClickItemListener() {
				@Override
				public void onCamera() {
					// The photo goes to a new file in the external storage root, and its URI is
					// kept in the uri field for onActivityResult and onSaveInstanceState.
					file = new java.io.File(Environment.getExternalStorageDirectory(), OtherUtil.getPhotoFileName());
					uri = Uri.fromFile(file);
					
					Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);

					startActivityForResult(camera, PHOTO_REQUEST_TAKEPHOTO);
				}

				@Override
				public void onAlbum() {
					Intent album;
					// Below API 19 the legacy ACTION_PICK chooser is used; from API 19 on,
					// ACTION_OPEN_DOCUMENT is used. Both are limited to image MIME types.
					if (Build.VERSION.SDK_INT < 19) {
						album = new Intent(Intent.ACTION_PICK);
					} else {
						album = new Intent(Intent.ACTION_OPEN_DOCUMENT);
					}
					album.setType("image/*");
					startActivityForResult(album, PHOTO_REQUEST_GALLERY);

				}
			}).show();
			break;
		case R.id.account_nickname_rl:// 昵称
			Intent nickname = new Intent(this, NickNameChangeActivity.class);
			startActivityForResult(nickname, NICKNAME_CODE);
			break;
		case R.id.account_qr_code_rl:// 二维码
			// A null or empty QR page URL shows a toast instead of opening QRCodeActivity.
			if (userInfo.getQr_page_url() != null && !userInfo.getQr_page_url().equals("")) {
				Intent QRCode = new Intent(this, QRCodeActivity.class);
				QRCode.putExtra("qr_code", userInfo.getQr_page_url());
				startActivity(QRCode);
			} else {
				T.showShort("您还没有二维码");
			}
			break;
		case R.id.account_birthday_rl:// 生日
			openBirthdayPop();
			break;
		case R.id.account_change_password_rl:// 修改密码
			Intent changePwd = new Intent(this, RevisePwdActivity.class);
			startActivity(changePwd);
			break;
		case R.id.account_connect_house_rl:// 关联房产
			if (mIsConnect) {//已关联界面
				Intent house = new Intent(this, ConnectSuccessActivity.class);
				startActivity(house);
			} else {//未关联界面
				Intent house = new Intent(this, ConnectHouseActivity.class);
				startActivity(house);
			}
			break;
		case R.id.header_back_iv:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 打开生日选择器
	 */
	private void openBirthdayPop() {
		birthdayPop = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
		birthdayPop.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				// The chosen date is sent as yyyy-MM-dd; for example, 5 March 1990 becomes
				// "1990-03-05".
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				final String birthday = sdf.format(date);

				saveBirthday(birthday);
			}
		});
		// The picker is anchored to the bottom of the window and starts on today's date.
		birthdayPop.showAtLocation(birthdayTv, Gravity.BOTTOM, 0, 0, new Date());
	}

	/**
	 * 保存生日
	 */
	private void saveBirthday(final String birthday) {
		RequestManager.ReviseUserBirthday(birthday, new RequestCallBack() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					if (response.getInt("code") == 200) {
						// On success both the label and App's cached UserInfo are updated, so
						// other screens see the new birthday without reloading.
						birthdayTv.setText(birthday);
						App.getUserInfo().setBirthday(birthday);

						T.showShort("修改成功！");
					} else {
						T.showShort(response.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError() {

			}
		}, REQUEST_TAG);
	}

	/**
	 * Receives the upload outcome from saveUserAvatar's callback: what 1 shows a success toast and
	 * what 2 shows a failure toast.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				T.showShort("修改成功!");
			} else if (msg.what == 2) {
				T.showShort("修改失败!");
			}
		}
	};
	
	/**
	 * 保存头像
	 */
	private void saveUserAvatar() {
		if (path == null || path.equals(""))
			return;
		// The loading dialog is dismissed in every callback path, including a JSON failure,
		// through the finally block and onError.
		final Dialog dialog = DialogUtils.createLoadingDialog(AccountDataActivity.this, "保存中...");
		dialog.show();
		RequestManager.ReviseHeadIcon(new File(path), new RequestCallBack() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					if (response.getInt("code") == 200) {
						// On success the response data holds the new avatar URL, which replaces
						// the avatar in App's cached UserInfo.
						App.getUserInfo().setAvatar(response.getString("data"));
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					dialog.dismiss();
				}
			}

			@Override
			public void onError() {
				dialog.dismiss();
			}
		}, REQUEST_TAG);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the camera URI so that the restore in onCreate can recover it after recreation.
		outState.putParcelable("camera_uri", uri);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; a cancelled camera, album, clipping or nickname
		// screen leaves everything as it was.
		if (resultCode == RESULT_OK) {
			// Both photo sources send the image location under the "uri" extra to
			// ImageClippingActivity, whose result comes back as PHOTO_REQUEST_CUT.
			Intent intent = new Intent(this, ImageClippingActivity.class);
			switch (requestCode) {
			case PHOTO_REQUEST_TAKEPHOTO:
				intent.putExtra("uri", uri.getPath());
				L.i(uri.getPath());
				startActivityForResult(intent, PHOTO_REQUEST_CUT);
				break;
			case PHOTO_REQUEST_GALLERY:
				if (data != null) {
					// The album returns a content URI, which OtherUtil.getPath converts into the
					// path string that the clipping screen expects.
					intent.putExtra("uri", OtherUtil.getPath(this, data.getData()));
					startActivityForResult(intent, PHOTO_REQUEST_CUT);
				}
				break;
			case PHOTO_REQUEST_CUT:
				if (data != null) {
					// The clipped file's location arrives in the "path" extra; it is shown and
					// uploaded only after the user confirms in the prompt dialog.
					DialogUtils.createPromptDialog(this, "是否使用该头像", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							path = data.getStringExtra("path");
							BitmapUtil.setSDCardImage(path, headIcon);
							saveUserAvatar();
						}
					});
				}
				break;
			case NICKNAME_CODE:// 昵称
				// The new nickname comes back under NICKNAME_KEY and is shown without another
				// profile request.
				nickNameTv.setText(data.getStringExtra(NICKNAME_KEY));
				break;
			}
		}
		// The superclass is called for every result, whether or not it was handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Cancelling the tagged requests keeps their callbacks from updating views after the
		// screen stops; onResume sends a fresh profile request when the screen returns.
		HttpUtils.cancelRequest(REQUEST_TAG);
	}

}
