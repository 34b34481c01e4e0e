/*
 * Connects ManagementAddressActivity to its layout. The constructor finds the rv_list RecyclerView
 * and the btn_add_address button in the source view and sends the button's clicks to onViewClick.
 * unbind undoes both steps.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class ManagementAddressActivity_ViewBinding implements Unbinder {
    private ManagementAddressActivity target;

    private View view2131296340;

    @UiThread
    public ManagementAddressActivity_ViewBinding(ManagementAddressActivity target) {
        // With no source view given, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManagementAddressActivity_ViewBinding(final ManagementAddressActivity target, View source) {
        this.target = target;

        View view;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_address, "method 'onViewClick'");
        view2131296340 = view;
        // The debouncing listener drops repeated clicks that arrive together before calling
        // doClick.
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
        ManagementAddressActivity target = this.target;
        // A second unbind call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;

        view2131296340.setOnClickListener(null);
        view2131296340 = null;
    }
}
