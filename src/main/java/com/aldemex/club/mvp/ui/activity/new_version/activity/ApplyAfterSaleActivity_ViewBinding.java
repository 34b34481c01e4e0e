/*
 * Binds the nine @BindView fields of ApplyAfterSaleActivity to views found by id under a root
 * view, and clears them again in unbind. The one-argument constructor uses the window's decor view
 * as that root. findRequiredViewAsType throws when an id is missing or the view has an unexpected
 * type, and names the field in its message. A layout change that drops or retypes one of these
 * views therefore fails at bind time, not later in initData.
 */
package com.aldemex.club.mvp.ui.activity.new_version.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.club.R;
import com.aldemex.club.mvp.ui.activity.new_version.cusview.CustomRoundAngleImageView;

public class ApplyAfterSaleActivity_ViewBinding implements Unbinder {
  private ApplyAfterSaleActivity target;

  @UiThread
  public ApplyAfterSaleActivity_ViewBinding(ApplyAfterSaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyAfterSaleActivity_ViewBinding(ApplyAfterSaleActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.goods_image = Utils.findRequiredViewAsType(source, R.id.goods_image, "field 'goods_image'", CustomRoundAngleImageView.class);
    // The goods_name field is bound to the id goods_name_apply, not to an id of the same name.
    target.goods_name = Utils.findRequiredViewAsType(source, R.id.goods_name_apply, "field 'goods_name'", TextView.class);
    target.edit_remark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'edit_remark'", EditText.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", TextView.class);
    target.choose_pic = Utils.findRequiredViewAsType(source, R.id.choose_pic, "field 'choose_pic'", AppCompatImageView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all_apply, "field 'llAll'", LinearLayout.class);
    target.closeIamge = Utils.findRequiredViewAsType(source, R.id.close_iamge, "field 'closeIamge'", AppCompatImageView.class);
    target.toolbarBackImage = Utils.findRequiredViewAsType(source, R.id.toolbar_back_image, "field 'toolbarBackImage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyAfterSaleActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity keeps no view references after unbinding.
    target.recyclerView = null;
    target.goods_image = null;
    target.goods_name = null;
    target.edit_remark = null;
    target.btn_commit = null;
    target.choose_pic = null;
    target.llAll = null;
    target.closeIamge = null;
    target.toolbarBackImage = null;
  }
}
