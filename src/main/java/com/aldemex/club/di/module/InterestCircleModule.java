package com.aldemex.club.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.aldemex.club.mvp.contract.InterestCircleContract;
import com.aldemex.club.mvp.model.InterestCircleModel;

import dagger.Module;
import dagger.Provides;

/**
 * Gives InterestCircleComponent the interest circle screen as the view of its presenter, and
 * InterestCircleModel as the model.
 */
@Module
public class InterestCircleModule {
    private InterestCircleContract.View view;

    public InterestCircleModule(InterestCircleContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public InterestCircleContract.View provideInterestCircleView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public InterestCircleContract.Model provideInterestCircleModel(InterestCircleModel model) {
        return model;
    }
}
