package com.aldemex.club.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.aldemex.club.di.module.LoginModule;
import com.aldemex.club.mvp.ui.fragment.LoginFragment;

import dagger.Component;

/**
 * Activity-scoped component that needs an AppComponent, plus the bindings in LoginModule,
 * to fill the fields of LoginFragment.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = LoginModule.class)
public interface LoginComponent {
    void inject(LoginFragment fragment);
}
