package com.aldemex.club.di.module;

import com.jess.arms.di.scope.FragmentScope;
import com.aldemex.club.mvp.contract.HomeContract;
import com.aldemex.club.mvp.model.HomeModel;

import dagger.Module;
import dagger.Provides;

/**
 * Gives HomeComponent the home tab as the view of its presenter, and HomeModel as the model.
 */
@Module
public class HomeModule {
    private HomeContract.View view;

    public HomeModule(HomeContract.View view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    public HomeContract.View provideHomeView() {
        return this.view;
    }

    @FragmentScope
    @Provides
    public HomeContract.Model provideHomeModel(HomeModel model) {
        return model;
    }
}
