/*
 * Looks up the fragment's views in the inflated layout, stores them in the fragment's fields, and
 * wires eleven views so that every click goes to the fragment's single onViewClick handler. The
 * constructor does all of the binding in one pass on the UI thread. unbind reverses it by clearing
 * the fragment's fields and detaching each listener. This class keeps its own reference to every
 * clickable view because six of them (settings, order, wallet, circle, address and change) have no
 * field on the fragment, so unbind could not reach them any other way. unbind may run only once.
 */
package com.aldemex.club.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;
import com.aldemex.club.widget.badge.BadgeImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bindings. It becomes null in unbind, which is how a repeated
   * unbind is detected.
   */
  private MyFragment target;

  /**
   * Each view field in this class holds one view that got a click listener. It is kept only so
   * unbind can remove that listener later.
   */
  private View view2131296371;

  private View view2131296966;

  private View view2131296941;

  private View view2131296441;

  private View view2131296526;

  private View view2131296527;

  private View view2131296944;

  private View view2131296945;

  private View view2131296943;

  private View view2131296854;

  private View view2131296942;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.my_constraint_layout, "field 'constraintLayout'", ConstraintLayout.class);
    target.mHeader = Utils.findRequiredView(source, R.id.ll_my_header, "field 'mHeader'");
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.civ_my_avatar, "field 'civAvatar' and method 'onViewClick'");
    // The avatar is both a field and a click target, so it is looked up once as a plain View and
    // then cast, rather than looked up twice.
    target.civAvatar = Utils.castView(view, R.id.civ_my_avatar, "field 'civAvatar'", CircleImageView.class);
    view2131296371 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvMemberLevel = Utils.findRequiredViewAsType(source, R.id.tv_member_level, "field 'tvMemberLevel'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_point_num, "field 'tvPointNum' and method 'onViewClick'");
    target.tvPointNum = Utils.castView(view, R.id.tv_point_num, "field 'tvPointNum'", TextView.class);
    view2131296966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Both stubs are bound as stubs and are not inflated here. Which one gets inflated is left to
    // the fragment.
    target.vsNoHouse = Utils.findRequiredViewAsType(source, R.id.vs_no_house, "field 'vsNoHouse'", ViewStub.class);
    target.vsHaveHouse = Utils.findRequiredViewAsType(source, R.id.vs_have_house, "field 'vsHaveHouse'", ViewStub.class);
    target.rvActivity = Utils.findRequiredViewAsType(source, R.id.rv_my_activity, "field 'rvActivity'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_activities, "field 'viewActivityTitle' and method 'onViewClick'");
    // This field is declared as a plain View, so no cast is needed.
    target.viewActivityTitle = view;
    view2131296941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvFieldIntegralNum = Utils.findRequiredViewAsType(source, R.id.tv_field_integral_num, "field 'tvFieldIntegralNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_integral_field, "field 'viewJDIntegralField' and method 'onViewClick'");
    target.viewJDIntegralField = view;
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my_message, "field 'viewMessage' and method 'onViewClick'");
    target.viewMessage = Utils.castView(view, R.id.iv_my_message, "field 'viewMessage'", BadgeImageView.class);
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // From here on the views have no fragment field. Only their click is bound, and the reference
    // kept in this class is the only one unbind can use.
    view = Utils.findRequiredView(source, R.id.iv_my_setting, "method 'onViewClick'");
    view2131296527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_order, "method 'onViewClick'");
    view2131296944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_wallet, "method 'onViewClick'");
    view2131296945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_circle, "method 'onViewClick'");
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_manager, "method 'onViewClick'");
    view2131296854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_change, "method 'onViewClick'");
    view2131296942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor filled on the fragment is nulled so the fragment stops holding
    // views once its layout is gone.
    target.constraintLayout = null;
    target.mHeader = null;
    target.civAvatar = null;
    target.tvMemberLevel = null;
    target.tvNickname = null;
    target.tvPointNum = null;
    target.vsNoHouse = null;
    target.vsHaveHouse = null;
    target.rvActivity = null;
    target.viewActivityTitle = null;
    target.tvFieldIntegralNum = null;
    target.viewJDIntegralField = null;
    target.viewMessage = null;

    // Removing each listener drops the anonymous classes that capture target, so the views no
    // longer keep the fragment reachable.
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131296966.setOnClickListener(null);
    view2131296966 = null;
    view2131296941.setOnClickListener(null);
    view2131296941 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
    view2131296527.setOnClickListener(null);
    view2131296527 = null;
    view2131296944.setOnClickListener(null);
    view2131296944 = null;
    view2131296945.setOnClickListener(null);
    view2131296945 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
    view2131296854.setOnClickListener(null);
    view2131296854 = null;
    view2131296942.setOnClickListener(null);
    view2131296942 = null;
  }
}
