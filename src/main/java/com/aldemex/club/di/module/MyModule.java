package com.aldemex.club.di.module;

import com.jess.arms.di.scope.FragmentScope;
import com.aldemex.club.mvp.contract.MyContract;
import com.aldemex.club.mvp.model.MyModel;

import dagger.Module;
import dagger.Provides;

/**
 * Gives MyComponent the My tab as the view of its presenter, and MyModel as the model.
 */
@Module
public class MyModule {
    private MyContract.View view;

    public MyModule(MyContract.View view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    public MyContract.View provideMyView() {
        return this.view;
    }

    @FragmentScope
    @Provides
    public MyContract.Model provideMyModel(MyModel model) {
        return model;
    }
}
