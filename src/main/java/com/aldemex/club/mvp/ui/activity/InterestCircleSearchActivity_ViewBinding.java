/*
 * Binds the search activity's four view fields to views found by id in the layout and clears them
 * again on unbind. The one-argument constructor searches the window's decor view; the two-argument
 * one searches any given root view.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.aldemex.club.R;

public class InterestCircleSearchActivity_ViewBinding implements Unbinder {
  private InterestCircleSearchActivity target;

  @UiThread
  public InterestCircleSearchActivity_ViewBinding(InterestCircleSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterestCircleSearchActivity_ViewBinding(InterestCircleSearchActivity target,
      View source) {
    this.target = target;

    // A missing view or one of the wrong type throws at bind time, naming the field in the
    // message.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.fsv_key_word, "field 'searchView'", FloatingSearchView.class);
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvResult'", RecyclerView.class);
    target.rvKeyWord = Utils.findRequiredViewAsType(source, R.id.rv_key_word_result, "field 'rvKeyWord'", RecyclerView.class);
    // The hint is bound as a plain View because the activity only toggles its visibility.
    target.hint = Utils.findRequiredView(source, R.id.tv_circle_search_hint, "field 'hint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestCircleSearchActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.rvResult = null;
    target.rvKeyWord = null;
    target.hint = null;
  }
}
