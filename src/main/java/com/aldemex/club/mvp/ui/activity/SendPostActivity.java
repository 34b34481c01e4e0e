/*
 * Lets a user compose a post from text, up to nine picked images and inline emoticons, choose a
 * circle from a list passed in the launching intent, and upload it. The send click checks the
 * content, the circle and the rule checkbox, collects one file path per image and calls sendPost,
 * which shows a loading dialog and builds a multipart request. The dialog is hidden when the
 * stream ends, and the screen closes when a response arrives. The picture grid's last cell starts
 * a permission check and the image picker, whose result comes back through onActivityResult and
 * replaces the grid's data. The emoticon pager is built once in initData and toggled by the face
 * icon.
 */
package com.aldemex.club.mvp.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.RxLifecycleUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.aldemex.club.R;
import com.aldemex.club.app.App;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.di.component.DaggerCommonActComponent;
import com.aldemex.club.mvp.model.api.MultipartBuilder;
import com.aldemex.club.mvp.model.api.service.OldService;
import com.aldemex.club.mvp.model.entity.CircleEntity;
import com.aldemex.club.mvp.presenter.CommonPresenter;
import com.aldemex.club.mvp.ui.adapter.AddPictureAdapter;
import com.aldemex.club.mvp.ui.dialog.LoadingDialog;
import com.aldemex.club.mvp.ui.pop.SelectCirclePop;
import com.aldemex.club.utils.DisplayUtil;
import com.aldemex.club.utils.KeyboardUtil;
import com.aldemex.club.utils.ProjectUtil;
import com.aldemex.club.utils.ScreenUtils;
import com.aldemex.club.utils.ToastUtil;
import com.aldemex.club.utils.emoji.EmoticonUtil;
import com.aldemex.club.utils.emoji.EmotionGvAdapter;
import com.aldemex.club.utils.emoji.EmotionPagerAdapter;
import com.aldemex.club.utils.listener.PreventRepeatedClickListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 发表帖子页面
 */
public class SendPostActivity extends BaseActivity<CommonPresenter> implements BaseQuickAdapter.OnItemClickListener {

