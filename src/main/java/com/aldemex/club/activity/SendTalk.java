/*
 * Lets the user compose a post for a chosen circle with text, @-mentions and up to nine pictures,
 * then uploads it. Picture cells, camera capture, album picking and the @-user screen all report
 * back through onActivityResult, which adds pictures to the adapter or appends mention markup to
 * the text. sendTalk validates the circle, content and visible length, then uploads through
 * RequestManager. The upload callback reports back through the handler, which closes the screen on
 * success. The draft text survives between openings because finish() stores it in the App cache
 * map and initView reads it back.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.adapter.AddPictureAdapter;
import com.aldemex.club.app.App;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.Interest;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.mvp.ui.activity.WebActivity;
import com.aldemex.club.utils.DialogUtils;
import com.aldemex.club.utils.L;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;
import com.aldemex.club.utils.awesome.AtInput;
import com.aldemex.club.utils.awesome.AwesomeTextHandler;
import com.aldemex.club.view.CameraOrAlbumDialog;
import com.aldemex.club.view.SelectCirclePop;
import com.aldemex.club.view.WrapHeightGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SendTalk extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    /**
     * Request codes passed to startActivityForResult and message codes for handler; each value
     * must differ from the others in its own group.
     */
    private static  final int REQUEST = 17;
    private static  final int AT_USER = 18;
    private static final int SEND_OK = 19;
    private static final int SEND_NO = 20;
    public static final String CIRCLE_ID = "circleId";

    private TextView cancelTv, sendTv, toCircleTv;
    private ImageView addPictureIv, atUserIv;
    private CheckBox talkRuleCb;
    private View talkRuleTv;
    /**
     * Starts as the intent extra and is replaced when the user picks a circle; the value "0" is
     * treated by sendTalk as no circle chosen.
     */
    private String circleId;//圈子id

    private WrapHeightGridView picturesGv;
    private EditText contentEt;

    private AddPictureAdapter pictureAdapter;
    private AwesomeTextHandler textHandler;
    private File file;
    /**
     * Target of the pending camera capture; kept across recreation through onSaveInstanceState so
     * the photo can still be added when the result arrives.
     */
    private Uri uri;

    /**
     * Runs on the main thread, so the upload callback posts here instead of touching views itself.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == SEND_OK){
                // Clearing the box first makes finish() cache an empty draft, so a posted text is
                // not restored next time.
                contentEt.setText("");
                T.showShort("发表成功");
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                // Notifies the receiver registered for this action; the extra type 1 marks a new
                // post.
                intent.setAction("com.aldemex.club.MainActivity");
                sendBroadcast(intent);
                finish();
            }else if(msg.what == SEND_NO)
                T.showShort("发表失败");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The camera app may cause this activity to be recreated; without restoring the uri,
            // the captured photo could not be added.
            uri = savedInstanceState.getParcelable("camera_uri");
        }
        setContentView(R.layout.send_talk);
        Intent intent = getIntent();
        circleId = intent.getStringExtra(CIRCLE_ID);
        // initView must run first because initListener and initData use the views it looks up.
        initView();
        initListener();
        initData();
    }

    private void initData(){
        pictureAdapter = new AddPictureAdapter(new ArrayList<String>(), this, R.mipmap.ic_zhaopian);
        picturesGv.setAdapter(pictureAdapter);
    }

    private void initView(){
        textHandler = new AwesomeTextHandler();
        // Renders mention markup, an anchor with a numeric href wrapping a coloured @name of
        // letters, CJK characters or digits, as a span; checkContentLen uses the same markup
        // pattern.
        textHandler.addViewSpanRenderer("<a href=\"\\d+\"><font color='#009ff2'>@([A-Za-z]|[\\u4E00-\\u9FA5]|[0-9])+</font></a>", new AtInput());
        cancelTv = (TextView) findViewById(R.id.st_cancel);
        sendTv = (TextView) findViewById(R.id.st_send);
        talkRuleTv = findViewById(R.id.talk_rule_tv);
        toCircleTv = (TextView) findViewById(R.id.st_to_circle);
        talkRuleCb = (CheckBox) findViewById(R.id.talk_rule);
        contentEt = (EditText) findViewById(R.id.st_content_et);
        addPictureIv = (ImageView) findViewById(R.id.st_add_picture);
        atUserIv = (ImageView) findViewById(R.id.st_at_user);
        picturesGv = (WrapHeightGridView)findViewById(R.id.st_picture_gv);
        //恢复上次内容
        Object str = App.getApp().cacheMap.get("post_content");
        if(str != null){
            String strC = (String)str;
            if(strC.length() > 0){
                contentEt.setText(strC);
                textHandler.setView(contentEt);
            }
        }
    }

    private void initListener(){
        cancelTv.setOnClickListener(this);
        sendTv.setOnClickListener(this);
        addPictureIv.setOnClickListener(this);
        atUserIv.setOnClickListener(this);
        toCircleTv.setOnClickListener(this);
        picturesGv.setOnItemClickListener(this);
        talkRuleTv.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_uri", uri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case PHOTO_REQUEST_TAKEPHOTO:
                    // Adds the file uri chosen in onCamera; the camera returns no data, so the
                    // stored uri is the only reference to the photo.
                    pictureAdapter.addPicture(uri);
                    break;
                case REQUEST:
                    // The album picker returns its selected file paths under this extra key.
                    ArrayList<String> paths = data.getStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS");
                    pictureAdapter.addPictures(paths);
                    break;
                case AT_USER:
                    String atStr = data.getStringExtra("atStr");
                    if (!atStr.equals("")) {
                        textHandler.setView(contentEt);
                        // Appends the returned markup to the current text through the span handler
                        // so the new mention renders as a span; an empty string adds nothing.
                        textHandler.setText(contentEt.getText() + atStr);
                    }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.st_cancel:
                finish();
                break;
            case R.id.st_send:
                // Posting is blocked until the posting-rules checkbox is ticked.
                if(!talkRuleCb.isChecked()){
                    T.showShort("请勾选发帖公约");
                    return;
                }
                sendTalk();
                break;
            case R.id.st_at_user:
                Intent intent = new Intent(this,AtUserList.class);
                startActivityForResult(intent,AT_USER);
                break;
            case R.id.st_to_circle:
                //选择圈子
                new SelectCirclePop(this, R.layout.select_circle_layout).setOnSelectCircle(new SelectCirclePop.OnSelectCircle() {
                    @Override
                    public void onCircle(Interest interest) {
                        toCircleTv.setText(interest.getName());
                        // Replaces circleId so that sendTalk's "0" check passes.
                        circleId = interest.getId();
                    }
                }).showPopupWindow(findViewById(R.id.root));
                break;
            case R.id.talk_rule_tv:
                Intent intent2 = new Intent(this, WebActivity.class);
                intent2.putExtra("WEB_URL", "https://api0.club.example:9080/staticsHtmlPage/postConvention.html");
                startActivity(intent2);
                break;
        }
    }

    /**
     * Returns null when the adapter holds no paths. Otherwise the map is keyed by list index, and
     * files that no longer exist are skipped. For paths a, b, c with b missing, the keys are "0"
     * and "2". If every file is missing, the map is empty rather than null.
     */
    private Map<String, File> getFileMap(){
        List<String> paths = pictureAdapter.getUrls();
        if(paths == null || paths.size() == 0)
            return null;
        Map<String, File> fileMap = new HashMap<>();
        for(int i = 0; i < paths.size(); i++){
            File file = new File(paths.get(i));
            boolean fileIsExist = file.exists();
            if (fileIsExist) {
                fileMap.put("" + i, file);
            }
        }
        return fileMap;
    }

    private void sendTalk(){
        final Map<String, File> fileMap = getFileMap();
        String content = contentEt.getText().toString().trim();
        // Checks run in this order: circle chosen, then some text or pictures, then visible length
        // of at most 200.
        if(circleId.equals("0")){
            T.showShort("请选择圈子!");
            return;
        }if(content.equals("") && fileMap == null){
            T.showShort("请输入发送内容");
            return;
        }else if(!checkContentLen(content)) {
            T.showShort("输入内容过长");
            return;
        }
        final Dialog dialog = DialogUtils.createLoadingDialog(this, "发送中...");
        dialog.show();
        // The loading dialog is dismissed on every callback path: in finally after a response, and
        // directly in onError.
        RequestManager.sendTalk(circleId, content, fileMap, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only code 200 counts as success. Another code shows the server's message and
                    // leaves the screen open. A malformed response is reported as a failure.
                    if(response.getInt("code") == 200){
                        Message msg = new Message();
                        msg.what = SEND_OK;
                        handler.sendMessage(msg);
                    }else{
                        T.showShort(response.getString("message"));
                    }
                } catch (JSONException e) {
                    handler.sendEmptyMessage(SEND_NO);
                }finally {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError() {
                handler.sendEmptyMessage(SEND_NO);
                dialog.dismiss();
            }
        },"aldemex");
    }

    private boolean checkContentLen(String content){
        int content_len = content.length();
        String nickName = "(?<=<font color='#009ff2'>)@([A-Za-z]|[\\u4E00-\\u9FA5]|[0-9])+(?=</font></a>)";
        String nickNameAndTag = "<a href=\"\\d+\"><font color='#009ff2'>@([A-Za-z]|[\\u4E00-\\u9FA5]|[0-9])+</font></a>";
        Pattern pattern = Pattern.compile(nickName);
        Pattern pattern2 = Pattern.compile(nickNameAndTag);
        Matcher matcher = pattern.matcher(content);
        Matcher matcher2 = pattern2.matcher(content);
        int nickname_len = 0;
        // The @name pattern matches only the name inside each tag.
        while (matcher.find()){
            String group = matcher.group();
            nickname_len += (group.length() - 1);
        }
        while(matcher2.find()){
            String group2 = matcher2.group();
            content_len -= group2.length();
        }

        content_len += nickname_len;
        L.i("content_len", "len= " + content_len);
        return content_len <= 200;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the last grid cell opens the picker; tapping any other cell shows the maximum-count
        // message.
        if(position == pictureAdapter.getCount()-1){
            // Remaining slots out of nine, including this cell. For example, with 4 cells the
            // album may return up to 6 pictures.
            final int count = 9 - pictureAdapter.getCount() + 1;
            new CameraOrAlbumDialog(this, new CameraOrAlbumDialog.ClickItemListener() {
                @Override
                public void onCamera() {
                    // The photo is written to the external storage root under a generated name;
                    // uri is stored in the field so onActivityResult and onSaveInstanceState can
                    // use it.
                    file = new File(Environment.getExternalStorageDirectory(), OtherUtil.getPhotoFileName());
                    uri = Uri.fromFile(file);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
                }

                @Override
                public void onAlbum() {
                    Intent intent = new Intent("com.aldemex.club.action.CHOSE_PHOTOS");
                    intent.putExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT", count);
                    startActivityForResult(intent, REQUEST);
                }
            }).show();
        }else{
            T.showShort("达到最大张数");
        }
    }

    /**
     * Every close goes through here, including cancel and successful posting, so the trimmed text
     * is always stored as the next draft.
     */
    @Override
    public void finish() {
        //缓存发帖内容
        String str = contentEt.getText().toString().trim();
        App.getApp().cacheMap.put("post_content", str);
        super.finish();
    }
}
