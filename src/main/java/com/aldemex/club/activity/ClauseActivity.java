/*
 * Terms-and-privacy screen that sets the header title, shows the header's extra text view, and
 * closes when the back icon is tapped.
 */
package com.aldemex.club.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.base.BaseActivity;

public class ClauseActivity extends BaseActivity implements View.OnClickListener {

    private TextView title, other;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clause_activity);
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.header_title_tv);
        other = (TextView) findViewById(R.id.header_other_tv);
        back = (ImageView) findViewById(R.id.header_back_iv);

        title.setText("协议和隐私条款");
        other.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered, so any other id falls through and is ignored.
        switch (v.getId()){
            case R.id.header_back_iv:
                finish();
                break;
            default:
                break;
        }
    }
}