    @Inject
    protected RxErrorHandler mRxErrorHandler;
    @Inject
    protected AddPictureAdapter pictureAdapter;
    @Inject
    protected IRepositoryManager repositoryManager;

    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.tv_select_circle)
    TextView tvSelectCircle;//圈子

    @BindView(R.id.rv_add_picture)
    RecyclerView rvAddPicture;//相片

    @BindView(R.id.cv_send_talk_rule)
    CheckBox cbRule;//规则

    @BindView(R.id.tv_send)
    View tvSend;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_send_post;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCommonActComponent.builder().appComponent(appComponent).build().inject(this);
    }

    /**
     * Empty until a circle is picked in the popup; the send click refuses to post while it is
     * empty.
     */
    private String circleId;//圈子id

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("发表帖子");
        tvSend.setOnClickListener(new PreventRepeatedClickListener(v -> {//发表点击事件
            // Text is trimmed before the check, so whitespace alone counts as no text. A count of
            // one or less is treated as no pictures, matching onItemClick, which treats the last
            // position as the add cell.
            if (edtContent.getText().toString().trim().isEmpty() && pictureAdapter.getItemCount() <= 1) {//没有内容
                ToastUtil.showToast(SendPostActivity.this, "请添加发表内容");
                return;
            }
            if (TextUtils.isEmpty(circleId)) {//没有选择圈子
                ToastUtil.showToast(SendPostActivity.this, "请选择圈子");
                return;
            }
            if (!cbRule.isChecked()) {//没有勾选帖子公约
                ToastUtil.showToast(SendPostActivity.this, "请勾选发帖公约");
                return;
            }
            // Each picked image contributes one path: the compressed file when the image is marked
            // compressed and has a non-empty compressed path, otherwise the original.
            List<String> list = new ArrayList<>();
            //添加相片
            for (LocalMedia localMedia : pictureAdapter.getData())
                list.add(localMedia.isCompressed() && !TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getCompressPath() : localMedia.getPath());
            // sendPost runs on the main thread when called here, so the loading dialog appears at
            // once. The request is subscribed on the IO scheduler, results come back on the main
            // thread, and the subscription is tied to the activity's lifecycle. doFinally hides
            // the dialog on success, error or disposal. Errors go to the shared error handler and
            // leave the screen open; only onNext closes it.
            sendPost(list)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .doFinally(() -> LoadingDialog.hide(this))
                    .subscribe(new ErrorHandleSubscriber<DefaultResponse>(mRxErrorHandler) {
                        @Override
                        public void onNext(DefaultResponse defaultResponse) {
                            finish();
                        }
                    });
        }));

        //添加图片
        pictureAdapter.setOnItemClickListener(this);
        rvAddPicture.setLayoutManager(new GridLayoutManager(this, 4));
        rvAddPicture.setAdapter(pictureAdapter);

        //圈子选择弹框
        ArrayList<CircleEntity> circleList = getIntent().getExtras().getParcelableArrayList("CIRCLE_LIST");
        selectCirclePop = new SelectCirclePop(this, circleList);
        selectCirclePop.setOnSelectCircle(content -> {
            // Only CircleEntity selections are taken; anything else leaves the current circle and
            // the open popup unchanged.
            if (content instanceof CircleEntity) {
                circleId = ((CircleEntity) content).getId();
                tvSelectCircle.setText(content.getContent());
                selectCirclePop.dismiss();
            }
        });

        //初始化表情列表
        initEmoji();
    }

    @OnClick({R.id.iv_add_face, R.id.tv_cancel, R.id.tv_select_circle, R.id.tv_send_talk_rule})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_face://表情
                // Toggles between visible and gone, so the pager takes no space while hidden.
                vpEmoji.setVisibility(vpEmoji.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_cancel://取消
                finish();
                break;
            case R.id.tv_select_circle://选择圈子
                selectCirclePop.showPopupWindow(rvAddPicture);
                break;
            case R.id.tv_send_talk_rule://发帖规则
                WebActivity.loadWeb(this, ProjectUtil.getHtmlUrl("postConvention.html"));
                break;
        }
    }

    private SelectCirclePop selectCirclePop;

    /**
     * 发送帖子
     */
    private Observable<DefaultResponse> sendPost(List<String> list) {
        LoadingDialog.show(this, 0L);
        String content = edtContent.getText().toString().trim();
        // Hashtable refuses null values, so all three fields must be non-null here; circleId has
        // already been checked non-empty by the send click.
        Map<String, String> map = new Hashtable<>();
        map.put("author_id", App.getAccountInfo().getUserId());//帖子作者id
        map.put("circle_id", circleId);//圈子id
        map.put("content", content);//帖子内容
        // MultipartBuilder combines the form fields and the file paths into one multipart body;
        // nothing is sent until the caller subscribes.
        return repositoryManager.obtainRetrofitService(OldService.class)
                .sendPost(MultipartBuilder.filesToMultipartBody(list, map));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the last position reacts; taps on other cells do nothing here. When the camera
        // permission is granted, the picker offers a camera entry. When it is refused, the picker
        // still opens without one, and a permanent refusal also shows a hint.
        if (position == adapter.getItemCount() - 1)
            //打开相机
            PermissionUtil.launchCamera(new PermissionUtil.RequestPermission() {
                @Override
                public void onRequestPermissionSuccess() {
                    selectPicture(true);
                }

                @Override
                public void onRequestPermissionFailure(List<String> permissions) {
                    selectPicture(false);
                }

                @Override
                public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                    ToastUtil.showToast(SendPostActivity.this, "如需拍照功能请打开相机权限");
                    selectPicture(false);
                }
            }, new RxPermissions(this), mRxErrorHandler);
    }

    /**
     * 选择相片
     */
    private void selectPicture(boolean isCamera) {
        // The current grid data is passed as the preselected media, so the returned list is the
        // whole new selection, capped at nine, rather than an addition to it.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)//最大图片选择数量
                .isCamera(isCamera)//是否显示拍照按
                .previewImage(false)//是否可预览图片
                .compress(true)//是否压缩
                .selectionMedia(pictureAdapter.getData())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the picker's request code changes the grid; cancelling
        // keeps the previous pictures.
        if (resultCode == RESULT_OK)
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片、视频、音频选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                pictureAdapter.setNewData(selectList);
            }
    }

    //表情卷轴
    @BindView(R.id.vp_emotion_dashboard)
    ViewPager vpEmoji;
    private EmotionPagerAdapter emotionPagerAdapter;

    /**
     * 初始化表情
     */
    private void initEmoji() {
        // Seven columns need eight gaps of 8dp: padding on both sides plus six spacings. At 1080px
        // wide with 24px per 8dp, itemWidth is (1080 - 192) / 7 = 126 and height is 96 + 3 * 126 =
        // 474, which is room for three rows with four vertical gaps.
        int width = ScreenUtils.getScreenWidth(this);
        int dp8 = DisplayUtil.dpTopx(this, 8);
        int itemWidth = (width - dp8 * 8) / 7;
        int height = dp8 * 4 + itemWidth * 3;
        List<GridView> views = new ArrayList<>();
        List<String> list = new ArrayList<>();
        // Emoticon names are cut into pages of 20, and a final partial page is kept; an empty map
        // yields an empty pager. Order follows iteration of the map returned by EmoticonUtil.
        for (String string : EmoticonUtil.getEmoticons().keySet()) {
            list.add(string);
            if (list.size() == 20) {
                views.add(createEmotionGridView(list, width, dp8, itemWidth, height));
                list = new ArrayList<>();
            }
        }
        if (list.size() > 0) views.add(createEmotionGridView(list, width, dp8, itemWidth, height));
        emotionPagerAdapter = new EmotionPagerAdapter(views);
        vpEmoji.setAdapter(emotionPagerAdapter);
        // The pager's size is fixed to one page: the full screen width and the three-row height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        vpEmoji.setLayoutParams(params);
    }

    /**
     * 表情创建卷轴项
     */
    private GridView createEmotionGridView(List<String> list, int width, int dp8, int itemWidth, int height) {
        GridView gridview = new GridView(this);
        gridview.setBackgroundResource(R.color.white);
        gridview.setSelector(R.color.transparent);
        gridview.setNumColumns(7);
        gridview.setPadding(dp8, dp8, dp8, dp8);
        gridview.setHorizontalSpacing(dp8);
        gridview.setVerticalSpacing(dp8);
        gridview.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        EmotionGvAdapter gvAdapter = new EmotionGvAdapter(this, list, itemWidth);
        gridview.setAdapter(gvAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EmotionGvAdapter adapter = (EmotionGvAdapter) parent.getAdapter();
                // The adapter's last position works as a backspace and is sent to the edit box as
                // a delete key press.
                if (position == adapter.getCount() - 1) edtContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                else {
                    String emotionName = adapter.getItem(position);
                    // Inserts the emoticon's name as text at the cursor with an image span over
                    // the whole name. The field shows the image, while getText, and so the posted
                    // content, still holds the name. Exclusive-exclusive bounds keep text typed
                    // next to the emoticon from joining the span.
                    int currentItem = edtContent.getSelectionStart();
                    Drawable drawable = getResources().getDrawable(EmoticonUtil.getImgByName(emotionName));
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ImageSpan imageSpan = new ImageSpan(drawable, emotionName);
                    SpannableString spannableString = new SpannableString(emotionName);
                    spannableString.setSpan(imageSpan, 0, emotionName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    edtContent.getText().insert(currentItem, spannableString);
                }
            }
        });
        return gridview;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return KeyboardUtil.dispatchTouchEvent(this, ev);
    }
}
