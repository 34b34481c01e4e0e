// Stand-in for MVPArms (com.jess.arms, not served): base presenter holding its model and view;
// onDestroy releases both (and the model's own resources).
package com.jess.arms.mvp;

public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    protected M mModel;
    protected V mRootView;

    /** For presenters that have neither a model nor a view (the app's CommonPresenter). */
    public BasePresenter() {
    }

    public BasePresenter(M model, V rootView) {
        mModel = model;
        mRootView = rootView;
    }

    @Override
    public void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
        }
        mModel = null;
        mRootView = null;
    }
}
