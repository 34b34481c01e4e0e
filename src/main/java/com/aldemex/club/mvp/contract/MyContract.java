/*
 * Pairs a view that shows one MyEntity with a model that fetches it as an Observable.
 */
package com.aldemex.club.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.aldemex.club.mvp.model.entity.MyEntity;

import io.reactivex.Observable;

public interface MyContract {
    interface View  extends IView{
        void showData(MyEntity data);
    }
    interface Model extends IModel {

        Observable<MyEntity> getData();
    }
}
