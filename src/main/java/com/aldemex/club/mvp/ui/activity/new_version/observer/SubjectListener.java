package com.aldemex.club.mvp.ui.activity.new_version.observer;

/**
 * 描述:主体角色接口,定义两个动作, 添加， 删除， 并定义当works更新时,通知观察者的数据更新
 */

public interface SubjectListener {

    /**
     * 添加
     * @param observerListener
     */
    void add(ObserverListener observerListener);

    /** 删除 */
    void remove(ObserverListener observerListener);

    /** 通知所有观察者 更新数据状态*/
    void notifyObserver(int message_state,String message);

}
