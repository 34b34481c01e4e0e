/*
 * Connects BindHouseActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each required view by id and assigns it to the activity. The back button
 * and the tv_can_not_bind view both forward clicks to onViewClick through debouncing listeners.
 * unbind reverses this: it nulls every view field, detaches both listeners and can succeed only
 * once.
 */
package com.aldemex.club.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aldemex.club.R;
import com.aldemex.club.widget.CountDownButton;
import com.aldemex.club.widget.InputBoxView;

public class BindHouseActivity_ViewBinding implements Unbinder {
	private BindHouseActivity target;

	/**
	 * The two clickable views are kept here so that unbind can remove their listeners after the
	 * activity's own fields are cleared.
	 */
	private View view2131296342;
	private View view2131296862;

	@UiThread
	public BindHouseActivity_ViewBinding(BindHouseActivity target) {
		// The one-argument form binds against the window's decor view, so the layout must already
		// be set before it runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BindHouseActivity_ViewBinding(final BindHouseActivity target, View source) {
		this.target = target;

		View view;
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bind_house_title, "field 'tvTitle'", TextView.class);
		target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_bind_house_hint, "field 'tvHint'", TextView.class);
		target.edtIdCard = Utils.findRequiredViewAsType(source, R.id.edt_id_card, "field 'edtIdCard'", EditText.class);
		target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
		target.group = Utils.findRequiredViewAsType(source, R.id.group_step1, "field 'group'", Group.class);
		target.rvPhone = Utils.findRequiredViewAsType(source, R.id.rv_reserved_phone, "field 'rvPhone'", RecyclerView.class);
		target.cdbResend = Utils.findRequiredViewAsType(source, R.id.cdb_resend, "field 'cdbResend'", CountDownButton.class);
		target.ibvCaptcha = Utils.findRequiredViewAsType(source, R.id.ibv_captcha, "field 'ibvCaptcha'", InputBoxView.class);
		target.group3 = Utils.findRequiredViewAsType(source, R.id.group_step3, "field 'group3'", Group.class);
		target.tvNextStep = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep'");
		// This view is both a field and a click target, so one lookup serves both. btn_back below
		// has no field and is held only for its listener.
		view = Utils.findRequiredView(source, R.id.tv_can_not_bind, "field 'viewCanNotBind' and method 'onViewClick'");
		target.viewCanNotBind = view;
		view2131296862 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
		view2131296342 = view;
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
		BindHouseActivity target = this.target;
		// Because target is cleared first, any second unbind fails here instead of touching the
		// views again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.tvTitle = null;
		target.tvHint = null;
		target.edtIdCard = null;
		target.edtName = null;
		target.group = null;
		target.rvPhone = null;
		target.cdbResend = null;
		target.ibvCaptcha = null;
		target.group3 = null;
		target.tvNextStep = null;
		target.viewCanNotBind = null;

		view2131296862.setOnClickListener(null);
		view2131296862 = null;
		view2131296342.setOnClickListener(null);
		view2131296342 = null;
	}
}
