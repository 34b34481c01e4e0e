/*
 * Lists notices fetched once through RequestManager.getMessage, rendering each notice's content
 * through one shared AwesomeTextHandler so matching anchor markup is drawn by NoAtShow. onCreate
 * sets up the handler before initView and initData, since the adapter built in initData uses it
 * and the list view found in initView.
 */
package com.aldemex.club.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.R;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.Notice;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.awesome.AwesomeTextHandler;
import com.aldemex.club.utils.awesome.NoAtShow;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private ImageView backIv;
    private ListView listView;
    private AwesomeTextHandler textHandler;
    private QuickAdapter<Notice> noticeQuickAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_activity);
        textHandler = new AwesomeTextHandler();
        // The pattern matches an anchor with a numeric href and this exact font color. Its text
        // may contain only ASCII letters, CJK ideographs and the digits 0 to 9. Text containing
        // other characters is left unrendered by NoAtShow.
        textHandler.addViewSpanRenderer("<a href=\"\\d+\"><font color='#009ff2'>([A-Za-z]|[\\u4E00-\\u9FA5]|[0-9])+</font></a>",
                new NoAtShow());
        initView();
        initData();
    }

    private void initData() {
        noticeQuickAdapter = new QuickAdapter<Notice>(NoticeActivity.this, R.layout.notice_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, Notice item) {
                TextView tv = helper.getView(R.id.notice_content);
                // One handler serves every row, so setView comes before setText to send the
                // content to this row's view.
                textHandler.setView(tv);
                textHandler.setText(item.getContent());
                helper.setText(R.id.notice_time, item.getTime());
            }
        };
        listView.setAdapter(noticeQuickAdapter);
        getData();
    }

    private void getData() {
        // Only initData calls this, so the list reflects the one response loaded on create.
        RequestManager.getMessage(1, 0, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    if (code == 200) {
                        // Here data holds the notice array itself and replaceAll swaps in the
                        // whole list; a non-200 code or onError leaves the list as it was, empty
                        // on first load.
                        String data = response.getString("data");
                        List<Notice> noticeList = JSON.parseArray(data, Notice.class);
                        noticeQuickAdapter.replaceAll(noticeList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        }, "aldemex");
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        listView = (ListView) findViewById(R.id.notice_lv);
        titleTv.setText("通知");
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener, so any click closes the screen.
        finish();
    }
}
