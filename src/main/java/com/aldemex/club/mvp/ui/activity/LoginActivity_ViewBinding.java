/*
 * Binds the header TextSwitcher and the close button into LoginActivity's fields, and routes
 * clicks on the button to LoginActivity.onClick. The one-argument constructor searches the window
 * decor view, and the required lookups throw if a view is missing or has another type. unbind
 * clears the fields and the click listener; a second call throws IllegalStateException.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.TextSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Kept here so unbind can still detach the click listener after the activity's button field
     * has been set to null.
     */
    private View btnCloseView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.tsLoginTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'tsLoginTitle'", TextSwitcher.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
        target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", AppCompatImageButton.class);
        btnCloseView = view;
        // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap leads
        // to a single onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tsLoginTitle = null;
        target.btnClose = null;

        // Removing the listener stops the button from calling into the activity after unbinding.
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
    }
}
