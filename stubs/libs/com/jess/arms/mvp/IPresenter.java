// Stand-in for MVPArms (com.jess.arms, not served): a presenter held by BaseActivity/BaseFragment.
package com.jess.arms.mvp;

public interface IPresenter {
    /** Called by the owning activity or fragment when it is destroyed. */
    void onDestroy();
}
