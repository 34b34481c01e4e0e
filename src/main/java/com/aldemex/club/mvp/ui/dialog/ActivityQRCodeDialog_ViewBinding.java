/*
 * Connects ActivityQRCodeDialog's annotated fields and click method to the inflated views. The
 * constructor looks up each required view by id, casts it into the target's fields and routes
 * iv_close clicks to onViewClick. unbind clears those references and the listener.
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

public class ActivityQRCodeDialog_ViewBinding implements Unbinder {

    private ActivityQRCodeDialog target;

    private View closeView;


    @UiThread
    public ActivityQRCodeDialog_ViewBinding(final ActivityQRCodeDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the quoted text names
        // the field in that error.
        view = Utils.findRequiredView(source, R.id.iv_activity_qr_code, "field 'imageView'");
        target.imageView = Utils.castView(view, R.id.iv_activity_qr_code, "field 'imageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_check_in_code, "field 'tvCode'");
        target.tvCode = Utils.castView(view, R.id.tv_check_in_code, "field 'tvCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
        closeView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a double tap does not call dismiss twice.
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
        ActivityQRCodeDialog target = this.target;
        // A second unbind throws instead of repeating the cleanup.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imageView = null;
        target.tvCode = null;

        closeView.setOnClickListener(null);
        closeView = null;

    }
}
