/*
 * Binding for VankerFragment. The constructor finds tv_title as a TextView in the source view and
 * stores it in the fragment's tvTitle. unbind nulls tvTitle and the target, and a repeated unbind
 * throws.
 */
package com.aldemex.club.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.club.R;

/**
 * Binds the title of VankerFragment.
 */
public class VankerFragment_ViewBinding implements Unbinder {
    private VankerFragment target;

    @UiThread
    public VankerFragment_ViewBinding(VankerFragment target, View source) {
        this.target = target;

        // The lookup is required: a layout without tv_title, or with a non-TextView under that id,
        // makes construction throw.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VankerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
    }
}
