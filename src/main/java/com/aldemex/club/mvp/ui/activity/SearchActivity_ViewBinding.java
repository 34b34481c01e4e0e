/*
 * Connects a SearchActivity to its layout. The constructor looks up the input box and the two
 * clickable views, writes them into the activity's fields and routes both clicks to onViewClick,
 * while unbind reverses each of those steps.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;

/**
 * 搜索页
 */
public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View tvSearchView;
    private View ivBackView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // With no source view given, lookups run against the window's decor view, so the
        // activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        target.searchView = Utils.findRequiredViewAsType(source,
                R.id.edt_search, "field 'searchView'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClick'");
        target.tvSearch = view;
        tvSearchView = view;
        // Each listener passes the clicked view itself, so onViewClick tells the two apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        ivBackView = view;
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
        SearchActivity target = this.target;
        // A second unbind throws because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchView = null;
        target.tvSearch = null;

        // Clearing the listeners drops the references they hold to the activity.
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
