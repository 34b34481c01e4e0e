/*
 * Lets the user choose a personal or a company invoice and hands the choice back to the caller.
 * Tapping either option updates the selection, and choosing company shows the company-name input.
 * OK builds a result intent with INVOICE_CONTENT and INVOICE_TYP, sets RESULT_OK and finishes. If
 * company is chosen with an empty name, it shows a toast and stays open.
 */
package com.aldemex.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.utils.T;

/***
 * 选择发票类型界面
 */
public class SelectInvoiceActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleTv;
    private TextView unitTv;
    private TextView personalTv;
    private ImageView backIv;
    private Button okBtn;
    /***
     * 编辑框：输入单位
     */
    private EditText inputEt;
    /**
     * Container around the company-name input; it is shown only after company is chosen, and
     * initView does not set its initial visibility.
     */
    private View view;
    /**
     * 0 means personal and 1 means company; only onClick changes it after initView.
     */
    private int personalOrUnit;
    /***
     * 开票内容： 个人、或单位名称
     */
    public static final String INVOICE_CONTENT = "invoice_content";
    /***
     * 开票类型： 1为个人发票，2为单位发票
     */
    public static final String INVOICE_TYP = "invoice_typ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_layout);
        initView();
    }

    private void initView() {
        titleTv = (TextView) this.findViewById(R.id.header_title_tv);
        unitTv = (TextView) this.findViewById(R.id.invoice_unit);
        personalTv = (TextView) this.findViewById(R.id.invoice_personal);
        backIv = (ImageView) this.findViewById(R.id.header_back_iv);
        okBtn = (Button) this.findViewById(R.id.invoice_ok);
        inputEt = (EditText) this.findViewById(R.id.unit_name);
        view = this.findViewById(R.id.layout);
        backIv.setOnClickListener(this);
        // Starts as personal, matching the selected state set on personalTv below.
        personalOrUnit = 0;// 默认为个人
        unitTv.setOnClickListener(this);
        personalTv.setOnClickListener(this);
        personalTv.setSelected(true);

        okBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_iv:
                finish();
                break;
            case R.id.invoice_personal:
                personalOrUnit = 0;
                personalTv.setSelected(true);
                unitTv.setSelected(false);
                view.setVisibility(View.GONE);
                break;
            case R.id.invoice_unit:
                personalOrUnit = 1;
                personalTv.setSelected(false);
                unitTv.setSelected(true);
                view.setVisibility(View.VISIBLE);
                break;
            case R.id.invoice_ok:
                // 返回选择的发票类型
                Intent intent = new Intent();
                // Internal 0/1 map to the returned type strings "1"/"2"; for example, company
                // "ABC" returns content "ABC" and type "2".
                switch (personalOrUnit) {
                    case 0:// 个人
                        intent.putExtra(INVOICE_CONTENT, "个人");
                        intent.putExtra(INVOICE_TYP, "1");
                        break;
                    case 1:// 单位
                        String unitStr = inputEt.getText().toString().trim();
                        if (unitStr.equals("")) {
                            T.showShort("不能为空");
                            // Returning here skips setResult and finish, so the screen stays open
                            // for the user to enter a name.
                            return;
                        } else {
                            intent.putExtra(INVOICE_CONTENT, unitStr);
                            intent.putExtra(INVOICE_TYP, "2");
                        }
                        break;
                }

                // The caller reads the choice from the INVOICE_CONTENT and INVOICE_TYP extras.
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }
}
