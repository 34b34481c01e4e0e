/*
 * Binds the order list's RecyclerView and SmartRefreshLayout into JDOrderListActivity's fields by
 * id. When no root view is passed, it looks them up in the window decor view. A missing view or a
 * wrong type makes findRequiredViewAsType throw. unbind sets the fields and target to null, so a
 * second call throws IllegalStateException.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.club.R;

public class JDOrderListActivity_ViewBinding implements Unbinder {
    private JDOrderListActivity target;

    @UiThread
    public JDOrderListActivity_ViewBinding(JDOrderListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JDOrderListActivity_ViewBinding(JDOrderListActivity target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JDOrderListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.refreshLayout = null;
    }
}
