/*
 * Binds MainActivity's five bottom tab views, failing at bind time if the layout lacks any of
 * their ids. Each view is stored both in the activity's tab field and in a field here, and its
 * clicks are routed to the activity's onClick. unbind undoes all of this and may run only once.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View tab1View;
  private View tab2View;
  private View tab3View;
  private View tab4View;
  private View tab5View;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_main_tab_item1, "field 'tab1' and method 'onClick'");
    target.tab1 = view;
    tab1View = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a double tap does not switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_tab_item2, "field 'tab2' and method 'onClick'");
    target.tab2 = view;
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_tab_item3, "field 'tab3' and method 'onClick'");
    target.tab3 = view;
    tab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_tab_item4, "field 'tab4' and method 'onClick'");
    target.tab4 = view;
    tab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_tab_item5, "field 'tab5' and method 'onClick'");
    target.tab5 = view;
    tab5View = view;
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
    MainActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.tab5 = null;

    // The listeners are removed so the views stop holding anonymous classes that refer to the
    // activity.
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    tab3View.setOnClickListener(null);
    tab3View = null;
    tab4View.setOnClickListener(null);
    tab4View = null;
    tab5View.setOnClickListener(null);
    tab5View = null;
  }
}
