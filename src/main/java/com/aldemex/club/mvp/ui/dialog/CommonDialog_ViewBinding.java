/*
 * Connects CommonDialog's annotated fields and its onViewClick method to views in the dialog's
 * window. The one-argument constructor searches the window's decor view. The two-argument one
 * looks up every required id, stores the cast views in the dialog and attaches click listeners to
 * both buttons. unbind reverses this by detaching the listeners and nulling every field, and it
 * may run only once.
 */
package com.aldemex.club.mvp.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class CommonDialog_ViewBinding implements Unbinder {

    private CommonDialog target;

    private View negativeClickView;
    private View positiveClickView;

    @UiThread
    public CommonDialog_ViewBinding(CommonDialog dialog) {
        // ButterKnife.bind(this) in CommonDialog.onCreate reaches this constructor after
        // setContentView, so the decor view already holds the layout.
        this(dialog, dialog.getWindow().getDecorView());
    }

    @UiThread
    public CommonDialog_ViewBinding(final CommonDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when its id is absent from the layout and names the field in the
        // message, so every bound view must exist even where onCreate keeps it hidden.
        view = Utils.findRequiredView(source, R.id.iv_dialog_img, "field 'ivDialogImage'");
        target.ivDialogImage = Utils.castView(view, R.id.iv_dialog_img, "field 'ivDialogImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_dialog_title, "field 'tvTitle'");
        target.tvTitle = Utils.castView(view, R.id.tv_dialog_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_dialog_content, "field 'tvContent'");
        target.tvContent = Utils.castView(view, R.id.tv_dialog_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_dialog_hint, "field 'tvHint'");
        target.tvHint = Utils.castView(view, R.id.tv_dialog_hint, "field 'tvHint'", TextView.class);
        // The button is both a field and a click source, so its view is also kept in
        // negativeClickView, letting unbind remove the listener.
        view = Utils.findRequiredView(source, R.id.tv_negative, "field 'tvNegative' and method 'onViewClick'");
        target.tvNegative = Utils.castView(view, R.id.tv_negative, "field 'tvNegative'", TextView.class);
        negativeClickView = view;
        // Both buttons forward to the same onViewClick, which tells them apart by view id; the
        // debouncing listener drops extra clicks while one is being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_positive, "field 'tvPositive' and method 'onViewClick'");
        target.tvPositive = Utils.castView(view, R.id.tv_positive, "field 'tvPositive'", TextView.class);
        positiveClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        // divider is kept as a plain View, so no cast is needed.
        target.divider = view;
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonDialog target = this.target;
        // A second unbind throws rather than touching fields that are already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivDialogImage = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvHint = null;
        target.tvNegative = null;
        target.tvPositive = null;
        target.divider = null;

        negativeClickView.setOnClickListener(null);
        negativeClickView = null;

        positiveClickView.setOnClickListener(null);
        positiveClickView = null;

    }
}
