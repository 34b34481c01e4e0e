/*
 * Contract an observer implements to receive a numeric state and a text message.
 */
package com.aldemex.club.mvp.ui.activity.new_version.observer;

/**
 * 描述:观察者接口, 定义实现功能 更新数据
 */

public interface ObserverListener {
    void observerUpData(int message_state,String message);
}
