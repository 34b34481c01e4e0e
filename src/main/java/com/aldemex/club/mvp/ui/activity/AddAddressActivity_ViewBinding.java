/*
 * Binds AddAddressActivity's form widgets from the layout into its fields. Clicks on the region
 * view go to onViewClick through a debounced listener. The region view is both a field and a click
 * target, so it is looked up once and then cast. The confirm view gets no listener here, because
 * initData attaches its own. unbind clears every field, detaches the region listener and throws if
 * called twice.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  /**
   * Holds the region view so unbind can detach its listener.
   */
  private View view2131296981;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'userNameEt'", EditText.class);
    target.userPhoneEt = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'userPhoneEt'", EditText.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.edt_address_details, "field 'addressEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_region, "field 'tvRegion' and method 'onViewClick'");
    // castView checks the view already found against TextView and fails with the field description
    // if it has another type.
    target.tvRegion = Utils.castView(view, R.id.tv_region, "field 'tvRegion'", TextView.class);
    view2131296981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.cbDefault = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'cbDefault'", CheckBox.class);
    // Kept as a plain View because only its click listener is used, and initData sets that
    // listener.
    target.tvConfirm = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameEt = null;
    target.userPhoneEt = null;
    target.addressEt = null;
    target.tvRegion = null;
    target.cbDefault = null;
    target.tvConfirm = null;

    // Detaching the listener stops the region view from reaching the activity after unbind.
    view2131296981.setOnClickListener(null);
    view2131296981 = null;
  }
}
