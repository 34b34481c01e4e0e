/*
 * Looks up the views of an EvaluationActivity by ID inside a source view and stores each one in
 * the matching activity field. The one-argument constructor uses the activity window's decor view
 * as that source. unbind() then clears the same nine fields. It may run only once per binding, and
 * a second call throws.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.club.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class EvaluationActivity_ViewBinding implements Unbinder {
  private EvaluationActivity target;

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    // Passing the decor view lets the lookup search the whole window content, so this constructor
    // is only valid once the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the ID is missing from the source view or the
    // found view is not of the given class. A layout change can therefore break construction
    // rather than leave a field null.
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_activity_picture_thn, "field 'ivPicture'", ImageView.class);
    target.tvActivityContent = Utils.findRequiredViewAsType(source, R.id.tv_activity_content, "field 'tvActivityContent'", TextView.class);
    target.tvActivityInfo = Utils.findRequiredViewAsType(source, R.id.tv_activity_info, "field 'tvActivityInfo'", TextView.class);
    target.mrbEvaluateScore = Utils.findRequiredViewAsType(source, R.id.rb_evaluate_score, "field 'mrbEvaluateScore'", MaterialRatingBar.class);
    target.tvScoreLevelName = Utils.findRequiredViewAsType(source, R.id.tv_score_level_name, "field 'tvScoreLevelName'", TextView.class);
    target.rvRating = Utils.findRequiredViewAsType(source, R.id.rv_rating, "field 'rvRating'", RecyclerView.class);
    target.tvEvaluationHint = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_hint, "field 'tvEvaluationHint'", TextView.class);
    target.edtEvaluationContent = Utils.findRequiredViewAsType(source, R.id.edt_evaluation_content, "field 'edtEvaluationContent'", EditText.class);
    // tvSubmit is looked up with findRequiredView and no class, so the field gets a plain View
    // with no type check.
    target.tvSubmit = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationActivity target = this.target;
    // The target reference doubles as the "still bound" flag. It is cleared before the fields, so
    // a repeated unbind fails fast instead of nulling views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
    target.tvActivityContent = null;
    target.tvActivityInfo = null;
    target.mrbEvaluateScore = null;
    target.tvScoreLevelName = null;
    target.rvRating = null;
    target.tvEvaluationHint = null;
    target.edtEvaluationContent = null;
    target.tvSubmit = null;
  }
}
