/*
 * Lets the user write feedback text, attach pictures from the camera or a photo picker, and submit
 * them. The grid's last cell opens a camera-or-album dialog. The dialog's results come back
 * through onActivityResult into AddPictureAdapter. The camera target Uri is kept in a field and
 * saved across recreation, so a photo taken while the activity was destroyed can still be added.
 * Submitting builds a file map from the adapter's paths, shows a loading dialog and sends the
 * request. The network callback posts SEND_OK or SEND_NO to a Handler, which toasts the result and
 * closes the screen on success.
 */
package com.aldemex.club.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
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
import com.aldemex.club.view.CameraOrAlbumDialog;
import com.aldemex.club.view.WrapHeightGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleTv;
	private ImageView backIv;
	private Button submitBtn;
	private WrapHeightGridView gridView;
	private AddPictureAdapter imageAdapter;
	private EditText inputEt;
	private File file;
	private Uri uri;
	/**
	 * Request codes distinguish the album picker result from the camera result in
	 * onActivityResult.
	 */
	private static final int REQUEST_PICK_PHOTO = 1;
	private static final int PHOTO_REQUEST_TAKEPHOTO = 2;
	/**
	 * Message codes posted from the network callback to the Handler.
	 */
	private static final int SEND_OK = 0X13;
	private static final int SEND_NO = 0X14;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the pending camera Uri so that a photo result arriving after recreation can
		// still be added.
		if (savedInstanceState != null) {
			uri = savedInstanceState.getParcelable("camera_uri");
		}
		setContentView(R.layout.feedback_activity);
		initView();
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.header_title_tv);
		backIv = (ImageView) findViewById(R.id.header_back_iv);
		submitBtn = (Button) findViewById(R.id.submit_btn);
		gridView = (WrapHeightGridView) findViewById(R.id.feedback_gv);
		inputEt = (EditText) findViewById(R.id.feedback_content);
		titleTv.setText("用户反馈");
		submitBtn.setText("提交");
		submitBtn.setEnabled(true);
		backIv.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		imageAdapter = new AddPictureAdapter(new ArrayList<String>(), this,
				R.mipmap.ic_zengjia);
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Only the last cell starts adding pictures. count is the number of slots still
				// free out of 9; for example, 3 pictures plus the last cell give getCount() 4, so
				// count = 9 - 4 + 1 = 6.
				if (position == imageAdapter.getCount() - 1) {
					final int count = 9 - imageAdapter.getCount() + 1;
					new CameraOrAlbumDialog(FeedbackActivity.this,
							new CameraOrAlbumDialog.ClickItemListener() {

								@Override
								public void onCamera() {
									// The photo goes to a generated file name in the external
									// storage root. The Uri is kept in a field because the camera
									// writes to it and returns no path.
									file = new File(Environment
											.getExternalStorageDirectory(),
											OtherUtil.getPhotoFileName());
									uri = Uri.fromFile(file);
									Intent intent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									intent.putExtra(MediaStore.EXTRA_OUTPUT,
											uri);
									startActivityForResult(intent,
											PHOTO_REQUEST_TAKEPHOTO);
								}

								@Override
								public void onAlbum() {
									Intent intent = new Intent(
											"com.aldemex.club.action.CHOSE_PHOTOS");
									// The picker is limited to the remaining slot count computed
									// above.
									intent.putExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT", count);
									startActivityForResult(intent,
											REQUEST_PICK_PHOTO);
								}
							}).show();
				} else {
					T.showShort("达到最大张数");
				}
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("camera_uri", uri);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so nothing is added.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_PICK_PHOTO:
				final ArrayList<String> urls = data
						.getStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS");
				imageAdapter.addPictures(urls);
				break;

			case PHOTO_REQUEST_TAKEPHOTO:
				// Adds the file the camera was told to write to, using the Uri saved when the
				// camera was launched.
				imageAdapter.addPicture(uri);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			sendFeedback();
			break;
		case R.id.header_back_iv:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Keys are "imgsContents" plus the path's index in the adapter list, and paths whose file no
	 * longer exists are skipped. So for paths [a, b, c] with b missing, the keys are imgsContents0
	 * and imgsContents2. The method returns null when there are no paths, but an empty map when
	 * paths exist and none are on disk.
	 */
	private Map<String, File> getFileMap() {
		final List<String> urls = imageAdapter.getUrls();
		if (urls != null && urls.size() != 0) {
			Map<String, File> fileMap = new HashMap<String, File>();
			for (int i = 0; i < urls.size(); i++) {
				File file = new File(urls.get(i));
				if (file.exists()) {
					fileMap.put("imgsContents" + i, file);
				}
			}

			return fileMap;
		} else {
			return null;
		}

	}

	/**
	 * 发送
	 */
	private void sendFeedback() {
		final String content = inputEt.getText().toString().trim();
		final Map<String, File> fileMap = getFileMap();
		// Nothing is sent only when the trimmed text is empty and there is no path list at all.
		if (content.equals("") && fileMap == null) {
			return;
		}
		final Dialog dialog = DialogUtils.createLoadingDialog(this, "发送中...");
		dialog.show();

		RequestManager.sendFeedBack(content, fileMap, new RequestCallBack() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					if (response.getInt("code") == 200) {
						handler.sendEmptyMessage(SEND_OK);
					} else {
						handler.sendEmptyMessage(SEND_NO);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// The dialog is dismissed in finally, so it also closes when reading "code"
					// throws.
					dialog.dismiss();
				}
			}

			@Override
			public void onError() {
				handler.sendEmptyMessage(SEND_NO);
				dialog.dismiss();
			}
		}, "aldemex");

	}

	/**
	 * Created on the UI thread during field initialization, so its messages are handled there. The
	 * toasts and finish() therefore run on the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SEND_OK) {
				T.showShort("提交成功");
				FeedbackActivity.this.finish();
			} else if (msg.what == SEND_NO) {
				T.showShort("提交失败");
			}
		};
	};

}
