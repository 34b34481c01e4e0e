/*
 * Injects only the presenter into a ShowHaveDrawActivity. It does this through the base activity's
 * injector, with one provider get per injectMembers call.
 */
package com.aldemex.club.mvp.ui.activity.new_version;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.aldemex.club.mvp.presenter.CommonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowHaveDrawActivity_MembersInjector implements MembersInjector<ShowHaveDrawActivity> {
  private final Provider<CommonPresenter> mPresenterProvider;

  public ShowHaveDrawActivity_MembersInjector(Provider<CommonPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ShowHaveDrawActivity> create(
      Provider<CommonPresenter> mPresenterProvider) {
    return new ShowHaveDrawActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ShowHaveDrawActivity instance) {
    // ShowHaveDrawActivity declares no @Inject fields of its own, so the presenter is the only
    // member injected.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
