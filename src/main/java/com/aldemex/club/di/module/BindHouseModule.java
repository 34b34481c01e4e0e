package com.aldemex.club.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.aldemex.club.mvp.contract.BindHouseContract;
import com.aldemex.club.mvp.model.BindHouseModel;

import dagger.Module;
import dagger.Provides;

/**
 * Gives BindHouseComponent the house-binding screen as the view of its presenter, and
 * BindHouseModel as the model.
 */
@Module
public class BindHouseModule {
    private BindHouseContract.View view;

    public BindHouseModule(BindHouseContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public BindHouseContract.View provideBindHouseView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public BindHouseContract.Model provideBindHouseModel(BindHouseModel model) {
        return model;
    }
}
