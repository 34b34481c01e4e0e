/*
 * Binds OldAdviceActivity's @BindView fields and its two @OnClick targets to views found in the
 * activity's layout, and unbind reverses that. The constructor looks up each id and fails if a
 * required view is absent or has the wrong type. Clicks on the back view and the filter view are
 * routed to target.onClick through debouncing listeners. Both click views are kept in backView and
 * selView so unbind can detach their listeners after it clears target's fields.
 */
package com.aldemex.club.mvp.ui.activity.new_version.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.club.R;

public class OldAdviceActivity_ViewBinding implements Unbinder {
  private OldAdviceActivity target;

  @UiThread
  public OldAdviceActivity_ViewBinding(OldAdviceActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldAdviceActivity_ViewBinding(final OldAdviceActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.old_advice_back, "field 'oldAdviceBack' and method 'onClick'");
    target.oldAdviceBack = Utils.castView(view, R.id.old_advice_back, "field 'oldAdviceBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so onClick runs once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.oldAdviceInfo = Utils.findRequiredViewAsType(source, R.id.old_advice_info, "field 'oldAdviceInfo'", TextView.class);
    target.oldAdviceTitle2 = Utils.findRequiredViewAsType(source, R.id.old_advice_title2, "field 'oldAdviceTitle2'", RelativeLayout.class);
    target.viewLines = Utils.findRequiredView(source, R.id.view_lines, "field 'viewLines'");
    view = Utils.findRequiredView(source, R.id.old_advice_sel, "field 'oldAdviceSel' and method 'onClick'");
    target.oldAdviceSel = Utils.castView(view, R.id.old_advice_sel, "field 'oldAdviceSel'", TextView.class);
    selView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.oldAdviceImages = Utils.findRequiredViewAsType(source, R.id.old_advice_images, "field 'oldAdviceImages'", ImageView.class);
    target.lin0123 = Utils.findRequiredViewAsType(source, R.id.lin0123, "field 'lin0123'", LinearLayout.class);
    target.viewLines02 = Utils.findRequiredView(source, R.id.view_lines02, "field 'viewLines02'");
    target.oldRecycle = Utils.findRequiredViewAsType(source, R.id.old_recycle, "field 'oldRecycle'", RecyclerView.class);
    target.refreshLayoutOld = Utils.findRequiredViewAsType(source, R.id.refresh_layout_old, "field 'refreshLayoutOld'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldAdviceActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldAdviceBack = null;
    target.oldAdviceInfo = null;
    target.oldAdviceTitle2 = null;
    target.viewLines = null;
    target.oldAdviceSel = null;
    target.oldAdviceImages = null;
    target.lin0123 = null;
    target.viewLines02 = null;
    target.oldRecycle = null;
    target.refreshLayoutOld = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    backView.setOnClickListener(null);
    backView = null;
    selView.setOnClickListener(null);
    selView = null;
  }

  /**
   * Kept only so unbind can reach the views whose listeners were set.
   */
  private View backView;

  private View selView;
}
