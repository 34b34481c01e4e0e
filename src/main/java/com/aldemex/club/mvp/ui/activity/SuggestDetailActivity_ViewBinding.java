/*
 * Binds the suggestion detail screen's views into the activity's fields and clears them again. The
 * constructor looks up each required view by id in the source view and casts it to its field's
 * type. unbind nulls those fields and can run only once per binding.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.club.R;

import razerdp.github.com.widget.PhotoContents;

public class SuggestDetailActivity_ViewBinding implements Unbinder {
  private SuggestDetailActivity target;

  @UiThread
  public SuggestDetailActivity_ViewBinding(SuggestDetailActivity target) {
    // Without an explicit source view, the views are looked up in the activity window's decor
    // view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestDetailActivity_ViewBinding(SuggestDetailActivity target, View source) {
    this.target = target;

    target.tvSuggestNumber = Utils.findRequiredViewAsType(source, R.id.tv_suggest_number, "field 'tvSuggestNumber'", TextView.class);
    target.tvSuggestTime = Utils.findRequiredViewAsType(source, R.id.tv_suggest_time, "field 'tvSuggestTime'", TextView.class);
    target.tvSuggestStatue = Utils.findRequiredViewAsType(source, R.id.tv_suggest_statue, "field 'tvSuggestStatue'", TextView.class);
    target.tvSuggestContent = Utils.findRequiredViewAsType(source, R.id.tv_suggest_content, "field 'tvSuggestContent'", TextView.class);
    target.tvSuggestHint = Utils.findRequiredViewAsType(source, R.id.tv_suggest_hint, "field 'tvSuggestHint'", TextView.class);
    // The view with id pc_suggest_pictures is cast to PhotoContents, so the layout has to declare
    // that widget type for this lookup to succeed.
    target.tvSuggestPictures = Utils.findRequiredViewAsType(source, R.id.pc_suggest_pictures, "field 'tvSuggestPictures'", PhotoContents.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestDetailActivity target = this.target;
    // A second call finds target already null and throws, so each binding is cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSuggestNumber = null;
    target.tvSuggestTime = null;
    target.tvSuggestStatue = null;
    target.tvSuggestContent = null;
    target.tvSuggestHint = null;
    target.tvSuggestPictures = null;
  }
}
