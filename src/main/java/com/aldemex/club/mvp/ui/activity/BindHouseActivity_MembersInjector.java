/*
 * Supplies BindHouseActivity with its presenter: injectMembers asks the provider for a value and
 * sets it through the base activity's injector. create is a static factory for the same injector.
 */
package com.aldemex.club.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.aldemex.club.mvp.presenter.BindHousePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindHouseActivity_MembersInjector implements MembersInjector<BindHouseActivity> {
	private final Provider<BindHousePresenter> mPresenterProvider;

	public BindHouseActivity_MembersInjector(Provider<BindHousePresenter> mPresenterProvider) {
		this.mPresenterProvider = mPresenterProvider;
	}

	public static MembersInjector<BindHouseActivity> create(Provider<BindHousePresenter> mPresenterProvider) {
		return new BindHouseActivity_MembersInjector(mPresenterProvider);
	}

	@Override
	public void injectMembers(BindHouseActivity instance) {
		BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
	}
}
