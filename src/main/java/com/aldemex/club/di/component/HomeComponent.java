package com.aldemex.club.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.aldemex.club.di.module.HomeModule;
import com.aldemex.club.mvp.ui.fragment.HomeFragment;

import dagger.Component;

/**
 * Fragment-scoped component that needs an AppComponent, plus the bindings in HomeModule,
 * to fill the fields of HomeFragment.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = HomeModule.class)
public interface HomeComponent {
    void inject(HomeFragment fragment);
}
