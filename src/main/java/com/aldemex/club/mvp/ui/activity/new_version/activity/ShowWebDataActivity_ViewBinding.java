/*
 * Finds the back image, the title text, the refresh layout and the platform WebView under the
 * activity's content and stores them. Only the back image gets a click listener. It is kept in
 * viewBackImageWeb so unbind can remove the listener after clearing the four fields.
 */
package com.aldemex.club.mvp.ui.activity.new_version.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.club.R;

/**
 * Binds ShowWebDataActivity's four fields and routes the back button's clicks to onViewClicked.
 */
public class ShowWebDataActivity_ViewBinding implements Unbinder {
  private ShowWebDataActivity target;

  private View viewBackImageWeb;

  @UiThread
  public ShowWebDataActivity_ViewBinding(ShowWebDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowWebDataActivity_ViewBinding(final ShowWebDataActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first because it is both a field and a click source. castView then
    // checks that it is an AppCompatImageView.
    view = Utils.findRequiredView(source, R.id.back_image_web, "field 'toolbar_back' and method 'onViewClicked'");
    target.toolbar_back = Utils.castView(view, R.id.back_image_web, "field 'toolbar_back'", AppCompatImageView.class);
    viewBackImageWeb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_web, "field 'toolbar_title'", TextView.class);
    target.web_refresh_layout = Utils.findRequiredViewAsType(source, R.id.web_refresh_layout, "field 'web_refresh_layout'", SmartRefreshLayout.class);
    // The field is typed as android.webkit.WebView, so the view under this id must be one of those
    // or the bind throws.
    target.webviewData = Utils.findRequiredViewAsType(source, R.id.webviewData, "field 'webviewData'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowWebDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_back = null;
    target.toolbar_title = null;
    target.web_refresh_layout = null;
    target.webviewData = null;

    // Removing the listener stops late clicks from reaching onViewClicked on the released
    // activity.
    viewBackImageWeb.setOnClickListener(null);
    viewBackImageWeb = null;
  }
}
