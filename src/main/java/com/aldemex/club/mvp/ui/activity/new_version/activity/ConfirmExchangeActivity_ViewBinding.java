/*
 * Binds the views of ConfirmExchangeActivity's layout to its annotated fields and sends clicks on
 * the address text, the arrow icon and the exchange button to onViewClick. The constructor looks
 * up each id in the source view and fails if a required view is missing or has the wrong type; it
 * keeps the three clickable views so that unbind can detach their listeners. unbind clears every
 * field and listener and can succeed only once.
 */
package com.aldemex.club.mvp.ui.activity.new_version.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class ConfirmExchangeActivity_ViewBinding implements Unbinder {
    private ConfirmExchangeActivity target;

    /**
     * Kept only so unbind can remove the listeners; view2131296390 holds choose_address,
     * view2131296495 holds go_address and view2131296459 holds exchange_ok.
     */
    private View view2131296495;
    private View view2131296459;
    private View view2131296390;

    @UiThread
    public ConfirmExchangeActivity_ViewBinding(ConfirmExchangeActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmExchangeActivity_ViewBinding(final ConfirmExchangeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.choose_address, "field \'choose_address\' and method \'onViewClick\'");
        target.choose_address = Utils.castView(view, R.id.choose_address, "field \'choose_address\'", TextView.class);
        view2131296390 = view;
        // The debounced listener hands the click to onViewClick, which dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.go_address, "field 'go' and method 'onViewClick'");
        target.go = Utils.castView(view, R.id.go_address, "field 'go'", ImageView.class);
        view2131296495 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.goods_name = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goods_name'", TextView.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.price_goods, "field 'tv_price'", TextView.class);
        view = Utils.findRequiredView(source, R.id.exchange_ok, "field 'exchange' and method 'onViewClick'");
        target.exchange = Utils.castView(view, R.id.exchange_ok, "field 'exchange'", TextView.class);
        view2131296459 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.useraddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'useraddress'", TextView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'username'", TextView.class);
        target.userinfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userinfo'", LinearLayout.class);
        target.user_phone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'user_phone'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmExchangeActivity target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.choose_address = null;
        target.llAll = null;
        target.go = null;
        target.goods_name = null;
        target.num = null;
        target.tv_price = null;
        target.exchange = null;
        target.useraddress = null;
        target.username = null;
        target.userinfo = null;
        target.user_phone = null;

        // Removing the listeners means the clicked views no longer hold on to the activity through
        // their anonymous listeners.
        view2131296390.setOnClickListener(null);
        view2131296390 = null;
        view2131296495.setOnClickListener(null);
        view2131296495 = null;
        view2131296459.setOnClickListener(null);
        view2131296459 = null;
    }
}
