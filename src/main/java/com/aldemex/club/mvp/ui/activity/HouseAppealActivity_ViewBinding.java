/*
 * Finds the appeal form's list, text fields and picture views under the activity's content and
 * stores them in its fields. It also hooks the picture and the submit button to onViewClick
 * through debouncing listeners. The two clickable views are kept in their own fields so unbind can
 * detach the listeners. Unbind nulls the activity's fields and may be called only once.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;

/**
 * Binds the appeal form's views; the picture and the submit button both call onViewClick.
 */
public class HouseAppealActivity_ViewBinding implements Unbinder {
  private HouseAppealActivity target;

  private View viewPicture;

  private View viewSubmit;

  @UiThread
  public HouseAppealActivity_ViewBinding(HouseAppealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseAppealActivity_ViewBinding(final HouseAppealActivity target, View source) {
    this.target = target;

    View view;
    target.rvChoice = Utils.findRequiredViewAsType(source, R.id.rv_choice, "field 'rvChoice'", RecyclerView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtIdCard = Utils.findRequiredViewAsType(source, R.id.edt_id_card, "field 'edtIdCard'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtHouseInfo = Utils.findRequiredViewAsType(source, R.id.edt_house_info, "field 'edtHouseInfo'", EditText.class);
    // The picture is both a field and a click source, so it is found once as a plain View and cast
    // afterwards. The description string names both uses in the exception thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_picture, "field 'ivPicture' and method 'onViewClick'");
    target.ivPicture = Utils.castView(view, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    viewPicture = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'edtRemark'", EditText.class);
    target.viewAddPicture = Utils.findRequiredView(source, R.id.tv_add_picture, "field 'viewAddPicture'");
    // The submit button has no field in the activity; only viewSubmit holds it, so the listener
    // can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
    viewSubmit = view;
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
    HouseAppealActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChoice = null;
    target.edtName = null;
    target.edtIdCard = null;
    target.edtPhone = null;
    target.edtHouseInfo = null;
    target.ivPicture = null;
    target.edtRemark = null;
    target.viewAddPicture = null;

    // The listeners are cleared before the references are dropped, so these views no longer call
    // back into the released activity.
    viewPicture.setOnClickListener(null);
    viewPicture = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
