package com.aldemex.club.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import javax.inject.Inject;

/**
 * Presenter of the shared pages (CommonActComponent). Those pages make their requests themselves
 * with the injected repository manager and error handler, so it has neither a model nor a view
 * and only takes part in the page's lifecycle.
 */
public class CommonPresenter extends BasePresenter<IModel, IView> {

    @Inject
    public CommonPresenter() {
        super();
    }
}
