/*
 * Connects a ServiceFragment to its layout by binding the root view, the badge message icon and
 * the service list. Clicks on the message and search icons go to onClick, which tells them apart
 * by id, and unbind undoes all of this once.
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
import com.aldemex.club.widget.badge.BadgeImageView;

public class ServiceFragment_ViewBinding implements Unbinder {
	private ServiceFragment target;

	private View view2131296516;
	private View view2131296517;

	@UiThread
	public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
		this.target = target;

		View view;
		target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
		// The message icon is both a field and a click target, so it is found once and cast to
		// BadgeImageView, failing if the layout holds another view type.
		view = Utils.findRequiredView(source, R.id.iv_home_message, "field 'viewMessage' and method 'onClick'");
		target.viewMessage = Utils.castView(view, R.id.iv_home_message, "field 'viewMessage'", BadgeImageView.class);
		view2131296516 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.rvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rvService'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.iv_home_search, "method 'onClick'");
		view2131296517 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		ServiceFragment target = this.target;
		// A second unbind throws; the target is cleared first so that the repeat call is detected.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewRoot = null;
		target.viewMessage = null;
		target.rvService = null;

		view2131296516.setOnClickListener(null);
		view2131296516 = null;
		view2131296517.setOnClickListener(null);
		view2131296517 = null;
	}
}
