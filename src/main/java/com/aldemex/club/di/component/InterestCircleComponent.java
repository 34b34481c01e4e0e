package com.aldemex.club.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.aldemex.club.di.module.InterestCircleModule;
import com.aldemex.club.mvp.ui.activity.InterestCircleActivity;

import dagger.Component;

/**
 * Activity-scoped component that needs an AppComponent, plus the bindings in InterestCircleModule,
 * to fill the fields of InterestCircleActivity.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = InterestCircleModule.class)
public interface InterestCircleComponent {
    void inject(InterestCircleActivity activity);
}
