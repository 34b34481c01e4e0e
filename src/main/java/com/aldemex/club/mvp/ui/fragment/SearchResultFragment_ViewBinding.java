/*
 * Binding for SearchResultFragment. It sets rvList from the rv_list RecyclerView of the given view
 * when constructed. It sets rvList back to null on unbind, after which the binding holds no
 * fragment.
 */
package com.aldemex.club.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.club.R;

/**
 * Binds the result list of SearchResultFragment.
 */
public class SearchResultFragment_ViewBinding implements Unbinder {
	private SearchResultFragment target;

	@UiThread
	public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
		this.target = target;

		target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SearchResultFragment target = this.target;
		// Unbinding twice is an error: the first call cleared target, so the second throws
		// IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvList = null;
	}
}
