/*
 * Shows one repair request and lets the user rate it. onCreate reads the repair id from the
 * intent, builds a Gson that uses JudgeTypeAdapter for JudgeEntity, finds the views, attaches
 * listeners and requests the details. A 200 reply fills repairDetails and sets isEvaluate.
 * evaluate() then gets the rating items, either from the record's judge or from a separate star
 * request, and calls setData (header, contact, attachments grid, step list) followed by setStar
 * (rating bars). starEntities is shared by the rating-bar listeners and getevaluate, so the submit
 * button sends whatever counts the user picked and reloads the page on success.
 */
package com.aldemex.club.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.aldemex.club.R;
import com.aldemex.club.adapter.quick.BaseAdapterHelper;
import com.aldemex.club.adapter.quick.MultiItemTypeSupport;
import com.aldemex.club.adapter.quick.QuickAdapter;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.domain.RepairDetails;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.jsonutil.JudgeTypeAdapter;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;
import com.aldemex.club.view.RatingBar;
import com.aldemex.club.view.WrapHeightGridView;
import com.aldemex.club.view.WrapHeightListView;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报修详情
 */
public class RepairDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the repair id. onCreate reads it with getStringExtra, so a missing
     * extra leaves repairId null, and null is then passed to the requests.
     */
    public static final String REPAIR_ID = "repairId";
    /**
     * Tag passed with each RequestManager call made from this screen: details, star list and
     * judge.
     */
    private static final String REQUEST_TAG = RepairDetailsActivity.class.getName();
    //点击事件
    private ImageView backIv;

    //标题栏
    private TextView titleTv;
    private TextView repairNameTv;
    private TextView numberTv;
    private TextView timeTv;
    private TextView evaluateTv;

    //个人信息
    private TextView userNameTv;
    private TextView phoneTv;
    private TextView userAddressTv;

    //步骤
    private List<RepairDetails.SpeedEntity> speedEntities;
    /**
     * Step timeline, filled by setStepLv from speedEntities.
     */
    private WrapHeightListView stepLv;

    //维修内容
    private TextView repairContentEt;
    private WrapHeightGridView repairGv;

    //评价
    private EditText evaluateContentEt;
    private WrapHeightListView starLv;
    private Button submitBtn;
    //提交布局
    private View submitLayout;
    //评价内容布局
    private View evaluate_content_layout;

    private Gson gson;
    /**
     * Rating items shown in starLv. The bar listeners write chosen counts back into these objects,
     * and getevaluate reads them from here on submit.
     */
    private List<RepairDetails.JudgeEntity.StarEntity> starEntities;
    private RepairDetails repairDetails;
    /**
     * Id sent with both the details request and the judge request.
     */
    private String repairId;

    //是否可以评价
    private boolean isEvaluate;
    /**
     * Adapter for stepLv. It is rebuilt each time setData runs.
     */
    private QuickAdapter<RepairDetails.SpeedEntity> stepAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repair_details_activity);
        repairId = getIntent().getStringExtra(REPAIR_ID);
        // Registering JudgeTypeAdapter makes the judge field go through that adapter instead of
        // default reflection. Pretty printing affects only output, and this class only calls
        // fromJson.
        gson = new GsonBuilder().registerTypeAdapter(RepairDetails.JudgeEntity.class, new JudgeTypeAdapter()).setPrettyPrinting().create();
        // Views must be found before listeners are attached and before initData's callback writes
        // to them.
        initView();
        initListener();
        initData();
    }


    private void initData() {
        RequestManager.repairDetails(repairId, new RequestCallBack() {
            @Override
            public void onResponse(JSONObject object) {
                try {
                    // Only a 200 reply replaces repairDetails and isEvaluate. After a reload with
                    // another code, the earlier record stays and is rendered again.
                    if (object.getInt("code") == 200) {
                        String data = object.getString("data");
                        repairDetails = gson.fromJson(data, RepairDetails.class);
                        // A last_step of 1 is the only value that opens the rating form. For
                        // example, last_step 2 makes isEvaluate false.
                        isEvaluate = repairDetails.getLast_step() == 1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally, so the page is rendered after any response once repairDetails
                    // has been loaded. evaluate() reads repairDetails, which is only assigned when
                    // code is 200.
                    if (repairDetails != null) {
                        evaluate();
                    }
                }
            }

            @Override
            public void onError() {
            }
        }, REQUEST_TAG);
    }

    /**
     * Fills every section from repairDetails. It is reached only through evaluate(), so
     * repairDetails is non-null here and isEvaluate is already set.
     */
    private void setData() {
        repairNameTv.setText(repairDetails.getRepair_tag());
        timeTv.setText(repairDetails.getCreated_at());
        numberTv.setText("编号:" + repairDetails.getRepair_id());
        userNameTv.setText(repairDetails.getName());
        phoneTv.setText(repairDetails.getPhone());
        userAddressTv.setText(repairDetails.getAddress());
        // Assigned before setStepLv, which builds its adapter over this list.
        speedEntities = repairDetails.getSpeed();
        repairContentEt.setText(repairDetails.getContent());
        setImage(repairDetails.getAttachment());
        /**
         * 设置步骤
         */
        setStepLv();

        // There are three display states. With isEvaluate true, the form is open and labelled
        // "未评价". If completed is "1", the content and bars are shown read-only with "已评价".
        // Otherwise the evaluation section is hidden with "进行中".
        if (isEvaluate) {
            //可以评价
            submitLayout.setVisibility(View.VISIBLE);
            evaluate_content_layout.setVisibility(View.VISIBLE);
            evaluateContentEt.setEnabled(true);
            evaluateTv.setText("未评价");

        } else {
            boolean completed = repairDetails.getCompleted().equals("1");
            evaluate_content_layout.setVisibility(completed ? View.VISIBLE : View.GONE);
            submitLayout.setVisibility(View.GONE);
            evaluateContentEt.setEnabled(false);
            starLv.setVisibility(completed ? View.VISIBLE : View.GONE);
            //是否已评价
            evaluateTv.setText(completed ? "已评价" : "进行中");
        }

    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.header_title_tv);
        repairNameTv = (TextView) findViewById(R.id.repair_details_title_tv);
        numberTv = (TextView) findViewById(R.id.repair_details_number_tv);
        timeTv = (TextView) findViewById(R.id.repair_details_time_tv);
        evaluateTv = (TextView) findViewById(R.id.repair_details_evaluate_tv);
        repairContentEt = (TextView) findViewById(R.id.repair_details_content_tv);
        userNameTv = (TextView) findViewById(R.id.repair_details_name_tv);
        phoneTv = (TextView) findViewById(R.id.repair_details_phone_tv);
        userAddressTv = (TextView) findViewById(R.id.repair_details_address_tv);
        evaluateContentEt = (EditText) findViewById(R.id.repair_details_evaluate_content_et);
        starLv = (WrapHeightListView) findViewById(R.id.repair_details_evaluate_list);
        repairGv = (WrapHeightGridView) findViewById(R.id.repair_details_sample_gv);
        backIv = (ImageView) findViewById(R.id.header_back_iv);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        submitLayout = findViewById(R.id.submit_layout);
        stepLv = (WrapHeightListView) findViewById(R.id.repair_details_lv);
        evaluate_content_layout = findViewById(R.id.evaluate_content_layout);

        // Hidden until setData decides whether the user may rate.
        submitLayout.setVisibility(View.GONE);
        titleTv.setText("报修详情");
        submitBtn.setText("评价");
    }

    private void initListener() {
        backIv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        // Opens an image viewer through a custom action, passing the whole attachment list and the
        // tapped index so the viewer can page from there. The cast requires the list returned by
        // getAttachment to be Serializable at runtime.
        repairGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent("com.aldemex.club.SHOWIMAGE");
                intent.putExtra("urls", (Serializable) repairDetails.getAttachment());
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn://提交评论
                String text = evaluateContentEt.getText().toString().trim();
                // The check runs on trimmed text. For example, "  good " becomes "good", which has
                // 4 characters and is rejected.
                if (text.length() < 5) {
                    T.showShort("至少5个字");
                    return;
                }
                // starEntities is still null when the star request failed or returned a code other
                // than 200.
                if (starEntities == null) {
                    T.showShort("评价项加载失败");
                    return;
                }
                // Row 0 holds the item ids and row 1 the matching star counts, in the same order.
                String[][] evalueate = getevaluate();
                RequestManager.judge(repairId, text, evalueate[0], evalueate[1], new RequestCallBack() {
                    @Override
                    public void onResponse(JSONObject object) {
                        try {
                            if (object.getInt("code") == 200) {
                                T.showShort("评价成功！");
                                //刷新数据
                                initData();
                            } else {
                                T.showShort(object.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError() {
                    }
                }, REQUEST_TAG);
                break;
            case R.id.header_back_iv://返回键
                finish();
                break;
        }
    }

    /**
     * Each attachment string is loaded as an image URL into one grid cell.
     */
    private void setImage(List<String> attachment) {
        repairGv.setAdapter(new QuickAdapter<String>(this, R.layout.img_item, attachment) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {
                helper.setImageUrl(R.id.item_img, item);
            }
        });
    }


    private void setStepLv() {
        MultiItemTypeSupport<RepairDetails.SpeedEntity> support = new MultiItemTypeSupport<RepairDetails.SpeedEntity>() {
            @Override
            public int getLayoutId(int position, RepairDetails.SpeedEntity speedEntity) {
                // A parent_id of "0" marks a top-level step. Any other value is a sub-step and
                // gets the smaller layout.
                return speedEntity.getParent_id().equals("0") ? R.layout.repair_details_step_layout1 : R.layout.repair_details_sub_step_layout;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position, RepairDetails.SpeedEntity speedEntity) {
                // Returns the same split as getLayoutId, so each layout gets its own recycled view
                // type.
                return speedEntity.getParent_id().equals("0") ? 1 : 2;
            }
        };
        stepAdapter = new QuickAdapter<RepairDetails.SpeedEntity>(this, speedEntities, support) {
            @Override
            protected void convert(BaseAdapterHelper helper, final RepairDetails.SpeedEntity item) {
                //线的颜色
                View view = helper.getView(R.id.step_line);
                // The connector line is drawn in the progress color once the step is complete
                // ("1"), and in the background color otherwise.
                if (item.getIs_complete().equals("1")) {
                    view.setBackgroundResource(R.color.repair_progress_pg);
                } else {
                    view.setBackgroundResource(R.color.repair_progress_bg);
                }
                // Gives the first row a line offset by Spacing3 at the top and the last row one
                // offset at the bottom. With a single row, only the first-row branch runs because
                // of the else-if.
                if (helper.getPosition() == 0) {
                    //第一条
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.line3), ViewGroup.LayoutParams.MATCH_PARENT);
                    params.setMargins(getResources().getDimensionPixelOffset(R.dimen.Spacing3), getResources().getDimensionPixelOffset(R.dimen.Spacing3), 0, 0);
                    view.setLayoutParams(params);

                } else if (helper.getPosition() == data.size() - 1) {
                    //最后一条
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.line3), ViewGroup.LayoutParams.MATCH_PARENT);
                    params.setMargins(getResources().getDimensionPixelOffset(R.dimen.Spacing3), 0, 0, getResources().getDimensionPixelOffset(R.dimen.Spacing3));
                    view.setLayoutParams(params);
                }

                // The layout chosen above decides which view ids exist, so each branch only
                // touches its own ids.
                switch (helper.layoutId) {
                    case R.layout.repair_details_step_layout1:
                        //一级以下内容
                        helper.setImageUrl(R.id.rds_icon, item.getIcon());
                        helper.setText(R.id.rds_name, item.getName());

                        helper.setText(R.id.rds_time, item.getCompleted_at());
                        if (item.getIs_complete().equals("1")) {
                            helper.setTextColorRes(R.id.rds_name, R.color.black);
                            helper.setTextColorRes(R.id.rds_time, R.color.black);
                        } else {
                            helper.setTextColorRes(R.id.rds_name, R.color.grey_black);
                            helper.setTextColorRes(R.id.rds_time, R.color.grey_black);
                        }

                        // The phone icon is visible and clickable only when link is 1.
                        helper.setVisible(R.id.rds_phone_iv, item.getLink() == 1);
                        if (item.getLink() == 1) {
                            //可点击
                            helper.setOnClickListener(R.id.rds_phone_iv, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // An empty phone string shows a toast instead of dialing.
                                    // ACTION_CALL places the call directly, which Android allows
                                    // only with the CALL_PHONE permission.
                                    if (item.getCharge_user_phone().equals("")) {
                                        T.showShort("没有号码");
                                        return;
                                    }
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.CALL");
                                    intent.setData(Uri.parse("tel:" + item.getCharge_user_phone()));
                                    context.startActivity(intent);
                                }
                            });
                        }
                        break;
                    case R.layout.repair_details_sub_step_layout:
                        //二级详情内容
                        helper.setText(R.id.rdss_content, item.getRemark());
                        if (item.getIs_complete().equals("1")) {
                            helper.setTextColorRes(R.id.rdss_content, R.color.black);
                        } else {
                            helper.setTextColorRes(R.id.rdss_content, R.color.grey_black);
                        }
                        break;
                }

            }
        };
        stepLv.setAdapter(stepAdapter);
    }

    /**
     * Binds one row per rating item: name, star count and a listener that records changes.
     */
    private void setStar() {
        starLv.setAdapter(new QuickAdapter<RepairDetails.JudgeEntity.StarEntity>(this, R.layout.star_evaluate_layout, starEntities) {

            @Override
            protected void convert(final BaseAdapterHelper helper, final RepairDetails.JudgeEntity.StarEntity item) {
                helper.setText(R.id.evaluate_name, item.getName());
                RatingBar ratingBar = helper.getView(R.id.evaluate_number);
                // The bars are editable only when evaluation is allowed.
                ratingBar.setClickable(isEvaluate);
                int result;
                // A null or empty number shows 5 stars. Otherwise the string is parsed; for
                // example, "3" shows 3 stars.
                if (item.getNumber() == null || item.getNumber().length() <= 0) {
                    result = 5;
                } else {
                    result = Integer.parseInt(item.getNumber());
                }
                ratingBar.setStar(result);
                ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(int RatingCount) {
                        // Stores the count back as a string at this row's position, for example 4
                        // becomes "4", so getevaluate sends the user's choice.
                        starEntities.get(helper.getPosition()).setNumber(RatingCount + "");
                    }
                });
            }
        }
        );
    }

    /**
     * For a completed request ("1"), the ratings stored in the record's judge are shown. Otherwise
     * the list of rating items is fetched from the server before rendering.
     */
    private void evaluate() {
        if (repairDetails.getCompleted().equals("1")) {
            //已完成
            starEntities = repairDetails.getJudge().getStar();
            setData();
            setStar();
        } else {
            RequestManager.star(new RequestCallBack() {
                @Override
                public void onResponse(JSONObject object) {
                    try {
                        if (object.getInt("code") == 200) {
                            String data = object.getString("data");
                            // The star list is parsed with fastjson, unlike the details, which go
                            // through the Gson instance.
                            starEntities = JSON.parseArray(data, RepairDetails.JudgeEntity.StarEntity.class);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // setData() must run before setStar(), because setStar() reads isEvaluate
                        // to decide whether the bars can be clicked.
                        setData();
                        setStar();
                    }
                }

                @Override
                public void onError() {
                }
            }, REQUEST_TAG);
        }

    }

    /**
     * 获取数据
     */
    private String[][] getevaluate() {
        // Builds two arrays of equal length, where index i of each describes the same item. An
        // empty list gives two empty arrays.
        String[] id = new String[starEntities.size()];
        String[] number = new String[starEntities.size()];
        for (int i = 0; i < starEntities.size(); i++) {
            id[i] = starEntities.get(i).getId();
            number[i] = starEntities.get(i).getNumber();
        }
        return new String[][]{id, number};
    }
}
