/*
 * Connects AddSuggestActivity's annotated fields and its submit click to views in a given root.
 * unbind undoes this once, and a second call throws.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class AddSuggestActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private AddSuggestActivity target;

  /**
   * Kept so that unbind can detach the submit button's click listener.
   */
  private View view2131296353;

  @UiThread
  public AddSuggestActivity_ViewBinding(AddSuggestActivity target) {
    // With only the activity, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSuggestActivity_ViewBinding(final AddSuggestActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain all four views.
    target.edtSuggestContent = Utils.findRequiredViewAsType(source, R.id.edt_suggest_content, "field 'edtSuggestContent'", EditText.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.rvAddPicture = Utils.findRequiredViewAsType(source, R.id.rv_add_picture, "field 'rvAddPicture'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClick'");
    view2131296353 = view;
    // DebouncingOnClickListener drops rapid repeat taps, which keeps one tap from calling
    // submitData twice.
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
    AddSuggestActivity target = this.target;
    // The target is cleared first, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSuggestContent = null;
    target.edtName = null;
    target.edtPhone = null;
    target.rvAddPicture = null;

    // Detaching the listener stops the button from keeping the activity reachable after unbind.
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
  }
}
