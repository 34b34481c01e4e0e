/*
 * Looks up six views of the advice layout by id and stores them on AdviceActivity's fields. Taps
 * on five of them go to the activity's onClick(View), which tells them apart by view id. The edit
 * text is bound without a listener. Each clickable view is also kept in its own field so unbind
 * can remove its listener after the activity's fields are nulled. unbind may run once; a second
 * call throws IllegalStateException.
 */
package com.aldemex.club.mvp.ui.activity.new_version.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class AdviceActivity_ViewBinding implements Unbinder {
  private AdviceActivity target;

  /**
   * One field per clickable view, which unbind needs after target's fields are gone; the edit text
   * has none because it has no listener.
   */
  private View adviceBack2View;
  private View adviceMesView;
  private View choosePicView;
  private View closePicView;
  private View commitView;

  @UiThread
  public AdviceActivity_ViewBinding(AdviceActivity target) {
    // With only the activity given, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.advice_back2, "field 'adviceBack2' and method 'onClick'");
    target.adviceBack2 = Utils.castView(view, R.id.advice_back2, "field 'adviceBack2'", ImageView.class);
    adviceBack2View = view;
    // Debouncing drops a tap made while an earlier tap is still pending, so submit cannot start
    // two requests from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view itself, because the activity's single onClick switches on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advice_mes, "field 'adviceMes' and method 'onClick'");
    target.adviceMes = Utils.castView(view, R.id.advice_mes, "field 'adviceMes'", TextView.class);
    adviceMesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound by type only; the activity reads its text when the commit button is tapped.
    target.editAdvices = Utils.findRequiredViewAsType(source, R.id.edit_advices, "field 'editAdvices'", EditText.class);
    view = Utils.findRequiredView(source, R.id.choose_advices_pic, "field 'chooseAdvicesPic' and method 'onClick'");
    target.chooseAdvicesPic = Utils.castView(view, R.id.choose_advices_pic, "field 'chooseAdvicesPic'", AppCompatImageView.class);
    choosePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_advices_pic, "field 'closeAdvicesPic' and method 'onClick'");
    target.closeAdvicesPic = Utils.castView(view, R.id.close_advices_pic, "field 'closeAdvicesPic'", AppCompatImageView.class);
    closePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_advices_all, "field 'commitAdvicesAll' and method 'onClick'");
    target.commitAdvicesAll = Utils.castView(view, R.id.commit_advices_all, "field 'commitAdvicesAll'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviceActivity target = this.target;
    // Clearing target on the next line is what makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adviceBack2 = null;
    target.adviceMes = null;
    target.editAdvices = null;
    target.chooseAdvicesPic = null;
    target.closeAdvicesPic = null;
    target.commitAdvicesAll = null;

    // Removing the listeners stops later taps from reaching an activity whose fields are now null.
    adviceBack2View.setOnClickListener(null);
    adviceBack2View = null;
    adviceMesView.setOnClickListener(null);
    adviceMesView = null;
    choosePicView.setOnClickListener(null);
    choosePicView = null;
    closePicView.setOnClickListener(null);
    closePicView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
