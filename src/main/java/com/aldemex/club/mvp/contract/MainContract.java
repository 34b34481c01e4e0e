/*
 * Defines a main screen whose view only shows whether a new message exists, and a model that asks
 * for message status and closes a house dialog, each as an Observable.
 */
package com.aldemex.club.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.aldemex.club.app.converter.BaseResponse;
import com.aldemex.club.app.converter.DefaultResponse;

import io.reactivex.Observable;

public interface MainContract {
    interface View  extends IView{
        void setMessageStatue(boolean hasNewMessage);
    }
    interface Model extends IModel {
        Observable<BaseResponse> hasMessage();

        Observable<DefaultResponse> closeHouseDialog();

    }
}
