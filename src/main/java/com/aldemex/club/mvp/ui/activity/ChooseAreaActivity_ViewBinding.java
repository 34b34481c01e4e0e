/*
 * Butter Knife binding for ChooseAreaActivity. The constructor finds the required RecyclerView
 * rv_list in the given root view and stores it in the activity's rvList. unbind clears that field
 * along with the binding's reference to the activity.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class ChooseAreaActivity_ViewBinding implements Unbinder {
    private ChooseAreaActivity target;

    @UiThread
    public ChooseAreaActivity_ViewBinding(ChooseAreaActivity target) {
        // This form searches the whole window through its decor view, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseAreaActivity_ViewBinding(ChooseAreaActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if rv_list is missing or is not a RecyclerView, and the
        // message names the field.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseAreaActivity target = this.target;
        // A second unbind fails here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
