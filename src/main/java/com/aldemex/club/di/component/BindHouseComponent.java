/*
 * Dagger component that injects BindHouseActivity, using BindHouseModule plus the dependencies the
 * AppComponent exposes, within the activity scope.
 */
package com.aldemex.club.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.aldemex.club.di.module.BindHouseModule;
import com.aldemex.club.mvp.ui.activity.BindHouseActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = BindHouseModule.class)
public interface BindHouseComponent {
    void inject(BindHouseActivity activity);
}
