/*
 * Connects a SearchHistoryFragment to its inflated layout: the constructor looks up the history
 * list and the clear-history view, and routes clicks on that view to onViewClick. unbind reverses
 * this once, nulling the list field and detaching the listener.
 */
package com.aldemex.club.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
	private SearchHistoryFragment target;

	/**
	 * Holds the clear-history view so that unbind can remove the click listener the constructor
	 * gave it.
	 */
	private View view2131296507;

	@UiThread
	public SearchHistoryFragment_ViewBinding(final SearchHistoryFragment target, View source) {
		this.target = target;

		View view;
		target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvList'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.iv_clear_history, "method 'onViewClick'");
		view2131296507 = view;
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
		SearchHistoryFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvList = null;

		view2131296507.setOnClickListener(null);
		view2131296507 = null;
	}
}
