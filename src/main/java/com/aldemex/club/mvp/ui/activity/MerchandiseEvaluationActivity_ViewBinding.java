/*
 * Wires a MerchandiseEvaluationActivity to its layout: the constructor finds each required view
 * under a root view and stores it in the activity's fields, adds a text watcher that passes every
 * change in the evaluation box to onTextChange, and adds a debounced click listener on the back
 * view that calls onClick. The edit text, its watcher and the back view are also kept here so that
 * unbind can detach exactly those listeners later. unbind may run only once, and a second call
 * throws.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class MerchandiseEvaluationActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets this to null, and that null is how a repeated unbind is
   * detected.
   */
  private MerchandiseEvaluationActivity target;

  private View view2131296405;

  /**
   * Kept so removeTextChangedListener gets the same watcher instance; a new instance would not
   * match, and the old watcher would stay attached.
   */
  private TextWatcher view2131296405TextWatcher;

  private View view2131296503;

  /**
   * Searches the whole window's decor view, so the activity's layout must already be set, or the
   * first findRequiredView call throws for a missing id.
   */
  @UiThread
  public MerchandiseEvaluationActivity_ViewBinding(MerchandiseEvaluationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchandiseEvaluationActivity_ViewBinding(final MerchandiseEvaluationActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // The view is found once, then cast and stored; the description names both the field and the
    // method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.edt_evaluate_content, "field 'edtEvaluateContent' and method 'onTextChange'");
    target.edtEvaluateContent = Utils.castView(view, R.id.edt_evaluate_content, "field 'edtEvaluateContent'", EditText.class);
    view2131296405 = view;
    view2131296405TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged passes the text on; the before and after callbacks are empty, so the
        // activity sees the new text during each edit.
        target.onTextChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296405TextWatcher);
    target.tvRemainWords = Utils.findRequiredViewAsType(source, R.id.tv_remain_words, "field 'tvRemainWords'", TextView.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    // layout and tvSubmit are stored as plain View, with no type check, but a missing id still
    // throws.
    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.ivMerchandisePicture = Utils.findRequiredViewAsType(source, R.id.iv_merchandise_picture, "field 'ivMerchandisePicture'", ImageView.class);
    target.tvMerchandiseDesc = Utils.findRequiredViewAsType(source, R.id.tv_merchandise_desc, "field 'tvMerchandiseDesc'", TextView.class);
    target.tvMerchandiseAttrs = Utils.findRequiredViewAsType(source, R.id.tv_merchandise_attrs, "field 'tvMerchandiseAttrs'", TextView.class);
    target.tvMerchandisePrice = Utils.findRequiredViewAsType(source, R.id.tv_merchandise_price, "field 'tvMerchandisePrice'", TextView.class);
    target.tvSubmit = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    // The back view is not kept on the activity, only in this class, where it is needed to clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296503 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the earlier click has
    // been handled, so a double tap calls onClick once.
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
    MerchandiseEvaluationActivity target = this.target;
    // Reading target into a local first lets the check and the clearing use one value.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvList = null;
    target.edtEvaluateContent = null;
    target.tvRemainWords = null;
    target.rvPicture = null;
    target.layout = null;
    target.ivMerchandisePicture = null;
    target.tvMerchandiseDesc = null;
    target.tvMerchandiseAttrs = null;
    target.tvMerchandisePrice = null;
    target.tvSubmit = null;

    ((TextView) view2131296405).removeTextChangedListener(view2131296405TextWatcher);
    view2131296405TextWatcher = null;
    view2131296405 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
  }
}
