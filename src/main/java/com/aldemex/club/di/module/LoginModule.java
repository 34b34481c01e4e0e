package com.aldemex.club.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.aldemex.club.mvp.contract.LoginContract;
import com.aldemex.club.mvp.model.LoginModel;

import dagger.Module;
import dagger.Provides;

/**
 * Gives LoginComponent the login form as the view of its presenter, and LoginModel as the model.
 */
@Module
public class LoginModule {
    private LoginContract.View view;

    public LoginModule(LoginContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public LoginContract.View provideLoginView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public LoginContract.Model provideLoginModel(LoginModel model) {
        return model;
    }
}
