/*
 * Shows one suggestion record whose id arrives in the SUG_ID intent extra, as set by
 * SuggestActivity. onCreate reads the id, initView finds the views and sets the title, and
 * initData attaches an image adapter to the grid before getData requests the record. The response
 * callback fills the time, content, number and status texts and, when the record has images, loads
 * their URLs into the grid.
 */
package com.aldemex.club.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.R;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.SuggestDetailsInfo;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.view.WrapHeightGridView;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestDetails extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key; callers must put the record id under it before starting this screen, since
     * getData sends sugId as is.
     */
    public static final String SUG_ID = "sugId";
    private String sugId;
    private TextView subNumTv;
    private TextView disposeTv;
    private TextView contentTv;
    private TextView promptTv;
    private WrapHeightGridView imagesGv;
    private QuickAdapter<String> suggestDetailsQuickAdapter;
    private TextView timeTv;
    /**
     * Replaced on each successful response; only the response callback reads it.
     */
    private SuggestDetailsInfo suggestDetailsInfo;
    private TextView titleTv;
    private ImageView backIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sug_details_activity);

        // getStringExtra gives null when the extra is missing, and the request is still sent with
        // that value.
        sugId = getIntent().getStringExtra(SUG_ID);

        initView();
        initData();
    }

    private void initData() {
        // Each grid cell loads one image from the URL string at its position in the list.
        suggestDetailsQuickAdapter = new QuickAdapter<String>(SuggestDetails.this, R.layout.image_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {
                helper.setImageUrl(R.id.image, item);
            }
        };

        imagesGv.setAdapter(suggestDetailsQuickAdapter);
        getData();

    }

    private void getData() {
        RequestManager.getSuggestionDetils(sugId, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A non-200 code leaves the screen unfilled and shows no message.
                    if (response.getInt("code") == 200) {
                        String data = response.getString("data");
                        suggestDetailsInfo = JSON.parseObject(data, SuggestDetailsInfo.class);
                        // The grid is made visible only for a non-empty image list; otherwise its
                        // visibility from the layout stays.
                        if (suggestDetailsInfo.getImgs_content() != null && suggestDetailsInfo.getImgs_content().size() != 0) {
                            imagesGv.setVisibility(View.VISIBLE);
                            suggestDetailsQuickAdapter.replaceAll(suggestDetailsInfo.getImgs_content());
                        }
                        timeTv.setText(suggestDetailsInfo.getCreate_at());
                        contentTv.setText(suggestDetailsInfo.getText_content());
                        subNumTv.setText("编号：" + suggestDetailsInfo.getId());
                        // Each status sets both the short label and the longer prompt; any other
                        // value leaves both texts unchanged.
                        switch (suggestDetailsInfo.getStatus()) {
                            //未处理：status=0 ；处理中：status=1； 已处理：status=2
                            case "0":
                                disposeTv.setText("未读取");
                                promptTv.setText("提示：未处理。");
                                break;
                            case "1":
                                disposeTv.setText("处理中");
                                promptTv.setText("提示：工单已受理，我们会尽快处理你的咨询建议。");
                                break;
                            case "2":
                                disposeTv.setText("已处理");
                                promptTv.setText("提示：已处理。");
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Request failures are ignored, leaving every view untouched.
            @Override
            public void onError() {

            }
        }, "aldemex");
    }


    private void initView() {
        timeTv = (TextView) findViewById(R.id.sug_time_tv);
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        subNumTv = (TextView) findViewById(R.id.sug_number_tv);
        disposeTv = (TextView) findViewById(R.id.sug_dispose_tv);
        contentTv = (TextView) findViewById(R.id.sug_content_tv);
        promptTv = (TextView) findViewById(R.id.sug_prompt);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        imagesGv = (WrapHeightGridView) findViewById(R.id.sug_img_gv);

        backIv.setOnClickListener(this);
        titleTv.setText("咨询详情");
    }

    /**
     * Only the back icon is registered with this listener, so any click here closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
