package com.aldemex.club.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.aldemex.club.di.module.MyModule;
import com.aldemex.club.mvp.ui.fragment.MyFragment;

import dagger.Component;

/**
 * Fragment-scoped component that needs an AppComponent, plus the bindings in MyModule,
 * to fill the fields of MyFragment.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = MyModule.class)
public interface MyComponent {
    void inject(MyFragment fragment);
}
