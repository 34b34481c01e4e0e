/*
 * Connects SendPostActivity's layout views to its fields and sends clicks on four views to its
 * onViewClick, then undoes all of it in unbind. The one-argument constructor searches the activity
 * window's decor view. unbind may run only once, and afterwards the activity's bound fields are
 * null.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class SendPostActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null to detect a second call.
   */
  private SendPostActivity target;

  /**
   * Kept only so unbind can detach the listener; it holds the same view as tvSelectCircle.
   */
  private View view2131296991;

  private View view2131296863;

  private View view2131296500;

  private View view2131296994;

  @UiThread
  public SendPostActivity_ViewBinding(SendPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendPostActivity_ViewBinding(final SendPostActivity target, View source) {
    this.target = target;

    View view;
    target.rvAddPicture = Utils.findRequiredViewAsType(source, R.id.rv_add_picture, "field 'rvAddPicture'", RecyclerView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.vpEmoji = Utils.findRequiredViewAsType(source, R.id.vp_emotion_dashboard, "field 'vpEmoji'", ViewPager.class);
    // tv_select_circle is looked up once and serves as both a field and a click source, which is
    // why the description names both.
    view = Utils.findRequiredView(source, R.id.tv_select_circle, "field 'tvSelectCircle' and method 'onViewClick'");
    target.tvSelectCircle = Utils.castView(view, R.id.tv_select_circle, "field 'tvSelectCircle'", TextView.class);
    view2131296991 = view;
    // Each listener is a debouncing one, so rapid repeated taps are collapsed. All four forward to
    // the same onViewClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.cbRule = Utils.findRequiredViewAsType(source, R.id.cv_send_talk_rule, "field 'cbRule'", CheckBox.class);
    // tvSend is stored as a plain View and gets no click listener here.
    target.tvSend = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    view2131296863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_face, "method 'onViewClick'");
    view2131296500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_talk_rule, "method 'onViewClick'");
    view2131296994 = view;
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
    SendPostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAddPicture = null;
    target.edtContent = null;
    target.vpEmoji = null;
    target.tvSelectCircle = null;
    target.cbRule = null;
    target.tvSend = null;

    // Listeners are removed before the references are dropped, so the views stop holding listeners
    // that reference the activity.
    view2131296991.setOnClickListener(null);
    view2131296991 = null;
    view2131296863.setOnClickListener(null);
    view2131296863 = null;
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
    view2131296994.setOnClickListener(null);
    view2131296994 = null;
  }
}
