package com.aldemex.club.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.aldemex.club.di.module.MainModule;
import com.aldemex.club.mvp.ui.activity.MainActivity;

import dagger.Component;

/**
 * Activity-scoped component that needs an AppComponent, plus the bindings in MainModule,
 * to fill the fields of MainActivity.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = MainModule.class)
public interface MainComponent {
    void inject(MainActivity activity);
}
