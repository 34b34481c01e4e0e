/*
 * Observable for a red-badge state. setNew only marks it changed, and observers hear of the change
 * once notifyObservers is called.
 */
package com.aldemex.club.utils;

import java.util.Observable;

/**
 * ================================================
 * 显示小红点的被观察者
 * <p>
 * ================================================
 */
public class RedBadgeObservable extends Observable {
    private boolean isNew = false;

    public RedBadgeObservable() {

    }

    public void setNew(boolean isNew) {
        setChanged();
    }
}
