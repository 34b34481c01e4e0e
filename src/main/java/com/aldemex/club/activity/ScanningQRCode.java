// Stand-in where the device is needed: this build has no camera to scan with, so the screen
// shows where the camera picture would be and takes the code's text typed in instead.
package com.aldemex.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.base.BaseActivity;
import com.aldemex.club.mvp.ui.activity.WebActivity;
import com.aldemex.club.utils.T;

/**
 * Scans a QR code: a web address opens in the web screen; any other text is shown.
 */
public class ScanningQRCode extends BaseActivity implements View.OnClickListener {

    private EditText codeEt;
    private TextView resultTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanning_qr_code);
        ((TextView) findViewById(R.id.header_title_tv)).setText("扫一扫");
        codeEt = (EditText) findViewById(R.id.scan_code_et);
        resultTv = (TextView) findViewById(R.id.scan_result_tv);
        findViewById(R.id.header_back_iv).setOnClickListener(this);
        findViewById(R.id.scan_confirm_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_back_iv) {
            finish();
        } else if (v.getId() == R.id.scan_confirm_btn) {
            onScanned(codeEt.getText().toString().trim());
        }
    }

    private void onScanned(String code) {
        if (code.isEmpty()) {
            T.showShort("未识别到二维码");
        } else if (code.startsWith("http://") || code.startsWith("https://")) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("WEB_URL", code);
            startActivity(intent);
        } else {
            resultTv.setText(code);
        }
    }
}
