/*
 * Lets the user rate a finished repair by category and add a written review. It fetches the list
 * of rating categories, shows one RatingBar row for each, and writes each chosen star count back
 * into that category's entity. On submit it needs at least five characters of text and a loaded
 * category list. It then sends the repair id, the text and two parallel arrays of category ids and
 * counts. A successful submit opens the repair record screen and closes this one.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.aldemex.club.R;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.RepairDetails;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;
import com.aldemex.club.view.RatingBar;
import com.aldemex.club.view.WrapHeightListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class    EvaluationActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Intent extra key for the repair id, sent as the first argument of the judge request.
     */
    public static final String REPAIR_ID="repairId";
    private TextView titleTv;
    private ImageView backIv;
    private WrapHeightListView listView;
    private Button submitBtn;
    private EditText contentEt;

    /**
     * Rating categories from the star request. They stay null until it succeeds, and submit does
     * nothing while they are null.
     */
    private List<RepairDetails.JudgeEntity.StarEntity> starEntities;

    private String repairId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluate_activity);
        repairId = getIntent().getStringExtra(REPAIR_ID);
        initView();
        initData();
    }

    private void initData() {
        RequestManager.star(new RequestCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    switch (code) {
                        case 200:
                            String data = response.getString("data");
                            // setStar is called only after the list is parsed, because the adapter
                            // and the rating callbacks both index into it.
                            starEntities = JSON.parseArray(data, RepairDetails.JudgeEntity.StarEntity.class);
                            setStar();
                            break;

                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError() {

            }
        }, "");
    }

    private void setStar() {
        listView.setAdapter(new QuickAdapter<RepairDetails.JudgeEntity.StarEntity>(this, R.layout.star_evaluate_layout, starEntities) {
            @Override
            protected void convert(final BaseAdapterHelper helper, RepairDetails.JudgeEntity.StarEntity item) {
                helper.setText(R.id.evaluate_name, item.getName());
                RatingBar ratingBar = helper.getView(R.id.evaluate_number);
                ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(int RatingCount) {
                        // Stores the count as a string on the entity at this row's position, so
                        // the list itself holds the user's choices until submit reads them.
                        starEntities.get(helper.getPosition()).setNumber(RatingCount+"");
                    }
                });
            }
        });
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        listView = (WrapHeightListView) findViewById(R.id.evaluate_lv);
        contentEt = (EditText) findViewById(R.id.evaluate_content_et);

        titleTv.setText("服务评价");
        submitBtn.setText("评价");
        submitBtn.setEnabled(true);
        backIv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_iv:
                finish();
                break;
            case R.id.submit_btn:
                //提交
                String content = contentEt.getText().toString();
                // Counts characters, so a two-character review such as "很好" is rejected while five
                // characters pass.
                if(content.length()<5){
                    T.showShort("评价内容至少5字");
                }else if (starEntities != null) {
                    // ss[0] holds the category ids and ss[1] the matching counts, paired by index.
                    String[][] ss = getevaluate();
                    RequestManager.judge(repairId, content, ss[0], ss[1], new RequestCallBack() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                int code = response.getInt("code");
                                switch (code) {
                                    case 200:
                                        T.showShort("评价成功！");
                                        //跳转
                                        Intent intent=new Intent(EvaluationActivity.this,RepairRecordActivity.class);
                                        startActivity(intent);
                                        // Finishing after opening the record screen keeps this
                                        // form off the back stack.
                                        finish();
                                        break;
                                    default:
                                        // On failure the server's message field is shown as it is.
                                        T.showShort(response.getString("message"));
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    },"");

                }
                break;
            default:
                break;
        }
    }

    //获取维修评价
    private String[][] getevaluate() {
        // Both arrays have one slot per category in list order. For example, three categories give
        // ids [a, b, c] and counts [n1, n2, n3], where each count is whatever the entity's number
        // holds at submit time.
        String[] evaluateId = new String[starEntities.size()];
        String[] evaluateCount = new String[starEntities.size()];
        for (int i = 0; i < starEntities.size(); i++) {
            evaluateId[i] = starEntities.get(i).getId();
            evaluateCount[i] = starEntities.get(i).getNumber();
        }
        return new String[][]{evaluateId, evaluateCount};
    }

}
