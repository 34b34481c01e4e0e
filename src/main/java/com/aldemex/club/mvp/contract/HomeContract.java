/*
 * Pairs a home screen view, which is handed one HomeEntity to render, with a model that loads that
 * entity and reports a banner read by its id, both as RxJava Observables.
 */
package com.aldemex.club.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.aldemex.club.app.converter.DefaultResponse;
import com.aldemex.club.mvp.model.entity.HomeEntity;

import io.reactivex.Observable;

public interface HomeContract {
    interface View  extends IView{
        void setupView(HomeEntity data);
    }
    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface Model extends IModel {
        Observable<HomeEntity> getHomeData();
        //阅读次数  bannerId 图片id
        Observable<DefaultResponse> bannerRead(String bannerId);
    }
}
