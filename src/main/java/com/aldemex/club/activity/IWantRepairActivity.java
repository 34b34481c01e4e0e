/*
 * Repair request form: the user gives a name, phone, address and description, picks a repair type
 * on SelectRepairTypeActivity and adds photos through a photo-chooser intent. Both choices return
 * through onActivityResult: photo paths go to the grid adapter and into fileMap, while the type
 * label and its two ids are stored. On submit, if any photos were picked they are uploaded first
 * and the returned JSON array is handed to sendRepairMsg; otherwise the request is sent with null
 * images. One loading dialog created in sendFile is shown and dismissed across both requests.
 * firstId and secondId are static, so they keep the last picked type across instances of this
 * screen.
 */
package com.aldemex.club.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.adapter.AddPictureAdapter;
import com.aldemex.club.app.App;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IWantRepairActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private TextView other;
    private TextView repairTypeTv;
    private ImageView back;
    private EditText nameEt;
    private EditText phoneEt;
    private EditText addressEt;
    private EditText repairContentEt;
    private Button submitBtn;
    private WrapHeightGridView gridView;
    private List<String> images;
    private AddPictureAdapter pictureAdapter;
    private RelativeLayout selectRepairType;

    /**
     * Request codes that tell onActivityResult which screen returned.
     */
    private final static int REQUEST = 1;
    private final static int SELECT_REPAIR_TYPE = 2; //选中维修类型

    /**
     * Extra keys read from the repair-type result intent.
     */
    public static final String REPAIR_TYPE_KEY = "repair_type";
    public static final String FIRST_ID = "first";
    public static final String SECOND_ID = "second";

    public static String firstId; //维修机构id
    public static String secondId; //维修类型id

    /**
     * Maps "0", "1", … to the picked photo files. It stays null until the first photo result, and
     * null means submit skips the upload.
     */
    private Map<String, File> fileMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.want_repair_activity);

        initView();
        initListener();
        initData();
    }

    private void initListener() {
        back.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        selectRepairType.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last grid cell opens the chooser. Limit = 3 - count + 1: with no photos
                // the count is 1, giving 3; with two photos the count is 3, giving 1.
                if (position == pictureAdapter.getCount() - 1) {
                    int limit = 3 - pictureAdapter.getCount() + 1;

                    final Intent intent = new Intent("com.aldemex.club.action.CHOSE_PHOTOS");
                    intent.putExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT", limit);
                    startActivityForResult(intent, REQUEST);
                }
            }
        });
    }

    private void initData() {
        //用户信息中没有地址时读取本地保存的地址
        String address=App.getUserInfo().getHouse_owner_address();
        // An empty profile address falls back to the value saved locally under
        // "house_owner_address" in the "user_info" store.
        if (address==null || address.length()<=0){
            address= (String) App.mSPUtils.get("house_owner_address","","user_info");
        }
        // The phone field is prefilled from the logged-in account, but the user can edit it.
        phoneEt.setText(OtherUtil.getAccount());
        addressEt.setText(address);

        // Starts with an empty path list; the resource is the adapter's placeholder image.
        pictureAdapter = new AddPictureAdapter(new ArrayList<String>(), this, R.mipmap.ic_zhaopian);
        gridView.setAdapter(pictureAdapter);
    }

    private void initView() {
        title = (TextView) findViewById(R.id.header_title_tv);
        other = (TextView) findViewById(R.id.header_other_tv);
        repairTypeTv = (TextView) findViewById(R.id.want_repair_type_tv);
        back = (ImageView) findViewById(R.id.header_back_iv);
        nameEt = (EditText) findViewById(R.id.user_name_et);
        phoneEt = (EditText) findViewById(R.id.user_phone_et);
        addressEt = (EditText) findViewById(R.id.user_address_et);
        repairContentEt = (EditText) findViewById(R.id.want_repair_content_et);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        gridView = (WrapHeightGridView) findViewById(R.id.want_add_img_gv);
        selectRepairType = (RelativeLayout) findViewById(R.id.want_select_repair_type_layout);

        submitBtn.setEnabled(true);
        submitBtn.setText("提交");
        title.setText("我要报修");
        other.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and data is read only after RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST: {
                    // images holds only this batch of paths, so setFileMap adds just the new paths
                    // to the files already collected.
                    images = data.getStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS");
                    pictureAdapter.addPictures(images);
                    setFileMap();
                }
                break;
                case SELECT_REPAIR_TYPE: {
                    String repairType = data.getStringExtra(REPAIR_TYPE_KEY);
                    firstId = data.getStringExtra(FIRST_ID);
                    secondId = data.getStringExtra(SECOND_ID);

                    repairTypeTv.setText(repairType);
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn: {
                sendFile();
            }
            break;
            case R.id.header_back_iv: {
                finish();
            }
            break;
            case R.id.want_select_repair_type_layout: {
                Intent intent = new Intent(IWantRepairActivity.this, SelectRepairTypeActivity.class);
                startActivityForResult(intent, SELECT_REPAIR_TYPE);
            }
            break;
        }
    }

    /**
     * Builds fileMap from the latest batch and keeps any entries already in it.
     */
    private void setFileMap() {
        if (fileMap == null) {
            fileMap = new HashMap<>();
        }
        for (int i = 0; i < images.size(); i++) {
            File file = new File(images.get(i));
            boolean exists = file.exists();
            if (exists) {
                // The key is the current map size, so keys stay contiguous across batches: with
                // "0" and "1" present, the next existing file gets "2". Paths whose file is
                // missing are skipped and take no key.
                fileMap.put("" + fileMap.size(), file);
            }
        }
    }

    private void sendFile() {
        // A new dialog is created on every press, even when validation fails; it is shown only
        // once a request starts.
        final Dialog dialog = DialogUtils.createLoadingDialog(this, "提交中...");
        final String content = repairContentEt.getText().toString().trim();
        final String name = nameEt.getText().toString().trim();
        final String phone = phoneEt.getText().toString().trim();
        final String address = addressEt.getText().toString().trim();
        // The type is read back from its label, so this check relies on the label being empty
        // until a type has been picked.
        final String type = repairTypeTv.getText().toString().trim();

        // The description is optional; name, phone, address and type are required.
        if (name.equals("") || phone.equals("") || address.equals("") || type.equals("")) {
            T.showShort("请补全信息");
        } else {
            if (!OtherUtil.isMobileNO(phone)) {
                T.showShort("手机号不正确");
            } else {
                // A null fileMap means no photo result has ever arrived, so the repair is sent
                // straight away with no image array.
                if (fileMap == null) {
                    sendRepairMsg(null, content, name, phone, address, type, dialog);
                } else {
                    dialog.show();
                    RequestManager.uploadFile(fileMap, new RequestCallBack() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The "data" array returned by the upload is passed on unchanged,
                                // and the dialog stays open until the second request finishes.
                                if (response.getInt("code") == 200) {
                                    JSONArray images = response.getJSONArray("data");
                                    sendRepairMsg(images, content, name, phone, address, type, dialog);
                                } else {
                                    dialog.dismiss();
                                    T.showShort("图片上传失败");
                                }
                            } catch (JSONException e) {
                                dialog.dismiss();
                                T.showShort("图片上传失败");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError() {
                            // An upload error only closes the dialog, with no message and no
                            // repair request.
                            dialog.dismiss();
                        }
                    }, "");
                }
            }
        }
    }

    private void sendRepairMsg(JSONArray images, String content, String name, String phone, String address, String type, final Dialog dialog) {
        // Showing the dialog here covers the no-photo path; on the upload path it is already
        // visible.
        dialog.show();
        RequestManager.userRepair(content, name, phone, address, type, images, firstId, secondId,
                new RequestCallBack() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A non-200 reply shows the server's "message" text and keeps the form
                            // open. The finally block closes the dialog on every response path,
                            // including a parse failure.
                            if (response.getInt("code") == 200) {
                                T.showShort("提交成功！");
                                finish();
                            } else {
                                T.showShort(response.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError() {
                        T.showShort("网络异常");
                        dialog.dismiss();
                    }
                }, "");
    }
}
