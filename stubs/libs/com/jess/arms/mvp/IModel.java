// Stand-in for MVPArms (com.jess.arms, not served): the data side of an MVP screen.
package com.jess.arms.mvp;

public interface IModel {
    /** Releases what the model holds; its presenter calls it when it is destroyed. */
    void onDestroy();
}
