/*
 * Butter Knife view binding for CancelMyActivity. The constructor finds the three annotated views
 * under the given root, assigns them to the activity's fields and wires the back view to onClick.
 * unbind nulls those fields and removes that listener.
 */
package com.aldemex.club.mvp.ui.activity.new_version;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.club.R;

public class CancelMyActivity_ViewBinding implements Unbinder {
  private CancelMyActivity target;

  /**
   * Holds the back view so unbind can remove its click listener.
   */
  private View view2131296378;

  @UiThread
  public CancelMyActivity_ViewBinding(CancelMyActivity target) {
    // Uses the window's decor view as the root for view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelMyActivity_ViewBinding(final CancelMyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.cancel_back, "field 'cancelBack' and method 'onClick'");
    target.cancelBack = Utils.castView(view, R.id.cancel_back, "field 'cancelBack'", RelativeLayout.class);
    view2131296378 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.cancelList = Utils.findRequiredViewAsType(source, R.id.cancel_list, "field 'cancelList'", RecyclerView.class);
    target.refreshCancel = Utils.findRequiredViewAsType(source, R.id.refresh_cancel, "field 'refreshCancel'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelMyActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBack = null;
    target.cancelList = null;
    target.refreshCancel = null;

    view2131296378.setOnClickListener(null);
    view2131296378 = null;
  }
}
