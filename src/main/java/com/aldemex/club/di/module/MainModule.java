package com.aldemex.club.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.aldemex.club.mvp.contract.MainContract;
import com.aldemex.club.mvp.model.MainModel;

import dagger.Module;
import dagger.Provides;

/**
 * Gives MainComponent the main screen as the view of its presenter, and MainModel as the model.
 */
@Module
public class MainModule {
    private MainContract.View view;

    public MainModule(MainContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public MainContract.View provideMainView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public MainContract.Model provideMainModel(MainModel model) {
        return model;
    }
}
