/*
 * Keeps one shared, process-wide registry of ObserverListener objects and pushes an integer state
 * plus a message string to each registered one. Observers join with add and leave with remove.
 * notifyObserver calls them in the order they were added.
 */
package com.aldemex.club.mvp.ui.activity.new_version.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:主体角色的单例实现, 保存观察者并把数据变化通知给它们
 */
public class ObserverManager implements SubjectListener {

    /**
     * Created lazily by getInstance; the lock is taken only while the instance is still null.
     */
    private static ObserverManager observerManager;

    private final List<ObserverListener> list = new ArrayList<>();

    public static ObserverManager getInstance() {
        if (observerManager == null) {
            synchronized (ObserverManager.class) {
                if (observerManager == null) {
                    observerManager = new ObserverManager();
                }
            }
        }
        return observerManager;
    }

    @Override
    public void add(ObserverListener observerListener) {
        // Adding the same observer twice keeps a single entry, so it is notified once.
        if (!list.contains(observerListener)) {
            list.add(observerListener);
        }
    }

    @Override
    public void remove(ObserverListener observerListener) {
        list.remove(observerListener);
    }

    /**
     * Notifies a copy of the list, so an observer may remove itself while being notified.
     */
    @Override
    public void notifyObserver(int message_state, String message) {
        for (ObserverListener observerListener : new ArrayList<>(list)) {
            observerListener.observerUpData(message_state, message);
        }
    }
}
