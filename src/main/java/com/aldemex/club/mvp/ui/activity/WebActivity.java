/*
 * Hosts a WebFragment that loads a page. Its arguments come either from the intent's data URI, as
 * the full URL plus each query parameter, or from the intent extras. The toolbar header is shown
 * unless WEB_SHOW_HEADER is set to something other than "1". Its title is either fixed from
 * WEB_TITLE or follows titles reported by the fragment. Back presses go to the fragment first.
 */
package com.aldemex.club.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.aldemex.club.R;
import com.aldemex.club.mvp.ui.fragment.WebFragment;
import com.aldemex.club.utils.ToastUtil;

public class WebActivity extends BaseActivity {

  @BindView(R.id.toolbar_header) View headerRoot;
  @BindView(R.id.tv_toolbar_title) TextView tvTitle;

  private WebFragment webFragment;

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_web;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    Bundle mBundle;
    // A URI such as page?a=1&b=2 yields WEB_URL holding the whole string, a="1" and b="2"; a
    // repeated key keeps only the first value getQueryParameter returns.
    if (getIntent().getData() != null) {
      mBundle = new Bundle();
      Uri mUri = getIntent().getData();
      mBundle.putString("WEB_URL", mUri.toString());
      if (mUri.getQueryParameterNames() != null) {
        for (String key : mUri.getQueryParameterNames()) {
          mBundle.putString(key, mUri.getQueryParameter(key));
        }
      }
    } else {
      mBundle = getIntent().getExtras();
    }
    // Reached only when there is no data URI and no extras; the activity closes without creating a
    // fragment.
    if (mBundle == null) {
      ToastUtil.showToast(this, "路径错误");
      finish();
      return;
    }
    // 新建web界面
    webFragment = WebFragment.newInstance(new Bundle(mBundle));
    // 设置标题
    if (TextUtils.equals(mBundle.getString("WEB_SHOW_HEADER", "1"), "1")) {
      // The default "1" means a bundle without WEB_SHOW_HEADER still shows the header.
      findViewById(R.id.iv_toolbar_back).setOnClickListener(view -> onBackPressed());
      String title = mBundle.getString("WEB_TITLE", "");
      // With no fixed title, both the toolbar text and the activity title follow each title change
      // the fragment reports.
      if (title.isEmpty()) {
        webFragment.setOnTitleChange(t -> {
          tvTitle.setText(t);
          setTitle(t);
        });
      } else {
        tvTitle.setText(title);
        setTitle(title);
      }
    } else {
      // Only the header is hidden; the back button listener is not set in this branch.
      headerRoot.setVisibility(View.GONE);
    }

    // 显示界面
    webFragment.show(getSupportFragmentManager(), R.id.fl_web_content);
  }

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
  }

  /**
   * The change goes through post, so it runs on the view's UI thread queue. The null check is
   * repeated inside because unbinding may clear the field before the queued task runs.
   */
  public void hideHeader() {
    if (headerRoot != null) {
      headerRoot.post(() -> {
        if (headerRoot != null) headerRoot.setVisibility(View.GONE);
      });
    }
  }

  @Override public void onBackPressed() {
    // If the fragment reports it handled the press, the activity stays open; otherwise normal back
    // handling finishes it.
    if (!webFragment.onBackPressed()) {
      super.onBackPressed();
    }
  }

  /**
   * Passes only WEB_URL, so the page opens with the header shown and a title taken from the
   * fragment.
   */
  public static void loadWeb(Context context, String url) {
    Intent intent = new Intent(context, WebActivity.class);
    Bundle b = new Bundle();
    b.putString("WEB_URL", url);
    intent.putExtras(b);
    context.startActivity(intent);
  }
}
